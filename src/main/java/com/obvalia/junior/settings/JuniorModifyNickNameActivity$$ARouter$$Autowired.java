/*
 * Copies the "keyName" string extra from the target activity's intent into its nickName field,
 * keeping the field's current value when the intent has no extras or no such key.
 */
package com.obvalia.junior.settings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of JuniorModifyNickNameActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class JuniorModifyNickNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JuniorModifyNickNameActivity substitute = (JuniorModifyNickNameActivity)target;
    // getExtras() is checked first because it returns null when the intent carries no extras;
    // target.getIntent() itself must be non-null.
    substitute.nickName = substitute.getIntent().getExtras() == null ? substitute.nickName : substitute.getIntent().getExtras().getString("keyName", substitute.nickName);
  }
}
