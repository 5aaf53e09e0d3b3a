/*
 * Shows one list of words and one list of sentences twice each, once in a good group and once in a
 * needs-improvement group, and lets the user mark each phrase as good or bad but not both at once.
 * bindWordsAndSentences builds a TextView per phrase per group through createWordView, stores it
 * in a map keyed by its text, and gives it a click handler that toggles the phrase in that group's
 * selected list and restyles both the clicked view and its twin in the other group. Every toggle
 * ends in notifySelectionChange, which joins the four selected lists into strings for the
 * onSelectionChange listener. The lateinit view fields are assigned only in onFinishInflate, so
 * binding has to come after inflation. While hasChangedByTeacherInput is true, each toggle first
 * goes through a SimpleAlert.
 */
package com.rendavel.rating.teacher.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.FlowLayout
import com.rendavel.rating.R
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.talk.baseservice.span.SpanUtils

class AdviceWordsAndSentences @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Kotlin runs init blocks and property initializers in textual order, so this block runs
     * before the maps and lists declared below are created; inflateLayout must therefore not touch
     * them.
     */
    init {
        inflateLayout(context)
    }

    // 用于标识是否发生了老师 “输入点评”
    var hasChangedByTeacherInput = false

    // 定义选择事件回调接口
    interface OnSelectionChange {
        /**
         * Each argument holds one group's selected phrases joined with ", " in the order they were
         * selected, or an empty string when that group has none.
         */
        fun onSelectionChanged(
            goodWords: String,
            goodSentences: String,
            badWords: String,
            badSentences: String
        )
    }

    /**
     * Optional listener; while it is null notifySelectionChange does nothing, and earlier changes
     * are not replayed when a listener is set later.
     */
    var onSelectionChange: OnSelectionChange? = null

    // 分类标题 TextView
    private lateinit var textGoodTitle: TextView
    private lateinit var textBadTitle: TextView

    // 好点评词汇
    private lateinit var textGoodWordTitle: TextView
    /**
     * Every lateinit view field here is assigned only in onFinishInflate; reading one before that
     * throws UninitializedPropertyAccessException, and bindWordsAndSentences reads them all.
     */
    private lateinit var flowGoodWords: FlowLayout
    // 好点评句子
    private lateinit var textGoodSentenceTitle: TextView
    private lateinit var flowGoodSentences: FlowLayout
    // 需改进点评词汇
    private lateinit var textBadWordTitle: TextView
    private lateinit var flowBadWords: FlowLayout
    // 需改进点评句子
    private lateinit var textBadSentenceTitle: TextView
    private lateinit var flowBadSentences: FlowLayout

    // 保存每个 TextView 并用 HashMap 用于保存选中状态的 UI 控件
    private val goodWordViews = hashMapOf<String, TextView>()
    /**
     * Each map is keyed by phrase text and pairs with the selected list after it. The good and bad
     * maps of the same kind share their keys, which is how a click finds the twin view in the
     * other group. The lists keep click order, which decides the join order, and the contains
     * check before each add keeps a phrase in a list at most once.
     */
    private val selectedGoodWords = arrayListOf<String>()
    private val goodSentenceViews = hashMapOf<String, TextView>()
    private val selectedGoodSentences = arrayListOf<String>()
    private val badWordViews = hashMapOf<String, TextView>()
    private val selectedBadWords = arrayListOf<String>()
    private val badSentenceViews = hashMapOf<String, TextView>()
    private val selectedBadSentences = arrayListOf<String>()

    /**
     * Inflates R.layout.l with this view as root, so its children attach directly to this
     * FrameLayout; the ids looked up in onFinishInflate come from this layout.
     */
    private fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.l, this)
    }

    // 创建一个词汇/句子文本视图，并设置统一样式
    private fun createWordView(text: String): TextView {
        // Horizontal padding uses dimen a and vertical padding dimen b; the right and bottom
        // margins both use dimen a, which spaces the views in the flow.
        val textView = TextView(context).apply {
            setPadding(
                ResourcesUtils.getDimension(context, R.dimen.a).toInt(),
                ResourcesUtils.getDimension(context, R.dimen.b).toInt(),
                ResourcesUtils.getDimension(context, R.dimen.a).toInt(),
                ResourcesUtils.getDimension(context, R.dimen.b).toInt()
            )
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    0,
                    0,
                    ResourcesUtils.getDimension(context, R.dimen.a).toInt(),
                    ResourcesUtils.getDimension(context, R.dimen.a).toInt()
                )
            }
            // The size is read through BaseApp.getInstance() rather than the view's context, and
            // paint.textSize takes the value as raw pixels with no unit conversion.
            paint.textSize = ResourcesUtils.getDimension(BaseApp.getInstance(), R.dimen.f)
            // The starting colour and background match setViewAvailable, so a new view looks the
            // same as one reset after deselection.
            setTextColor(ResourcesUtils.getColor(context, R.color.h))
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.e)
            this.text = text
            // The tag holds the phrase text, and every click handler uses it as the key into the
            // view maps and the selected lists.
            tag = text
        }
        return textView
    }

    // 通知选择变化回调
    private fun notifySelectionChange() {
        // Returns before the join work when nobody is listening.
        if (onSelectionChange == null) {
            return
        }
        // reduce throws on an empty list, hence the isEmpty guard; for selectedGoodWords ["neat",
        // "clear"] the result is "neat, clear", and for an empty list it is "".
        val goodWords = if (selectedGoodWords.isEmpty()) "" else selectedGoodWords.reduce{ a, b -> a + ", " + b}
        val goodSentences = if (selectedGoodSentences.isEmpty()) "" else selectedGoodSentences.reduce{ a, b -> a + ", " + b}
        val badWords = if (selectedBadWords.isEmpty()) "" else selectedBadWords.reduce{ a, b -> a + ", " + b}
        val badSentences = if (selectedBadSentences.isEmpty()) "" else selectedBadSentences.reduce{ a, b -> a + ", " + b}
        onSelectionChange?.onSelectionChanged(goodWords, goodSentences, badWords, badSentences)
    }

    // 定义文本颜色和背景状态
    private fun setViewAvailable(view: TextView?) {
        // Null-safe because callers pass map lookups, which give null for an absent key; this
        // restores the look that createWordView gives a new view.
        view?.setTextColor(ResourcesUtils.getColor(context, R.color.h))
        view?.setBackgroundResource(R.drawable.e)
    }
    // 定义文本颜色和背景状态
    private fun setViewUnavailable(view: TextView?) {
        // Gives the twin of a selected phrase its disabled look with colour k and drawable d; the
        // actual blocking of clicks is done by the guard at the top of each click handler, not by
        // this style.
        view?.setTextColor(ResourcesUtils.getColor(context, R.color.k))
        view?.setBackgroundResource(R.drawable.d)
    }
    // 定义文本颜色和背景状态
    private fun setViewStyle(view: TextView?, @DrawableRes drawable: Int) {
        // Selected look with colour m; the caller picks the background, R.drawable.a in the good
        // groups and R.drawable.f in the bad ones.
        view?.setTextColor(ResourcesUtils.getColor(context, R.color.m))
        view?.setBackgroundResource(drawable)
    }

    /**
     * Rebinding with any phrases clears the view maps and the selected lists, so phrases picked
     * earlier no longer appear in the reported strings.
     */
    fun bindWordsAndSentences(
        words: ArrayList<String>,
        sentences: ArrayList<String>
    ) {
        // With both lists empty the widget is hidden and returns before any clearing, so
        // selections and views from an earlier bind remain in place.
        if (words.isEmpty() && sentences.isEmpty()) {
            this.visibility = GONE
            return
        }
        this.visibility = VISIBLE
        // The lists are cleared without calling notifySelectionChange, so the listener keeps the
        // strings from its last call until the next toggle.
        selectedGoodWords.clear()
        selectedGoodSentences.clear()
        selectedBadWords.clear()
        selectedBadSentences.clear()

        // 好评词汇
        if (words.isEmpty()) {
            // An empty list only hides the group; its old child views and map entries stay where
            // they are.
            textGoodWordTitle.visibility = View.GONE
            flowGoodWords.visibility = View.GONE
        } else {
            textGoodWordTitle.visibility = View.VISIBLE
            flowGoodWords.visibility = View.VISIBLE
            // Old views and map entries are removed before rebuilding. If words holds the same
            // text twice, the later view overwrites the map entry, so clicks on either copy
            // restyle the later view.
            flowGoodWords.removeAllViews()
            goodWordViews.clear()
            for (word in words) {
                val wordView = createWordView(word)
                flowGoodWords.addView(wordView)
                goodWordViews[word] = wordView
                wordView.setOnClickListener {
                    // A phrase already selected in the bad group is ignored here, which keeps good
                    // and bad selections of the same word exclusive.
                    if (selectedBadWords.contains(wordView.tag)) { return@setOnClickListener }
                    // When the flag is set, the toggle runs only inside the alert callback and
                    // only for status kCancel; any other status leaves the selection unchanged.
                    // This path casts context to Activity, which throws if the view was built with
                    // another kind of Context.
                    if (hasChangedByTeacherInput) {
                        SimpleAlert.Builder(context as Activity)
                            .setMessage(context.getString(R.string.p))
                            .setCancelText(context.getString(R.string.r))
                            .setConfirmText(context.getString(R.string.q))
                            .setOnActionListener { status ->
                                if (status == SimpleAlert.SimpleAlertStatus.kCancel) {
                                    // The views are looked up again when the callback runs, and
                                    // this block repeats the direct toggle below step for step, so
                                    // a change to one must be copied to the other.
                                    val goodView = goodWordViews[wordView.tag]
                                    val badView = badWordViews[wordView.tag]
                                    if (selectedGoodWords.contains(wordView.tag)) {
                                        selectedGoodWords.remove(wordView.tag)
                                        setViewAvailable(goodView)
                                        setViewAvailable(badView)
                                    } else {
                                        selectedGoodWords.add(wordView.tag as String)
                                        setViewStyle(goodView, R.drawable.a)
                                        setViewUnavailable(badView)
                                    }
                                    notifySelectionChange()
                                }
                            }
                            .show()
                        return@setOnClickListener
                    }

                    // Mirror views are fetched at click time, so the bad-word map filled later in
                    // this method is already complete. For "neat", a first click adds it, gives
                    // the good view the selected look and the bad view the disabled look; a second
                    // click removes it and resets both.
                    val goodView = goodWordViews[wordView.tag]
                    val badView = badWordViews[wordView.tag]
                    if (selectedGoodWords.contains(wordView.tag)) {
                        selectedGoodWords.remove(wordView.tag)
                        setViewAvailable(goodView)
                        setViewAvailable(badView)
                    } else {
                        selectedGoodWords.add(wordView.tag as String)
                        setViewStyle(goodView, R.drawable.a)
                        setViewUnavailable(badView)
                    }
                    // Every toggle reports all four groups, not only the one that changed.
                    notifySelectionChange()
                }
            }
        }

        // 好评句子
        if (sentences.isEmpty()) {
            textGoodSentenceTitle.visibility = View.GONE
            flowGoodSentences.visibility = View.GONE
        } else {
            textGoodSentenceTitle.visibility = View.VISIBLE
            flowGoodSentences.visibility = View.VISIBLE
            flowGoodSentences.removeAllViews()
            goodSentenceViews.clear()
            for (sentence in sentences) {
                val sentenceView = createWordView(sentence)
                flowGoodSentences.addView(sentenceView)
                goodSentenceViews[sentence] = sentenceView
                // Same toggle as the good words, using goodSentenceViews and badSentenceViews,
                // with the same alert path and the same exclusion check against
                // selectedBadSentences.
                sentenceView.setOnClickListener {
                    if (selectedBadSentences.contains(sentenceView.tag)) { return@setOnClickListener }
                    if (hasChangedByTeacherInput) {
                        SimpleAlert.Builder(context as Activity)
                            .setMessage(context.getString(R.string.p))
                            .setCancelText(context.getString(R.string.r))
                            .setConfirmText(context.getString(R.string.q))
                            .setOnActionListener { status ->
                                if (status == SimpleAlert.SimpleAlertStatus.kCancel) {
                                    val goodView = goodSentenceViews[sentenceView.tag]
                                    val badView = badSentenceViews[sentenceView.tag]
                                    if (selectedGoodSentences.contains(sentenceView.tag)) {
                                        selectedGoodSentences.remove(sentenceView.tag)
                                        setViewAvailable(goodView)
                                        setViewAvailable(badView)
                                    } else {
                                        selectedGoodSentences.add(sentenceView.tag as String)
                                        setViewStyle(goodView, R.drawable.a)
                                        setViewUnavailable(badView)
                                    }
                                    notifySelectionChange()
                                }
                            }
                            .show()
                        return@setOnClickListener
                    }
                    val goodView = goodSentenceViews[sentenceView.tag]
                    val badView = badSentenceViews[sentenceView.tag]
                    if (selectedGoodSentences.contains(sentenceView.tag)) {
                        selectedGoodSentences.remove(sentenceView.tag)
                        setViewAvailable(goodView)
                        setViewAvailable(badView)
                    } else {
                        selectedGoodSentences.add(sentenceView.tag as String)
                        setViewStyle(goodView, R.drawable.a)
                        setViewUnavailable(badView)
                    }
                    notifySelectionChange()
                }
            }
        }

        // 需改进词汇
        if (words.isEmpty()) {
            textBadWordTitle.visibility = View.GONE
            flowBadWords.visibility = View.GONE
        } else {
            textBadWordTitle.visibility = View.VISIBLE
            flowBadWords.visibility = View.VISIBLE
            flowBadWords.removeAllViews()
            badWordViews.clear()
            for (word in words) {
                val wordView = createWordView(word)
                flowBadWords.addView(wordView)
                badWordViews[word] = wordView
                wordView.setOnClickListener {
                    // Mirror of the good-word check: a word already chosen as good cannot be
                    // chosen as needing improvement until it is deselected there.
                    if (selectedGoodWords.contains(wordView.tag)) { return@setOnClickListener }
                    if (hasChangedByTeacherInput) {
                        SimpleAlert.Builder(context as Activity)
                            .setMessage(context.getString(R.string.p))
                            .setCancelText(context.getString(R.string.r))
                            .setConfirmText(context.getString(R.string.q))
                            .setOnActionListener { status ->
                                if (status == SimpleAlert.SimpleAlertStatus.kCancel) {
                                    val goodView = goodWordViews[wordView.tag]
                                    val badView = badWordViews[wordView.tag]
                                    if (selectedBadWords.contains(wordView.tag)) {
                                        selectedBadWords.remove(wordView.tag)
                                        setViewAvailable(goodView)
                                        setViewAvailable(badView)
                                    } else {
                                        selectedBadWords.add(wordView.tag as String)
                                        // Bad selections use drawable f, while the good groups use
                                        // drawable a.
                                        setViewStyle(badView, R.drawable.f)
                                        setViewUnavailable(goodView)
                                    }
                                    notifySelectionChange()
                                }
                            }
                            .show()
                        return@setOnClickListener
                    }
                    // Toggles selectedBadWords; on selection the good-word twin gets the disabled
                    // look, and on deselection both views get their starting look back.
                    val goodView = goodWordViews[wordView.tag]
                    val badView = badWordViews[wordView.tag]
                    if (selectedBadWords.contains(wordView.tag)) {
                        selectedBadWords.remove(wordView.tag)
                        setViewAvailable(goodView)
                        setViewAvailable(badView)
                    } else {
                        selectedBadWords.add(wordView.tag as String)
                        setViewStyle(badView, R.drawable.f)
                        setViewUnavailable(goodView)
                    }
                    notifySelectionChange()
                }
            }
        }

        // 需改进句子
        if (sentences.isEmpty()) {
            textBadSentenceTitle.visibility = View.GONE
            flowBadSentences.visibility = View.GONE
        } else {
            textBadSentenceTitle.visibility = View.VISIBLE
            flowBadSentences.visibility = View.VISIBLE
            flowBadSentences.removeAllViews()
            badSentenceViews.clear()
            for (sentence in sentences) {
                val sentenceView = createWordView(sentence)
                flowBadSentences.addView(sentenceView)
                badSentenceViews[sentence] = sentenceView
                sentenceView.setOnClickListener {
                    // Blocks a sentence that is already selected in the good group, as the other
                    // three handlers do for their twins.
                    if (selectedGoodSentences.contains(sentenceView.tag)) { return@setOnClickListener }
                    if (hasChangedByTeacherInput) {
                        SimpleAlert.Builder(context as Activity)
                            .setMessage(context.getString(R.string.p))
                            .setCancelText(context.getString(R.string.r))
                            .setConfirmText(context.getString(R.string.q))
                            .setOnActionListener { status ->
                                if (status == SimpleAlert.SimpleAlertStatus.kCancel) {
                                    val goodView = goodSentenceViews[sentenceView.tag]
                                    val badView = badSentenceViews[sentenceView.tag]
                                    if (selectedBadSentences.contains(sentenceView.tag)) {
                                        selectedBadSentences.remove(sentenceView.tag)
                                        setViewAvailable(goodView)
                                        setViewAvailable(badView)
                                    } else {
                                        selectedBadSentences.add(sentenceView.tag as String)
                                        setViewStyle(badView, R.drawable.f)
                                        setViewUnavailable(goodView)
                                    }
                                    notifySelectionChange()
                                }
                            }
                            .show()
                        return@setOnClickListener
                    }
                    val goodView = goodSentenceViews[sentenceView.tag]
                    val badView = badSentenceViews[sentenceView.tag]
                    // Same toggle as the bad words, applied to selectedBadSentences and the
                    // sentence maps.
                    if (selectedBadSentences.contains(sentenceView.tag)) {
                        selectedBadSentences.remove(sentenceView.tag)
                        setViewAvailable(goodView)
                        setViewAvailable(badView)
                    } else {
                        selectedBadSentences.add(sentenceView.tag as String)
                        setViewStyle(badView, R.drawable.f)
                        setViewUnavailable(goodView)
                    }
                    notifySelectionChange()
                }
            }
        }
    }

    /**
     * LayoutInflater calls this only when it inflates this widget from XML, after the children
     * added in init already exist; constructing the widget in code never runs it, which leaves
     * every lateinit field unset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        textGoodTitle = findViewById(R.id.W)
        textBadTitle = findViewById(R.id.S)
        textGoodWordTitle = findViewById(R.id.X)
        flowGoodWords = findViewById(R.id.q)
        textGoodSentenceTitle = findViewById(R.id.V)
        flowGoodSentences = findViewById(R.id.p)
        textBadWordTitle = findViewById(R.id.T)
        flowBadWords = findViewById(R.id.o)
        textBadSentenceTitle = findViewById(R.id.R)
        flowBadSentences = findViewById(R.id.n)

        // content is string T followed by string U; start is where U first occurs in content, and
        // end is assigned U's length. For a T of 4 characters and a U of 3, start is 4 and end is
        // 3; both go to SpanUtils.colorSpan with colour i and size f.
        var string = context.getString(R.string.U)
        var content = context.getString(R.string.T) + string
        var start = content.indexOf(string)
        var end = string.length
        textGoodTitle.text = SpanUtils.colorSpan(
            start, end,
            content,
            ResourcesUtils.getColor(context, R.color.i),
            ResourcesUtils.getDimension(context, R.dimen.f).toInt()
        )

        // Same construction for the bad title, with string R followed by string S.
        string = context.getString(R.string.S)
        content = context.getString(R.string.R) + string
        start = content.indexOf(string)
        end = string.length
        textBadTitle.text = SpanUtils.colorSpan(
            start, end,
            content,
            ResourcesUtils.getColor(context, R.color.i),
            ResourcesUtils.getDimension(context, R.dimen.f).toInt()
        )
    }
}
