/*
 * Binds each language Triple to the single item layout and checks the row whose codes equal the
 * saved selection. For every row, the decorator sets the display name and compares the Triple's
 * language and country with the pair stored by MultiLanguageUtils. bindItem hands the item and the
 * click presenter to the layout's binding variables.
 */
package com.obvalia.settings.language

import android.content.Context
import android.text.TextUtils

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

import com.obvalia.settings.BR
import com.obvalia.settings.R
import com.obvalia.settings.databinding.ItemLanguageBinding
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class LanguageAdapter(context: Context, list: ObservableArrayList<Triple<String, String, String>>) :
    MultiTypeAdapter<Triple<String, String, String>>(context, list) {
    init {
        addItemType(0, R.layout.item_language)
        itemDecorator = (object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
                val triple: Triple<String, String, String>? = list[position]
                val binding = holder.binding
                if (binding is ItemLanguageBinding) {
                    binding.tvLanguage.text = triple?.first
                    // The saved pair is read again on every bind, so a rebind shows the latest
                    // choice. When nothing is saved, both sides are empty and the follow-system
                    // row is checked.
                    val currentLocal = getSelectedLanguagePair()
                    binding.cbSelected.isChecked = (TextUtils.equals(triple?.second, currentLocal.first)
                            && TextUtils.equals(triple?.third, currentLocal.second))
                }
            }
        })
    }

    private fun getSelectedLanguagePair(): Pair<String, String> {
        return MultiLanguageUtils.getSelectedLanguage()
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Triple<String, String, String>?) {
        holder.binding.setVariable(BR.item, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
