/*
 * Copies the "username" and "account" strings from the target fragment's arguments into its
 * userName and account fields. With no arguments bundle, both fields keep their values.
 * Bundle.getString with a default also keeps a field's value when its key is absent or maps to
 * null. The target must be that fragment type, or the cast throws.
 */
package com.obvalia.wallet.salary;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of SettingsViewSalaryAccountPayonnerFragment from its arguments, as
 * ARouter.getInstance().inject does.
 */
public class SettingsViewSalaryAccountPayonnerFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingsViewSalaryAccountPayonnerFragment substitute = (SettingsViewSalaryAccountPayonnerFragment)target;
    substitute.userName = substitute.getArguments() == null ? substitute.userName : substitute.getArguments().getString("username", substitute.userName);
    substitute.account = substitute.getArguments() == null ? substitute.account : substitute.getArguments().getString("account", substitute.account);
  }
}
