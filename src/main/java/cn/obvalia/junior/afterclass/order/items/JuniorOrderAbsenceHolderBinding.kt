/*
 * Gives the five absence-record layouts one set of view slots, so the holder can fill any of them
 * with the same code. Each constructor maps one generated binding's views onto the roles shadow,
 * date, click target, title, cover image and avatar, leaving null any role that layout lacks.
 */
package cn.obvalia.junior.afterclass.order.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordGlobalBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordPadBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordSingaporeBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordSinologyBinding

class JuniorOrderAbsenceHolderBinding {
    var shadowTarget: View? = null
        private set
    /**
     * date, root and title are read-only, so every constructor must assign them; the other slots
     * have private setters and start as null.
     */
    val date: TextView?
    var clickTarget: TextView? = null
        private set
    val root: View
    val title: TextView?
    var coverImage: ImageView? = null
        private set
    var avatar: ImageView? = null
        private set

    constructor(binding: AfterClassItemAbsenceRecordBinding) {
        shadowTarget = binding.shadowView
        date = binding.dateText
        clickTarget = binding.clickTarget
        title = null
        avatar = binding.avatarImage
        root = binding.getRoot()
    }

    constructor(binding: AfterClassItemAbsenceRecordGlobalBinding) {
        shadowTarget = binding.shadowView
        date = binding.dateText
        clickTarget = binding.clickTarget
        title = null
        avatar = binding.avatarImage
        root = binding.getRoot()
    }

    /**
     * The pad layout maps roles onto differently named views: status text as date, title text as
     * click target, time text as title, and its avatar image as the cover, with no avatar slot.
     */
    constructor(binding: AfterClassItemAbsenceRecordPadBinding) {
        shadowTarget = null
        date = binding.statusText
        clickTarget = binding.titleText
        title = binding.timeText
        coverImage = binding.avatarImage
        avatar = null
        root = binding.getRoot()
    }

    constructor(binding: AfterClassItemAbsenceRecordSingaporeBinding) {
        shadowTarget = binding.shadowView
        date = binding.dateText
        clickTarget = binding.clickTarget
        title = null
        avatar = binding.avatarImage
        root = binding.getRoot()
    }

    constructor(binding: AfterClassItemAbsenceRecordSinologyBinding) {
        shadowTarget = null
        date = binding.nameText
        clickTarget = binding.contentText
        title = null
        avatar = binding.avatarImage
        root = binding.getRoot()
    }
}
