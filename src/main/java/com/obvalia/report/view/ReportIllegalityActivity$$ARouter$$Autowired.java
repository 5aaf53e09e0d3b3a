/*
 * Copies the long extras "lId" and "uId" from the activity's intent into the fields of the same
 * names when inject is called.
 */
package com.obvalia.report.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of ReportIllegalityActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class ReportIllegalityActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportIllegalityActivity substitute = (ReportIllegalityActivity)target;
    // With no extras bundle, or without the key, each field keeps its current value, because that
    // value is also getLong's default. For example, extras holding only uId leave lId as it was.
    substitute.lId = substitute.getIntent().getExtras() == null ? substitute.lId : substitute.getIntent().getExtras().getLong("lId", substitute.lId);
    substitute.uId = substitute.getIntent().getExtras() == null ? substitute.uId : substitute.getIntent().getExtras().getLong("uId", substitute.uId);
  }
}
