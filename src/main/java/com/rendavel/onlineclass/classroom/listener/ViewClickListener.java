/*
 * Click handler for classroom views that forwards a click on a user view to whichever bridge
 * registers have been set. Both registers are optional and set through the setters; a null one is
 * skipped.
 */
package com.rendavel.onlineclass.classroom.listener;

import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.rendavel.classroom.base.bridge.UserViewRegister;
import com.rendavel.classroom.base.bridge.WebBridgeRegister;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.image.MemberInfo;

public class ViewClickListener implements View.OnClickListener {

    private WebBridgeRegister webBridgeRegister;
    private UserViewRegister userViewRegister;

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The click is reported to the auto-click helper before any notification is sent.
        AutoClickHelper.onViewClicked(v);
        // Only views implementing IUserInfoView with non-null user info trigger notifications; any
        // other click is just tracked.
        if (v instanceof IUserInfoView) {
            MemberInfo userInfo = ((IUserInfoView) v).getUserInfo();
            if (userInfo != null) {
                if (webBridgeRegister != null) {
                    webBridgeRegister.notifyVideoPosition(userInfo.getUserId(), true, 0, 0);
                }
                if (userViewRegister != null) {
                    userViewRegister.notifyUserViewClick(userInfo.getUserId());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setUserViewRegister(UserViewRegister userViewRegister) {
        this.userViewRegister = userViewRegister;
    }

    public void setWebBridgeRegister(WebBridgeRegister webBridgeRegister) {
        this.webBridgeRegister = webBridgeRegister;
    }
}
