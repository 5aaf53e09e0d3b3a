/*
 * Copies the "count" int extra from the target activity's intent into its count field when inject
 * is called.
 */
package com.obvalia.junior.badge.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of JuniorBadgeAwardListActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class JuniorBadgeAwardListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any other target type throws ClassCastException here.
    JuniorBadgeAwardListActivity substitute = (JuniorBadgeAwardListActivity)target;
    // The field's current value is the default, so a missing extra leaves count unchanged.
    substitute.count = substitute.getIntent().getIntExtra("count", substitute.count);
  }
}
