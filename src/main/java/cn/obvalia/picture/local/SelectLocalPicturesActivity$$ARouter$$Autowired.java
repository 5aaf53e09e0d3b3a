/*
 * Copies intent extras into the target activity's fields. When the intent has no extras at all,
 * each field keeps its current value.
 */
package cn.obvalia.picture.local;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of SelectLocalPicturesActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class SelectLocalPicturesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectLocalPicturesActivity substitute = (SelectLocalPicturesActivity)target;
    // When extras exist but lack "option", getSerializable returns null and mOption becomes null,
    // unlike the string below, which falls back to its current value.
    substitute.mOption = substitute.getIntent().getExtras() == null ? substitute.mOption : (cn.obvalia.picture.model.SelectLocalPictureOption) substitute.getIntent().getExtras().getSerializable("option");
    substitute.permissionMessage = substitute.getIntent().getExtras() == null ? substitute.permissionMessage : substitute.getIntent().getExtras().getString("permission_message", substitute.permissionMessage);
  }
}
