/*
 * Copies the "preview_id" long extra from a PreviewPlayActivity's intent into its mPreviewId
 * field.
 */
package com.obvalia.preview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of PreviewPlayActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class PreviewPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if target is not a PreviewPlayActivity.
    PreviewPlayActivity substitute = (PreviewPlayActivity)target;
    // The field's current value is the default, so a missing extra leaves mPreviewId unchanged.
    substitute.mPreviewId = substitute.getIntent().getLongExtra("preview_id", substitute.mPreviewId);
  }
}
