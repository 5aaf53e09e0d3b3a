/*
 * Copies the "kid" long extra into the target activity's courseId. When the intent lacks that
 * extra, the field keeps its current value, because that value is passed as the default. The
 * SerializationService is looked up from ARouter before the copy.
 */
package com.obvalia.intensive_reading;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of InteractivePictureBookHomepageActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class InteractivePictureBookHomepageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InteractivePictureBookHomepageActivity substitute = (InteractivePictureBookHomepageActivity)target;
    substitute.courseId = substitute.getIntent().getLongExtra("kid", substitute.courseId);
  }
}
