/*
 * Copies four extras from the target activity's intent into its fields: the strings
 * "old_phone_number" and "ticket" and the booleans "reading_login" and "success_to_main". Each
 * field keeps its current value when its extra is absent.
 */
package com.obvalia.junior.settings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of JuniorModifyPhoneNumberActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class JuniorModifyPhoneNumberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JuniorModifyPhoneNumberActivity substitute = (JuniorModifyPhoneNumberActivity)target;
    substitute.mOldPhoneNumber = substitute.getIntent().getExtras() == null ? substitute.mOldPhoneNumber : substitute.getIntent().getExtras().getString("old_phone_number", substitute.mOldPhoneNumber);
    substitute.mTicket = substitute.getIntent().getExtras() == null ? substitute.mTicket : substitute.getIntent().getExtras().getString("ticket", substitute.mTicket);
    // getBooleanExtra copes with an intent that has no extras, so the boolean extras need no null
    // check; a key holding a non-boolean value also yields the default.
    substitute.mIsReadingLogin = substitute.getIntent().getBooleanExtra("reading_login", substitute.mIsReadingLogin);
    substitute.mIsSuccessToMain = substitute.getIntent().getBooleanExtra("success_to_main", substitute.mIsSuccessToMain);
  }
}
