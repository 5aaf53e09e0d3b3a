/*
 * Copies the "keyName" string extra from the target activity's intent into its englishName field,
 * keeping the field's current value when the intent has no extras or no such key.
 */
package com.obvalia.junior.settings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of JuniorModifyEnglishNameActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class JuniorModifyEnglishNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JuniorModifyEnglishNameActivity substitute = (JuniorModifyEnglishNameActivity)target;
    // getExtras() is checked first because it returns null when the intent carries no extras;
    // target.getIntent() itself must be non-null.
    substitute.englishName = substitute.getIntent().getExtras() == null ? substitute.englishName : substitute.getIntent().getExtras().getString("keyName", substitute.englishName);
  }
}
