package com.obvalia.base.appointment.schedule;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.appointment.OtherScheduleTableOption;

/**
 * Fills the @Autowired fields of OtherScheduleTableActivity from its intent extras, as
 * ARouter.getInstance().inject does. The option arrives as a Serializable.
 */
public class OtherScheduleTableActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OtherScheduleTableActivity substitute = (OtherScheduleTableActivity)target;
    substitute.otherScheduleTableOption = (OtherScheduleTableOption) substitute.getIntent().getSerializableExtra("option");
    substitute.referUrl = substitute.getIntent().getStringExtra("refer_url");
  }
}
