/*
 * Copies the "title" and "url" intent extras into the privacy activity's fields. A field keeps its
 * current value when the intent has no extras or lacks that key.
 */
package com.obvalia.web.privacy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of PrivacyWebActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class PrivacyWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivacyWebActivity substitute = (PrivacyWebActivity)target;
    // getString with a default returns the field's own value when the key is absent. For example,
    // with no "title" extra, title stays as it was.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
  }
}
