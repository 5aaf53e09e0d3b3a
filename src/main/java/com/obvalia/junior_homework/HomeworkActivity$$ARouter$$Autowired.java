/*
 * Fills HomeworkActivity.kid from the "kid" long extra of the activity's intent when ARouter
 * injects the activity.
 */
package com.obvalia.junior_homework;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of HomeworkActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class HomeworkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeworkActivity substitute = (HomeworkActivity)target;
    // The field's current value is the fallback, so a missing extra leaves kid as the activity had
    // it.
    substitute.kid = substitute.getIntent().getLongExtra("kid", substitute.kid);
  }
}
