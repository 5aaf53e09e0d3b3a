/*
 * Copies the "purchase_id" long extra of a CourseDrawbackActivity's intent into its mPurchasedId
 * field when injection runs.
 */
package com.obvalia.course.buy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of CourseDrawbackActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class CourseDrawbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CourseDrawbackActivity; anything else fails with ClassCastException.
    CourseDrawbackActivity substitute = (CourseDrawbackActivity)target;
    // The field's current value is the default, so a missing extra leaves it unchanged.
    substitute.mPurchasedId = substitute.getIntent().getLongExtra("purchase_id", substitute.mPurchasedId);
  }
}
