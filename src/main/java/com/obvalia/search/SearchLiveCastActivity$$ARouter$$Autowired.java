/*
 * Copies the "filter" string extra of the activity's launch intent into its mFilterString field
 * when the router injects the activity.
 */
package com.obvalia.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of SearchLiveCastActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class SearchLiveCastActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchLiveCastActivity substitute = (SearchLiveCastActivity)target;
    // When the intent has no extras or no "filter" key, the field keeps the value it already had,
    // so a default set in the activity survives.
    substitute.mFilterString = substitute.getIntent().getExtras() == null ? substitute.mFilterString : substitute.getIntent().getExtras().getString("filter", substitute.mFilterString);
  }
}
