/*
 * Reads the "order" extra from AdviceSingleClassActivity's intent and stores it in the activity's
 * mOrder field, once ARouter passes that activity in as the inject target.
 */
package com.rendavel.rating.teacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of AdviceSingleClassActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class AdviceSingleClassActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is not an AdviceSingleClassActivity.
    AdviceSingleClassActivity substitute = (AdviceSingleClassActivity)target;
    // With no extras bundle at all, mOrder keeps its current value. With extras present but no
    // "order" key, getSerializable returns null, so mOrder becomes null.
    substitute.mOrder = substitute.getIntent().getExtras() == null ? substitute.mOrder : (com.rendavel.rating.model.Order) substitute.getIntent().getExtras().getSerializable("order");
  }
}
