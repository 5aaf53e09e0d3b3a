/*
 * Copies the "kid", "currentLevel" and "level" intent extras into LearningSystemActivity's
 * matching fields when the activity calls ARouter inject.
 */
package com.obvalia.learning.chart.system;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of LearningSystemActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class LearningSystemActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LearningSystemActivity substitute = (LearningSystemActivity)target;
    // Each field's current value is the default, so an absent extra keeps it. "kid" must be a long
    // extra and the other two ints; an int "kid", for example, is not read.
    substitute.courseId = substitute.getIntent().getLongExtra("kid", substitute.courseId);
    substitute.currentLevel = substitute.getIntent().getIntExtra("currentLevel", substitute.currentLevel);
    substitute.level = substitute.getIntent().getIntExtra("level", substitute.level);
  }
}
