/*
 * Shows a picture-book card with a name, a click route and a count sentence whose number is
 * coloured. bind hides the card and returns early when the data or its entity is missing.
 * Otherwise it shows the card and refills it on every call.
 */
package com.rendavel.junior.view.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import cn.cydevex.ResourcesUtils
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomePictureBookCardBinding
import com.rendavel.home.junior.model.HomeEntityData
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils

@Deprecated("already not use")
class HomePictureBookCardView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeEntityData<PictureBookEntity>> {

    private val binding: ItemJuniorHomePictureBookCardBinding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomePictureBookCardBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_picture_book_card,
            parent,
            false
        )!!
    }

    override val rootView: View
        get() = binding.root

    override fun bind(data: HomeEntityData<PictureBookEntity>?) {
        val book = data?.entity
        if (data == null || book == null) {
            binding.pictureBookCardView.visibility = View.GONE
            return
        }
        binding.pictureBookCardView.visibility = View.VISIBLE
        binding.pictureBookCardView.setAvatar(book.name)

        binding.pictureBookCardView.setOnClickListener {
            // Navigates with the entity's cover field read at click time, passing context as an
            // Activity or null.
            RouterConstants.navigate(context as? Activity?, data.entity.cover)
        }

        // The count is inserted into the picture_book_count string through its format argument.
        var textInit = context.getString(
            R.string.picture_book_count,
            book.count.toString()
        ) ?: ""

        // The highlight starts where the count digits first appear in the formatted text. With
        // count 12 and text reading "12 books", the span is offset 0, length 2. If the resource
        // text has the same digits earlier, that earlier spot is coloured instead.
        val countStr = book.count.toString()
        //设置变色的span
        binding.pictureBookCardView.findViewById<TextView>(R.id.tv_book_count).text =
            SpanUtils.colorSpan(
                textInit.indexOf(countStr),
                countStr.length,
                textInit,
                ResourcesUtils.getColor(context, R.color.text_highlight)
            )
    }
}
