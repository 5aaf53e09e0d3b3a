/*
 * Fills HomeworkFragment.kid from the "kid" long in the fragment's arguments when ARouter injects
 * the fragment.
 */
package com.obvalia.junior_homework;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of HomeworkFragment from its arguments, as
 * ARouter.getInstance().inject does.
 */
public class HomeworkFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeworkFragment substitute = (HomeworkFragment)target;
    // With no arguments bundle, or no "kid" key in it, kid keeps its current value.
    substitute.kid = substitute.getArguments() == null ? substitute.kid : substitute.getArguments().getLong("kid", substitute.kid);
  }
}
