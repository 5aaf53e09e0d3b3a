/*
 * When given a CustomerProfileActivity, sets its memberInfo field from the "memberInfo" intent
 * extra. With no extras at all the field keeps its value; with extras that lack the key it becomes
 * null. An extra of another Serializable type fails the cast.
 */
package com.rendavel.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of CustomerProfileActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class CustomerProfileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerProfileActivity substitute = (CustomerProfileActivity)target;
    substitute.memberInfo = substitute.getIntent().getExtras() == null ? substitute.memberInfo : (com.obvalia.image.MemberInfo) substitute.getIntent().getExtras().getSerializable("memberInfo");
  }
}
