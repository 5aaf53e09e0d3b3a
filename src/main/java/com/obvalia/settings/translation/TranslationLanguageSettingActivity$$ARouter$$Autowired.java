/*
 * Copies the two extras into the activity's fields. When the intent has no extras at all, each
 * field keeps its current value.
 */
package com.obvalia.settings.translation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of TranslationLanguageSettingActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class TranslationLanguageSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TranslationLanguageSettingActivity substitute = (TranslationLanguageSettingActivity)target;
    // A missing key also keeps the current value, because that value is passed as the default.
    substitute.checkLanguageExist = substitute.getIntent().getExtras() == null ? substitute.checkLanguageExist : substitute.getIntent().getExtras().getBoolean("check_language_exist", substitute.checkLanguageExist);
    // Unlike the boolean, a missing chatMessage key sets the field to null.
    substitute.chatMessage = substitute.getIntent().getExtras() == null ? substitute.chatMessage : (java.io.Serializable) substitute.getIntent().getExtras().getSerializable("chatMessage");
  }
}
