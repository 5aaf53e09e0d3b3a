/*
 * Copies the "count" int extra into MyPodcastActivity.mCount when ARouter injects the activity.
 * When the extra is absent, the field keeps its current value.
 */
package cn.obvalia.moments.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of MyPodcastActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class MyPodcastActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires a MyPodcastActivity target; any other object throws ClassCastException.
    MyPodcastActivity substitute = (MyPodcastActivity)target;
    substitute.mCount = substitute.getIntent().getIntExtra("count", substitute.mCount);
  }
}
