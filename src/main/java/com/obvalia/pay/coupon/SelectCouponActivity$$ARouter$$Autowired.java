/*
 * Copies four route extras into SelectCouponActivity's fields when inject is called with that
 * activity. Each read passes the field's current value as the default, so an extra that is
 * missing, or stored under another type, leaves the field unchanged.
 */
package com.obvalia.pay.coupon;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of SelectCouponActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class SelectCouponActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SelectCouponActivity or the cast throws. The fields are assigned
    // directly, so they cannot be private.
    SelectCouponActivity substitute = (SelectCouponActivity)target;
    substitute.tradeType = substitute.getIntent().getIntExtra("trade_type", substitute.tradeType);
    substitute.courseOwnerId = substitute.getIntent().getLongExtra("course_owner", substitute.courseOwnerId);
    substitute.price = substitute.getIntent().getFloatExtra("price", substitute.price);
    substitute.availableType = substitute.getIntent().getIntExtra("available", substitute.availableType);
  }
}
