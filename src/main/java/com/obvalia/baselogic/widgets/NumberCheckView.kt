/*
 * Shows three labels picked at random from digitLabels and asks the user to enter the matching
 * digits on a nine-key pad. The constructor builds three hint cells, three input cells with an
 * empty-slot background, and nine key cells inside a flexbox. Each key tap passes through
 * onDigitClick to addInput, which stores the digit. Once three digits are stored, addInput
 * compares them with the generated values and reports the result through callback. A mismatch also
 * vibrates and clears the input after 300 ms.
 */
package com.obvalia.baselogic.widgets

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import com.google.android.flexbox.FlexboxLayout
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baselogic.R
import com.obvalia.utils.extension.createMarginParams
import com.obvalia.utils.extension.createRelativeParams
import com.obvalia.utils.extension.createStateDrawable
import com.obvalia.utils.extension.createTextView
import com.obvalia.utils.extension.dpToPx
import com.obvalia.utils.extension.loadDrawable
import com.obvalia.utils.extension.setTextColorRes
import com.obvalia.utils.extension.setTextSizeDp
import java.util.Random

class NumberCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val hintLayout: LinearLayout
    private val inputLayout: LinearLayout
    private val flowLayout: FlexboxLayout

    /**
     * Key values from 1 to 9 in tap order; only the first three are shown or compared.
     */
    private var inputDigits = arrayListOf<Int>()
    /**
     * Three values from 0 to 8, each an index into digitLabels.
     */
    private var generatedDigits = arrayListOf<Int>()
    /**
     * Called with true or false once the third digit is entered.
     */
    var callback: ((result: Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.x, this)
        hintLayout = findViewById(R.id.inputedHintLinear)
        inputLayout = findViewById(R.id.inputLinear)
        flowLayout = findViewById(R.id.flowLayout)

        for (i in 0 until 3) {
            // nextInt(9) yields 0 to 8, one value for each of the nine labels; repeated values are
            // possible.
            generatedDigits.add(Random().nextInt(9))
        }
        val digitWidth = dpToPx(25)
        val margin = dpToPx(19)
        repeat(3) {
            val layoutParams: ViewGroup.MarginLayoutParams =
                createMarginParams(digitWidth, -2)
            // Only the first two cells get a right margin, so there are gaps between cells but
            // none after the last.
            if (it < 2) {
                layoutParams.rightMargin = margin
            }
            val textView = createTextView(24, layoutParams = layoutParams)
            hintLayout.addView(textView)
        }
        for (i in 0 until 3) {
            setDigitText(hintLayout, i, digitLabels[generatedDigits[i]])
        }
        repeat(3) {
            val inputTextView = createDigitView()
            inputTextView.includeFontPadding = false
            val drawable = inputTextView.loadDrawable(R.drawable.i)
            inputTextView.background = drawable
            inputTextView.gravity = Gravity.CENTER
            // The empty-slot background shows only while the cell has no text: entering a digit
            // removes it, and clearing the text restores it.
            inputTextView.addTextWatcher {
                setOnTextChangedListener { s, _, _, _ ->
                    inputTextView.setBackground(if (s != null && s.isNotEmpty()) null else drawable)
                }
            }
            inputTextView.setTextColorRes(R.color.g)
            inputTextView.setTextSizeDp(24)
            inputTextView.layoutParams.width = digitWidth
            inputTextView.layoutParams.height = digitWidth
            // The first two cells get new params that carry the right margin; the last cell keeps
            // its own params, with the sizes set above.
            if (it < 2) {
                val layoutParams: ViewGroup.MarginLayoutParams =
                    createMarginParams(
                        digitWidth,
                        digitWidth
                    )
                layoutParams.rightMargin = margin
                inputTextView.layoutParams = layoutParams
            }
            inputLayout.addView(inputTextView)
        }
        for (i in 0 until 9) {
            val digit = i + 1
            val flowParams = flowLayout.layoutParams as ViewGroup.MarginLayoutParams
            flowParams.topMargin = flowLayout.dpToPx(8)
            flowParams.bottomMargin = flowLayout.dpToPx(4)
            flowParams.leftMargin = flowLayout.dpToPx(25)
            flowParams.rightMargin = flowLayout.dpToPx(25)
            val layout = RelativeLayout(context)
            val textView = createDigitView().apply {
                val stateDrawable = createStateDrawable(
                    this,
                    MGradientDrawable(
                        ResourcesUtils.getColor(context, R.color.g),
                        dpToPx(12)
                    ),
                    MGradientDrawable(
                        ResourcesUtils.getColor(context, R.color.g),
                        dpToPx(12)
                    )
                )
                background = stateDrawable
            }
            textView.text = digit.toString()
            textView.setOnClickListener {
                onDigitClick(digit, it)
            }
            val textViewLayoutParams = createRelativeParams(height = ViewGroup.LayoutParams.MATCH_PARENT)
            textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            textView.layoutParams = textViewLayoutParams
            layout.addView(textView)
            val flexParams: FlexboxLayout.LayoutParams =
                FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        // Three keys at 26.6% plus two spaces at 10% fill 99.8% of the width,
                        // which leaves no room for a fourth key on the same line.
                        flexBasisPercent = 0.266F
                        topMargin = flowLayout.dpToPx(12)
                        height = flowLayout.dpToPx(52)
                    }
            flowLayout.addView(layout, flexParams)
            // i % 3 is 0 or 1 for the first two keys of each group of three, so a space follows
            // those two but not the third.
            if (i % 3 < 2) {
                val space = Space(context)
                val spaceParams: FlexboxLayout.LayoutParams =
                    FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply {
                            flexBasisPercent = 0.1F
                            height = flowLayout.dpToPx(1)
                        }
                flowLayout.addView(space, spaceParams)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onDigitClick(digit: Int, v: View) {
        addInput(digit)
        // The digit was just appended, so its slot is size - 1; a fourth or later tap gives index
        // 3 or more, which setDigitText ignores.
        setDigitText(inputLayout, inputDigits.size - 1, digit.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun setDigitText(layout: LinearLayout, index: Int, digit: String) {
        if (index < 3) {
            val childAt = layout.getChildAt(index)
            if (childAt is TextView) {
                childAt.setText(digit)
            }
        }
    }

    private fun addInput(digit: Int) {
        inputDigits.add(digit)
        // The check runs only when the count reaches exactly 3; later taps make the list longer
        // without triggering it again until the list is cleared.
        if (inputDigits.size == 3) {
            if (isSequenceMatch()) {
                callback?.invoke(true)
            } else {
                // triggerError runs before the callback, so the reset is already queued when the
                // callback runs.
                triggerError()
                callback?.invoke(false)
            }
        }
    }

    private fun triggerError() {
        // The 300 ms delay keeps the wrong digits visible briefly before they are cleared.
        inputLayout.postDelayed({
            resetInput()
        }, 300)
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern starts immediately and vibrates for 500 ms; -1 means it does not repeat.
        vibrator.vibrate(longArrayOf(0, 500), -1)
    }

    private fun resetInput() {
        repeat(3) {
            inputDigits.clear()
            clearInputViews()
        }
    }

    private fun clearInputViews() {
        for (i in 0 until inputLayout.childCount) {
            (inputLayout.getChildAt(i) as? TextView)?.text = ""
        }
    }

    // Digits are tapped as 1..9 while the generated values index the labels from 0.
    private fun isSequenceMatch(): Boolean {
        // Example: generated values [2, 0, 5] are matched by taps 3, 1, 6, since each tap minus 1
        // equals the stored index.
        if (inputDigits.size != 3) return false
        for ((index, item) in inputDigits.withIndex()) {
            if (generatedDigits[index] != item - 1) {
                return false
            }
        }
        return true
    }

    private fun createDigitView(): TextView {
        return createTextView(24, R.color.j)
    }

    companion object {
        /**
         * Nine labels, indexed 0 to 8 by generatedDigits and shown in the hint row.
         */
        private val digitLabels = arrayOf("壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖")
    }
}
