/*
 * Copies the fragment's launch arguments into its fields: url and title, the right-hand nav data,
 * the share texts, link and image, the lifecycle switches and a source type. With no arguments
 * nothing changes. Otherwise a key that is absent leaves its field at its current value, so
 * defaults set in the fragment survive.
 */
package com.obvalia.web.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of RendaVelWebViewFragment from its arguments, as
 * ARouter.getInstance().inject does.
 */
public class RendaVelWebViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RendaVelWebViewFragment substitute = (RendaVelWebViewFragment)target;
    // A fragment created without a bundle keeps every field as declared, and no getArguments()
    // result below is dereferenced.
    if (substitute.getArguments() == null) {
      return;
    }
    // Key names differ from field names: "in_rendavel" fills booleanExtra and "lazyinit" fills
    // mLazyInflate. Callers must use the keys as written here.
    substitute.booleanExtra = substitute.getArguments().getBoolean("in_rendavel", substitute.booleanExtra);
    substitute.mTitle = substitute.getArguments().getString("title", substitute.mTitle);
    substitute.mUrl = substitute.getArguments().getString("url", substitute.mUrl);
    substitute.rightViewDataUrl = substitute.getArguments().getString("right_data_url", substitute.rightViewDataUrl);
    // getInt returns the default on a missing key, so an absent "right_data_res" keeps the field's
    // value.
    substitute.rightViewDataRes = substitute.getArguments().getInt("right_data_res", substitute.rightViewDataRes);
    substitute.mShareUrl = substitute.getArguments().getString("share_url", substitute.mShareUrl);
    substitute.mShareTitle = substitute.getArguments().getString("share_title", substitute.mShareTitle);
    substitute.mShareContent = substitute.getArguments().getString("share_content", substitute.mShareContent);
    substitute.mShareImage = substitute.getArguments().getString("share_image", substitute.mShareImage);
    substitute.mShareMessage = substitute.getArguments().getString("share_message", substitute.mShareMessage);
    substitute.mDestroyOnPause = substitute.getArguments().getBoolean("destroyOnPause", substitute.mDestroyOnPause);
    substitute.mLazyInflate = substitute.getArguments().getBoolean("lazyinit", substitute.mLazyInflate);
    substitute.sourceType = substitute.getArguments().getInt("source_type", substitute.sourceType);
  }
}
