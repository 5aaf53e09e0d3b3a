/*
 * Injects its extras into two fields, then builds the fragment registered at the language route.
 * The same two values go to that fragment as arguments, and the fragment is placed in the layout's
 * rootLayout.
 */
package com.obvalia.settings.translation

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.settings.R
import com.obvalia.settings.databinding.ActivityTranslationLanguageBinding
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import java.io.Serializable

/**
 * Hosts the translation-language fragment and hands its extras on to it.
 */
@Route(path = "/rendavel_settings/trans/language")
class TranslationLanguageSettingActivity :
    BaseBindingActivity<RendaVelViewModel, ActivityTranslationLanguageBinding>() {

    @JvmField
    @Autowired(name = "check_language_exist")
    var checkLanguageExist = false

    @JvmField
    @Autowired(name = "chatMessage")
    var chatMessage: Serializable? = null

    override fun getLayoutResId(): Int = R.layout.activity_translation_language

    override fun initData(): Boolean {
        // Fills checkLanguageExist and chatMessage; initViews reads them, so this must run first.
        ARouter.getInstance().inject(this)
        return true
    }

    override fun initViews() {
        // The path matches the route of TranslationLanguageSettingFragment, and ARouter sets the
        // two values as that fragment's arguments.
        val fragment = ARouter.getInstance().build("/rendavel_settings/language/fragment")
            .withBoolean("check_language_exist", checkLanguageExist)
            .withSerializable("chatMessage", chatMessage)
            .navigation() as Fragment
        // replace removes any fragment already in rootLayout before adding this one.
        supportFragmentManager.beginTransaction()
            .replace(mBindingView.rootLayout.id, fragment)
            .commit()
    }
}
