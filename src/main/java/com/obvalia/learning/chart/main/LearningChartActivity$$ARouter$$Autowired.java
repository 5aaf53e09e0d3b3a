/*
 * Copies the "kid" and "level" intent extras into LearningChartActivity's courseId and level when
 * the activity calls ARouter inject.
 */
package com.obvalia.learning.chart.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of LearningChartActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class LearningChartActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LearningChartActivity substitute = (LearningChartActivity)target;
    // Each read passes the field's current value as the default, so a missing extra leaves it
    // unchanged, e.g. courseId stays 0 with no "kid".
    substitute.courseId = substitute.getIntent().getLongExtra("kid", substitute.courseId);
    substitute.level = substitute.getIntent().getIntExtra("level", substitute.level);
  }
}
