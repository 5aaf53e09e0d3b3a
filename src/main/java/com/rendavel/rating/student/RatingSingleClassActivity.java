/*
 * Screen where a student rates one lesson. initData takes the RatingSingleClassOption from the
 * intent, and initViews fills the header and requests the tag config, whose callback builds one
 * CheckBox per tag and only then requests the earlier rating to restore stars, comment and ticked
 * tags. Submitting reads the three star counts, the comment and every ticked tag id, sends them
 * with the lesson and teacher ids, and on success posts a commit event and closes. RatingActivity
 * reuses this form for orders.
 */
package com.rendavel.rating.student;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;

import cn.cydevex.ui.widget.FlowLayout;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendavel.rating.R;
import com.rendavel.rating.databinding.FragmentRatingSingleClassBinding;
import com.rendavel.rating.student.model.RatingStarLabel;
import com.rendavel.rating.student.model.RatingStarLabelTypeGroup;
import com.rendavel.rating.student.operation.RatingOperation;
import com.rendavel.rating.student.operation.RatingStarLabelOperation;
import com.rendavel.rating.teacher.widgets.RatingStarView;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.constants.OrderEventType;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;

/**
 * Student's rating of a lesson: stars and tags for the teacher, the courseware and the network,
 * and a comment. An earlier rating of the lesson is loaded into the form first.
 */
@Route(path = "/rating/student/single_class", name = "学生课后评价")
public class RatingSingleClassActivity
    extends BaseBindingActivity<RendaVelViewModel, FragmentRatingSingleClassBinding> {

    /** Tag group types of the three rated aspects, in the order the scores are sent. */
    static final int TYPE_TEACHER = 1;
    static final int TYPE_COURSEWARE = 2;
    static final int TYPE_NETWORK = 3;

    /**
     * Set by initData from the "option" extra; the other methods read it without a null check, so
     * they depend on initData having returned true.
     */
    protected RatingSingleClassOption option;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rating_single_class;
    }

    @Override
    protected boolean initData() {
        option = (RatingSingleClassOption) getIntent().getSerializableExtra("option");
        // Returns false when the extra is missing, and the cast throws ClassCastException if the
        // extra holds another Serializable type.
        return option != null;
    }

    @Override
    protected void initViews() {
        // The course name becomes the title and the teacher's display name the bar title; an
        // option built without a teacher gives an empty bar title.
        mBindingView.tvTitle.setText(option.getCourseName());
        mBindingView.customNavigationBar.setTitle(option.getTeacherShowName());
        ImageLoaderImpl.getInstance().displayCircleImage(option.getTeacherAvatar(), mBindingView.ivAvatar, 0);
        // Tags are fetched per lesson; the callback is a Kotlin function returning Unit, hence the
        // explicit Unit.INSTANCE.
        RatingStarLabelOperation.INSTANCE.fetchTagConfig(this, option.getLessonId(), configs -> {
            onTagConfigLoaded(configs);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mBindingView.btnSubmit.setOnClickListener(v -> submit());
        mBindingView.ivClose.setOnClickListener(v -> finish());
    }

    private void onTagConfigLoaded(SparseArray<RatingStarLabelTypeGroup> configs) {
        // A type missing from the config leaves that section's flow empty and its title unchanged.
        bindGroup(configs.get(TYPE_TEACHER), mBindingView.tvTeacherLabel, mBindingView.flowTeacherLabels);
        bindGroup(configs.get(TYPE_COURSEWARE), mBindingView.tvCourseLabel, mBindingView.flowCourseLabels);
        bindGroup(configs.get(TYPE_NETWORK), mBindingView.tvNetLabel, mBindingView.flowNetLabels);
        // The earlier rating is read after the tags exist, so its tag choices can be ticked.
        RatingOperation.INSTANCE.fetchScore(this, option.getLessonId(),
            (teaScore, courseScore, netScore, comment) -> {
                onScoreLoaded(teaScore, courseScore, netScore, comment);
                return Unit.INSTANCE;
            },
            labels -> {
                checkLabels(labels);
                return Unit.INSTANCE;
            },
            error -> {
                // A failed load only shows a toast; the form stays usable with the tags' own
                // preselection.
                RendavelToastUtils.INSTANCE.showLongToast(error);
                return Unit.INSTANCE;
            });
    }

    private void bindGroup(RatingStarLabelTypeGroup group, android.widget.TextView titleView, FlowLayout flow) {
        // Clearing first keeps a repeated config load from doubling the checkboxes.
        flow.removeAllViews();
        if (group == null) {
            return;
        }
        titleView.setText(group.getTitle());
        for (RatingStarLabel label : group.getLabels()) {
            CheckBox box = new CheckBox(this);
            box.setText(label.getName());
            // checkLabels finds boxes by this tag with equals, and checkedLabelIds casts it back
            // to Long, so the id must box to a Long.
            box.setTag(label.getId());
            box.setChecked(label.getSelected());
            flow.addView(box);
        }
    }

    /**
     * Scores come back as sent, a hundred per star: 400 shows four stars.
     */
    private void onScoreLoaded(Integer teaScore, Integer courseScore, Integer netScore, String comment) {
        // A null score shows no stars; integer division drops the rest, so 450 shows four.
        mBindingView.ratingTeacher.setInitStar(teaScore == null ? 0 : teaScore / 100);
        mBindingView.ratingCourse.setInitStar(courseScore == null ? 0 : courseScore / 100);
        mBindingView.ratingNet.setInitStar(netScore == null ? 0 : netScore / 100);
        // An empty earlier comment leaves whatever the student has already typed.
        if (!TextUtils.isEmpty(comment)) {
            mBindingView.etComment.setText(comment);
        }
    }

    private void checkLabels(ArrayList<RatingStarLabel> labels) {
        // Each label is looked up in all three sections; ids found nowhere are skipped, and boxes
        // are only ever ticked, never cleared.
        for (RatingStarLabel label : labels) {
            for (FlowLayout flow : new FlowLayout[]{mBindingView.flowTeacherLabels,
                mBindingView.flowCourseLabels, mBindingView.flowNetLabels}) {
                View box = flow.findViewWithTag(label.getId());
                if (box instanceof CheckBox) {
                    ((CheckBox) box).setChecked(true);
                }
            }
        }
    }

    private ArrayList<Long> checkedLabelIds() {
        // Ids are collected section by section, teacher first, then courseware and network, each
        // in on-screen order.
        ArrayList<Long> ids = new ArrayList<>();
        for (FlowLayout flow : new FlowLayout[]{mBindingView.flowTeacherLabels,
            mBindingView.flowCourseLabels, mBindingView.flowNetLabels}) {
            for (int i = 0; i < flow.getChildCount(); ++i) {
                View child = flow.getChildAt(i);
                if (child instanceof CheckBox && ((CheckBox) child).isChecked()) {
                    ids.add((Long) child.getTag());
                }
            }
        }
        return ids;
    }

    private static int stars(RatingStarView view) {
        // The cast drops any fraction of the count, so 3.5 would be sent as 3.
        return (int) view.getCurrentCount();
    }

    private void submit() {
        // The stars go out as plain counts and the comment exactly as typed, even when empty.
        RatingOperation.INSTANCE.setScore(this, option.getLessonId(), option.getTeacherId(),
            stars(mBindingView.ratingTeacher), stars(mBindingView.ratingCourse),
            stars(mBindingView.ratingNet), mBindingView.etComment.getText().toString(),
            checkedLabelIds(),
            () -> {
                // Posted on the default EventBus before the screen closes.
                EventBus.getDefault().post(new Event(OrderEventType.kCommit));
                finish();
                return Unit.INSTANCE;
            },
            error -> {
                // On failure the screen stays open with all input kept, so the student can send
                // again.
                RendavelToastUtils.INSTANCE.showLongToast(error);
                return Unit.INSTANCE;
            });
    }

    /**
     * What the rating is about: the lesson, its order and course, and the teacher shown.
     */
    public static class RatingSingleClassOption implements Serializable {
        private long courseId;
        /**
         * Text fields start empty rather than null, so a Builder that never sets them still yields
         * strings for setText, unless a setter is passed null.
         */
        private String courseName = "";
        private long lessonId;
        private long orderId;
        private long teacherId;
        private boolean shareCheckIn;
        private String teacherAvatar = "";
        private String teacherNickname = "";
        private String teacherShowName = "";

        public long getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public long getLessonId() {
            return lessonId;
        }

        public long getOrderId() {
            return orderId;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public boolean isShareCheckIn() {
            return shareCheckIn;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public String getTeacherNickname() {
            return teacherNickname;
        }

        public String getTeacherShowName() {
            return teacherShowName;
        }

        public static class Builder {
            /**
             * build returns this same instance each time, so setters called after build still
             * change the option already handed out.
             */
            private final RatingSingleClassOption option = new RatingSingleClassOption();

            public Builder setCourseId(long courseId) {
                option.courseId = courseId;
                return this;
            }

            public Builder setCourseName(String courseName) {
                option.courseName = courseName;
                return this;
            }

            public Builder setLessonId(long lessonId) {
                option.lessonId = lessonId;
                return this;
            }

            public Builder setOrderId(long orderId) {
                option.orderId = orderId;
                return this;
            }

            public Builder setTeacherId(long teacherId) {
                option.teacherId = teacherId;
                return this;
            }

            public Builder setShareCheckIn(boolean shareCheckIn) {
                option.shareCheckIn = shareCheckIn;
                return this;
            }

            public Builder setTeacherAvatar(String teacherAvatar) {
                option.teacherAvatar = teacherAvatar;
                return this;
            }

            public Builder setTeacherNickname(String teacherNickname) {
                option.teacherNickname = teacherNickname;
                return this;
            }

            public Builder setTeacherShowName(String teacherShowName) {
                option.teacherShowName = teacherShowName;
                return this;
            }

            public RatingSingleClassOption build() {
                return option;
            }
        }
    }
}
