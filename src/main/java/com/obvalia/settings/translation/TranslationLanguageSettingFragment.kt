/*
 * Shows each language from Language.getLanguages in a RecyclerView, one item_language row per
 * language. bindItem sets the row binding's item and presenter variables, and the decorator writes
 * the name and ticks the box of the current language. The binding sends a row tap to
 * itemClickPresenter. A tap stores the language and redraws the list. It then leaves the screen
 * through the transactor or, when there is none, by finishing the activity.
 */
package com.obvalia.settings.translation

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.settings.BR
import com.obvalia.settings.R
import com.obvalia.settings.databinding.FragmentChangeLanguageBinding
import com.obvalia.settings.databinding.ItemLanguageBinding
import com.obvalia.talk.baseservice.lanugage.Language
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

/**
 * Lists the languages messages can be translated into. Picking one makes it the target language
 * and closes the screen.
 */
@Route(path = "/rendavel_settings/language/fragment")
class TranslationLanguageSettingFragment : BaseFragment<FragmentChangeLanguageBinding>() {

    override fun getLayoutResId(): Int = R.layout.fragment_change_language

    override fun getNavBar(): View = dataBindingView.navigationBar

    override fun initViews() {
        // The list is filled once, so a language that Language adds later is not shown.
        val list = ObservableArrayList<Language>().apply { addAll(Language.getLanguages()) }
        val adapter = object : MultiTypeAdapter<Language>(context, list) {
            override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Language?) {
                holder.binding.setVariable(BR.item, item)
                // itemClickPresenter is assigned further down, but before the adapter is attached,
                // so the first bind already sees it.
                holder.binding.setVariable(BR.presenter, itemClickPresenter)
            }
        }
        adapter.addItemType(0, R.layout.item_language)
        adapter.itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
                val binding = holder.binding
                if (binding is ItemLanguageBinding) {
                    val language = list[position]
                    binding.tvLanguage.text = language.getName()
                    // In Kotlin, == calls equals.
                    binding.cbSelected.isChecked = language == Language.getCurrent()
                }
            }
        }
        adapter.itemClickPresenter = object : ItemClickPresenter<Language> {
            override fun onItemClick(v: View, item: Language) {
                Language.setCurrent(item)
                // Redraws the rows so the check mark moves before the screen closes.
                adapter.notifyDataSetChanged()
                if (mFragmentTransactor != null) {
                    mFragmentTransactor!!.transactBack()
                } else {
                    activity?.finish()
                }
            }
        }
        dataBindingView.recyclerView.layoutManager = LinearLayoutManager(context)
        dataBindingView.recyclerView.adapter = adapter
        dataBindingView.navigationBar.setBackViewClickListener {
            // Without a transactor, the Elvis operator falls through to the activity's back press.
            mFragmentTransactor?.transactBack() ?: activity?.onBackPressed()
        }
    }
}
