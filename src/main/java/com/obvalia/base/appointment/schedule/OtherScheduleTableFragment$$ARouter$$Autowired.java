/*
 * Copies a fragment's arguments into its @Autowired fields when ARouter injects it, under the same
 * "option" and "refer_url" keys the hosting activity forwards.
 */
package com.obvalia.base.appointment.schedule;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.appointment.OtherScheduleTableOption;

/**
 * Fills the @Autowired fields of OtherScheduleTableFragment from its arguments, as
 * ARouter.getInstance().inject does. The option arrives as a Serializable.
 */
public class OtherScheduleTableFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OtherScheduleTableFragment substitute = (OtherScheduleTableFragment)target;
    // With no arguments at all, both fields keep whatever they already held.
    if (substitute.getArguments() == null) {
      return;
    }
    // A missing "option" key yields null here and overwrites the field.
    substitute.otherScheduleTableOption = (OtherScheduleTableOption) substitute.getArguments().getSerializable("option");
    // The two-argument getString keeps the current mReferUrl when the key is absent or maps to
    // null.
    substitute.mReferUrl = substitute.getArguments().getString("refer_url", substitute.mReferUrl);
  }
}
