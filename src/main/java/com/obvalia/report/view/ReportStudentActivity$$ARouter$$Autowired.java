/*
 * Fills the activity's student from the serializable extra "student" and its lessonId from the
 * long extra "lesson_id" when inject is called.
 */
package com.obvalia.report.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the @Autowired fields of ReportStudentActivity from its intent extras, as
 * ARouter.getInstance().inject does.
 */
public class ReportStudentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportStudentActivity substitute = (ReportStudentActivity)target;
    // When extras exist but hold no "student" entry, getSerializable gives null and student
    // becomes null. lessonId differs: it keeps its value, which is getLong's default. The cast
    // fails if the entry is another Serializable type.
    substitute.student = substitute.getIntent().getExtras() == null ? substitute.student : (com.obvalia.image.MemberInfo) substitute.getIntent().getExtras().getSerializable("student");
    substitute.lessonId = substitute.getIntent().getExtras() == null ? substitute.lessonId : substitute.getIntent().getExtras().getLong("lesson_id", substitute.lessonId);
  }
}
