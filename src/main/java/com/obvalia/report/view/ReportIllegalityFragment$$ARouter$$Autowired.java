/*
 * Copies the long arguments "lId" and "uId" of the fragment into the fields of the same names when
 * inject is called.
 */
package com.obvalia.report.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of ReportIllegalityFragment from its arguments, as
 * ARouter.getInstance().inject does.
 */
public class ReportIllegalityFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportIllegalityFragment substitute = (ReportIllegalityFragment)target;
    // With no arguments bundle, or without the key, each field keeps its current value, because
    // that value is also getLong's default. For example, arguments with only lId leave uId
    // unchanged.
    substitute.lId = substitute.getArguments() == null ? substitute.lId : substitute.getArguments().getLong("lId", substitute.lId);
    substitute.uId = substitute.getArguments() == null ? substitute.uId : substitute.getArguments().getLong("uId", substitute.uId);
  }
}
