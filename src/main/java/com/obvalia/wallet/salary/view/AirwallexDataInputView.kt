/*
 * Renders one input field from an AirewallexRule and checks the typed text against the rule's
 * regex. setAirwallexData must run first, because it stores the rule, compiles the pattern and
 * fills the title, hint and keyboard type. validate and getInputData then read the same trimmed
 * EditText text.
 */
package com.obvalia.wallet.salary.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsViewAirwallexDataInputBinding
import com.obvalia.wallet.salary.model.AirewallexRule
import org.json.JSONObject
import java.util.regex.Pattern

class AirwallexDataInputView : FrameLayout {

    private var binding: SettingsViewAirwallexDataInputBinding? = null
    private var rule: AirewallexRule? = null
    private var pattern: Pattern? = null

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate<SettingsViewAirwallexDataInputBinding>(
                LayoutInflater.from(context),
                R.layout.settings_view_airwallex_data_input,
                this,
                true)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    fun setAirwallexData(airwallexData: AirewallexRule) {
        this.rule = airwallexData
        // Pattern.compile throws PatternSyntaxException on a malformed regex, and it does so
        // before any view is updated.
        this.pattern = Pattern.compile(airwallexData.regex)

        binding?.tvTitle?.text = airwallexData.title
        binding?.etInput?.hint = airwallexData.hint

        // Only the exact string "number" switches to a numeric keyboard. Any other value keeps the
        // layout's input type.
        if ("number" == airwallexData.inputType) {
            binding?.etInput?.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    fun validate(): Boolean {
        var input = binding?.etInput?.editableText?.trim()?.toString()
        var currentPattern = pattern
        // find() accepts a match anywhere in the text, so an unanchored regex such as \d{4} passes
        // "ab1234". With no rule set yet, the pattern is null and the check fails, which shows a
        // toast with a null tip.
        val result = input != null && currentPattern != null && currentPattern.matcher(input).find()

        if (!result) {
            RendavelToastUtils.showLongToast(rule?.tipMessage)
        }

        return result
    }

    fun getInputData(): JSONObject {
        val json = JSONObject()
        // With no rule set, the id and regex values are null, and org.json's put removes those
        // keys.
        json.put("id", rule?.id)
        json.put("value", binding?.etInput?.editableText?.trim()?.toString())
        json.put("regex", rule?.regex)
        return json
    }
}
