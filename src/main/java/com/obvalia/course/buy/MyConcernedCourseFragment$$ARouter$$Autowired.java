/*
 * Copies the "tip" string argument of a MyConcernedCourseFragment into its mTip field when
 * injection runs.
 */
package com.obvalia.course.buy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of MyConcernedCourseFragment from its arguments, as
 * ARouter.getInstance().inject does.
 */
public class MyConcernedCourseFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyConcernedCourseFragment substitute = (MyConcernedCourseFragment)target;
    // With no arguments bundle, mTip keeps its current value.
    if (substitute.getArguments() == null) {
      return;
    }
    // Bundle.getString returns the passed default when no string is stored under the key, so mTip
    // is replaced only by a stored string.
    substitute.mTip = substitute.getArguments().getString("tip", substitute.mTip);
  }
}
