/*
 * Called through ARouter's inject with a RendaVelShareActivity. It copies the "object" extra into
 * mContent and the "transmit" flag into bIsTransmit. The extras must already be on the activity's
 * intent when inject runs.
 */
package com.rendavel.chat.utils;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.share.RendaVelShareContent;

/**
 * Fills the @Autowired fields of RendaVelShareActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class RendaVelShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RendaVelShareActivity substitute = (RendaVelShareActivity)target;
    // The extra is cast to RendaVelShareContent, and an absent "object" extra leaves mContent
    // null.
    substitute.mContent = (RendaVelShareContent) substitute.getIntent().getSerializableExtra("object");
    // The field's current value is the default, so a missing "transmit" extra keeps whatever value
    // the field started with.
    substitute.bIsTransmit = substitute.getIntent().getBooleanExtra("transmit", substitute.bIsTransmit);
  }
}
