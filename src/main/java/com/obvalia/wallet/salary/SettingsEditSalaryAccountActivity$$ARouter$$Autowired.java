/*
 * Copies the "editMode" boolean extra of the target activity's intent into its isEditMode field.
 * getBooleanExtra takes the field's current value as the default, so a launch without the extra
 * leaves the field as it was. The target must be that activity type, or the cast throws.
 */
package com.obvalia.wallet.salary;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of SettingsEditSalaryAccountActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class SettingsEditSalaryAccountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingsEditSalaryAccountActivity substitute = (SettingsEditSalaryAccountActivity)target;
    substitute.isEditMode = substitute.getIntent().getBooleanExtra("editMode", substitute.isEditMode);
  }
}
