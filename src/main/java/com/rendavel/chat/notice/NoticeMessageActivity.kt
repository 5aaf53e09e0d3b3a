/*
 * Shows the notice messages held by the NoticeMessageManager singleton in a pull-to-refresh list
 * and redraws the list whenever that manager reports an update. The base class hooks getViews,
 * initData, initViews and registerListeners find the list, fetch the manager, attach the adapter
 * and hook up the refresh callbacks. onCreate registers this activity as a manager listener and
 * onDestroy removes it, so updates reach the adapter only between those two calls. Pulling up asks
 * for confirmation and then clears the manager's messages; pulling down does nothing. start opens
 * the screen with a ChatInfo extra, which onCreate hands to ChatManager.
 */
package com.rendavel.chat.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import cn.cydevex.ui.widget.SDAlertDlg
import cn.cydevex.ui.widget.pulltorefresh.PullToRefreshBase
import cn.cydevex.ui.widget.queryview.QueryListView
import cn.weldalor.im.chat.ChatInfo
import cn.weldalor.im.chat.ChatManager
import cn.weldalor.im.chat.OnMessageUpdateListener
import cn.weldalor.im.comment.NoticeMessageManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.chat.R
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

import androidx.databinding.ViewDataBinding

@Route(path = "/message/activity/notice")
class NoticeMessageActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>(), OnMessageUpdateListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private var queryListView: QueryListView? = null
    private var adapter: NoticeMessageAdapter? = null
    /**
     * Assigned in initData. initViews and onPullUpToRefresh read it, so it must be set before
     * either runs.
     */
    private lateinit var manager: NoticeMessageManager

    override fun getLayoutResId(): Int {
        return R.layout.chat_activity_notice
    }

    override fun getViews() {
        queryListView = findViewById(R.id.Y0)
    }

    override fun initData(): Boolean {
        manager = NoticeMessageManager.getInstance()
        return true
    }

    override fun initViews() {
        mNavBar?.setTitle(getString(R.string.chat_notice_title))
        // The adapter reads manager's list on each call rather than copying it, so clearing or
        // updating the manager shows up after refresh.
        adapter = NoticeMessageAdapter(this, manager)
        (queryListView?.refreshableView as ListView?)?.adapter = adapter
    }

    override fun registerListeners() {
        queryListView?.setOnRefreshListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with removeListener in onDestroy, so a finished activity does not keep receiving
        // onMessageUpdate calls.
        NoticeMessageManager.getInstance().addListener(this)
        // The extra is present when the screen is opened through start; without it, ChatManager is
        // not touched. The cast expects the extra to be a ChatInfo.
        if (intent.hasExtra("chat_info")) {
            ChatManager.getInstance().refreshInfo(intent.getSerializableExtra("chat_info") as ChatInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NoticeMessageManager.getInstance().removeListener(this)
    }

    /**
     * Any update triggers a full redraw of the list; chatid is not used.
     */
    override fun onMessageUpdate(chatid: Long) {
        adapter?.refresh()
    }

    /**
     * Pull-down is accepted but does nothing.
     */
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {

    }

    /**
     * onRefreshComplete is posted so it runs after this callback returns. Messages are cleared only if the user
     * confirms the dialog; cancelling keeps them.
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
        queryListView?.post {
            queryListView?.onRefreshComplete()
        }
        SDAlertDlg.showDlg(getString(R.string.chat_clear_confirm), this, SDAlertDlg.OnSDAlertDlgListener { confirm ->
            if (confirm) {
                manager.clearMessages()
            }
        }).setConfirmText(getString(R.string.chat_clear))

    }

    companion object {

        fun start(context: Context, chatInfo: ChatInfo) {
            // Logs a page-entry event under a key that differs between the teacher app and the
            // customer app, then launches with the ChatInfo as a serializable extra.
            UMAnalyticsHelper.onEvent(context, if (BaseApp.isTeacherApp()) "podcast_comment_servicer" else "podcast_comment_customer", "页面进入")
            val intent = Intent(context, NoticeMessageActivity::class.java)
            intent.putExtra("chat_info", chatInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Returning false opts this screen out of the base class's data binding, so views are found
     * with findViewById in getViews.
     */
    override fun supportDataBinding(): Boolean {
        return false
    }

}
