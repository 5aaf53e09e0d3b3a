/*
 * Gathers the views shared by five vice-course record layouts behind one set of read-only fields,
 * so JuniorViceCourseOrderHolder can bind any variant with null checks instead of branching on its
 * type. Each constructor takes one generated binding and assigns every field once, copying the
 * views that layout has and setting the rest to null.
 */
package cn.obvalia.junior.afterclass.order.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordGlobalBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordPadBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordSingaporeBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordSinologyBinding
import com.obvalia.talk.baseui.widgets.CornerImageView

/**
 * Common view references for the different vice course record layout variants;
 * views missing in a variant are null.
 */
class JuniorViceCourseOrderHolderBinding{

    /**
     * The default variant has card, image, time, detail and test label, but no titles or avatar.
     */
    constructor(binding: AfterClassItemViceCourseRecordBinding) {
        this.shadowView = binding.shadowView
        this.courseImage = binding.courseImage
        this.startTime = binding.startTime
        this.detailView = binding.detailView
        this.testLessonView = binding.testLessonView
        // rootView is the only non-nullable field and is the inflated root in every variant.
        this.rootView = binding.root

        this.courseTitle = null
        this.lessonTitle = null
        this.teacherAvatar = null
    }

    /**
     * Pad adds only the course title to the default set.
     */
    constructor(binding: AfterClassItemViceCourseRecordPadBinding) {
        this.shadowView = binding.shadowView
        this.courseImage = binding.courseImage
        this.startTime = binding.startTime
        this.detailView = binding.detailView
        this.testLessonView = binding.testLessonView
        this.rootView = binding.root

        this.courseTitle = binding.courseTitle
        this.lessonTitle = null
        this.teacherAvatar = null
    }

    /**
     * Sinology has titles and avatar but no shadow view or course image, so it gets neither a card
     * shadow nor image clicks.
     */
    constructor(binding: AfterClassItemViceCourseRecordSinologyBinding) {
        this.shadowView = null
        this.courseImage = null
        this.startTime = binding.startTime
        this.detailView = binding.detailView
        this.testLessonView = binding.testLessonView
        this.rootView = binding.root

        this.courseTitle = binding.courseTitle
        this.lessonTitle = binding.lessonTitle
        this.teacherAvatar = binding.teacherAvatar
    }

    /**
     * Singapore keeps the shadow but has no course image; titles and avatar are present.
     */
    constructor(binding: AfterClassItemViceCourseRecordSingaporeBinding) {
        this.shadowView = binding.shadowView
        this.courseImage = null
        this.startTime = binding.startTime
        this.detailView = binding.detailView
        this.testLessonView = binding.testLessonView
        this.rootView = binding.root

        this.courseTitle = binding.courseTitle
        this.lessonTitle = binding.lessonTitle
        this.teacherAvatar = binding.teacherAvatar
    }

    /**
     * Global matches Singapore except that it has no teacher avatar.
     */
    constructor(binding: AfterClassItemViceCourseRecordGlobalBinding) {
        this.shadowView = binding.shadowView
        this.courseImage = null
        this.startTime = binding.startTime
        this.detailView = binding.detailView
        this.testLessonView = binding.testLessonView
        this.rootView = binding.root

        this.courseTitle = binding.courseTitle
        this.lessonTitle = binding.lessonTitle
        this.teacherAvatar = null
    }

    /**
     * These vals have no initialisers, so every constructor must assign each of them exactly once
     * or the class fails to compile.
     */
    val shadowView: View?
    val rootView: View
    val startTime: TextView?
    val detailView: TextView?
    val courseImage: CornerImageView?
    val testLessonView: TextView?
    val courseTitle: TextView?
    val lessonTitle: TextView?
    val teacherAvatar: ImageView?
}
