/*
 * Copies the can_back_press extra of MyCourseActivity's intent into its canBackPress field when
 * the router injects into it.
 */
package cn.obvalia.junior.afterclass.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of MyCourseActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class MyCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyCourseActivity substitute = (MyCourseActivity)target;
    // The field's current value serves as the default, so an intent without the extra leaves it
    // unchanged. target must be a MyCourseActivity, or the cast throws ClassCastException.
    substitute.canBackPress = substitute.getIntent().getBooleanExtra("can_back_press", substitute.canBackPress);
  }
}
