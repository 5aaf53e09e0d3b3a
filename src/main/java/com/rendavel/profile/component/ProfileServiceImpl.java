/*
 * Sends every ProfileService call that shows a member to a single openProfile method, which opens
 * the teacher or the student page through ARouter. showMemberProfile, showMemberCard and
 * showMemberDetail ignore their extra arguments and open the same page. refreshProfile and
 * getAccountProfile use the teacher or customer account singleton, depending on
 * BaseApp.isTeacherApp.
 */
package com.rendavel.profile.component;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.profile.account.CustomerAccountProfile;
import com.obvalia.talk.profile.account.IAccountProfile;
import com.obvalia.talk.profile.account.ServerAccountProfile;
import com.obvalia.talk.profile.profile.ServicerProfile;

/**
 * Opens a member's profile page: a teacher's (role 1) with the servicer page, anyone else's with
 * the student page. The signed-in user's own profile is the teacher or the customer one, by app.
 */
@Route(path = "/app_common/service/profile")
public class ProfileServiceImpl implements ProfileService {

    private static final int ROLE_TEACHER = 1;

    @Override
    public void init(Context context) {
    }

    @Override
    public void openProfile(Context context, MemberInfo memberInfo) {
        // Without the flag, a teacher's page opens in its normal, non-junior form.
        openProfile(context, memberInfo, false);
    }

    /**
     * asJunior shows a teacher's page in its junior form whichever app is running.
     */
    @Override
    public void openProfile(Context context, MemberInfo memberInfo, boolean asJunior) {
        // A null member opens nothing.
        if (memberInfo == null) {
            return;
        }
        if (memberInfo.hasRole(ROLE_TEACHER)) {
            // A ServicerProfile is passed as it is and any other member is wrapped, so on this
            // branch "profile" always carries a ServicerProfile.
            ServicerProfile profile = memberInfo instanceof ServicerProfile
                    ? (ServicerProfile) memberInfo : new ServicerProfile(memberInfo);
            ARouter.getInstance().build("/profile/activity/teacher")
                    .withSerializable("profile", profile)
                    .withBoolean("as_junior", asJunior)
                    .navigation(context);
        } else {
            // A non-teacher is sent as the plain member under "memberInfo", with no junior flag.
            ARouter.getInstance().build("/profile/activity/student")
                    .withSerializable("memberInfo", memberInfo)
                    .navigation(context);
        }
    }

    @Override
    public void showMemberProfile(Context context, MemberInfo memberInfo, boolean forever, String chatId) {
        openProfile(context, memberInfo);
    }

    @Override
    public void showMemberCard(Context context, MemberInfo memberInfo) {
        openProfile(context, memberInfo);
    }

    @Override
    public void showMemberDetail(Context context, MemberInfo memberInfo, boolean forbidChat) {
        openProfile(context, memberInfo);
    }

    @Override
    public void refreshProfile() {
        // Refreshes whichever account singleton getAccountProfile picks for the running app.
        getAccountProfile().refresh();
    }

    @Override
    public IAccountProfile getAccountProfile() {
        return BaseApp.isTeacherApp() ? ServerAccountProfile.getInstance() : CustomerAccountProfile.getInstance();
    }
}
