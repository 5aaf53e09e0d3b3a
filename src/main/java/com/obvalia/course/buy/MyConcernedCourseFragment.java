/*
 * Shows the my-courses screen as a fragment holding only the purchased lessons fragment. A child
 * fragment transaction places that fragment in its container with fade animations. A non-empty tip
 * route argument is shown in a non-cancelable dialog. Back navigation goes through the fragment
 * transactor when one exists and otherwise falls back to the activity. Activity results are
 * forwarded to the embedded lessons fragment.
 */
package com.obvalia.course.buy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cydevex.ui.widget.SDAlertDlg;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.course.R;
import com.obvalia.course.databinding.FragmentCourseConcernedBinding;
import com.obvalia.data.UMAnalyticsHelper;

import org.jetbrains.annotations.Nullable;

@Route(name = "我的课程", path = "/course/fragment/buy/collection")
public class MyConcernedCourseFragment extends BaseFragment<FragmentCourseConcernedBinding> {

    private Fragment lessonsFragment;

    @Autowired(name = "tip")
    String mTip;

    @Override
    protected boolean initData() {
        UMAnalyticsHelper.onEvent(getMActivity(), "my_course_buy", "页面进入");

        return true;
    }

    @Override
    protected void initViews() {
        dataBindingView.navBar.setTitle(getString(R.string.my_courses));

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The animations have to be set before replace, because a transaction applies them only to
        // operations added after the call.
        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        lessonsFragment = (Fragment) ARouter.getInstance().build("/course/fragment/purchased/lessons")
                .navigation();
        // Replace swaps out any fragment already in the container instead of stacking a second one
        // on top.
        transaction.replace(R.id.fragment_container, lessonsFragment);
        transaction.commit();

        if (!TextUtils.isEmpty(mTip)) {
            SDAlertDlg.show(mTip, getMActivity(), null)
                    .setCancelable(false)
                    .setConfirmTextColor(R.color.dialog_button)
                    .setConfirmText(getString(R.string.tip_confirm));
        }

        setupNavBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super is always called here, and the lessons fragment also receives the same result.
        super.onActivityResult(requestCode, resultCode, data);
        if (lessonsFragment != null) {
            lessonsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_concerned;
    }

    @Override
    @Nullable
    public View getNavBar() {
        return dataBindingView.navBar;
    }

    private void setupNavBar() {
        dataBindingView.navBar.setBackViewClickListener(this::onBackClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // When the fragment is hosted by a transactor it steps back through transactBack(-1,
        // null); otherwise the host activity handles back.
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactBack(-1, null);
        } else {
            getMActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
