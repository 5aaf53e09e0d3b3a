/*
 * Collects a free-text reply for an order whose id arrives as the "order_id" extra written by
 * launch. The nav-bar right button sends the reply through OrderOperation.replyOrder. On success
 * it posts a commit event and closes, and on failure it shows the error. Back with unsent text
 * asks for confirmation first.
 */
package com.rendavel.rating.teacher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.SDAlertDlg;

import com.rendavel.rating.R;
import com.rendavel.rating.teacher.operation.OrderOperation;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.constants.OrderEventType;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

public class ReplyActivity
    extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    private EditText replyEditText;
    private long orderId;


    public static void launch(Context context, long orderId) {

        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reply_order;
    }

    @Override
    protected void getViews() {
        replyEditText = findViewById(R.id.j);
    }

    @Override
    protected boolean initData() {

        // 0 is the default when the extra is absent, so a missing id makes initData return false.
        orderId = getIntent().getLongExtra("order_id", 0);

        return orderId != 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void onNavBarRightViewClick() {

        // An empty reply is refused with a toast before any request is made.
        if (TextUtils.isEmpty(replyEditText.getText())) {
            RendavelToastUtils.INSTANCE.showLongToastRes(R.string.j);
            return;
        }

        OrderOperation.replyOrder(this, orderId, replyEditText.getText()
                .toString(), new OrderOperation.OnReply() {

            @Override
            public void onSuccess() {
                EventBus.getDefault().post(
                        new Event(OrderEventType.kCommit));
                finish();
            }

            @Override
            public void onFailure(String error) {
                RendavelToastUtils.INSTANCE.showLongToast(error);
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (SDAlertDlg.dismissIfShowing(this)) {
            return;
        }
        // Empty text leaves at once; otherwise a dialog asks first, and onLeaveConfirmed closes
        // only on confirm.
        if (TextUtils.isEmpty(replyEditText.getText())) {
            super.onBackPressed();
        } else {
            SDAlertDlg.showDlg(
                    getString(R.string.u),
                    getString(R.string.K),
                    this, this::onLeaveConfirmed);
        }
    }

    private void onLeaveConfirmed(boolean confirm) {
        // Cancelling keeps the screen and its text.
        if (confirm) {
            finish();
        }
    }
}
