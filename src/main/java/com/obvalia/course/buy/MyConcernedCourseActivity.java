/*
 * Hosts a tabbed pager of the user's course lists, with each fragment fetched by ARouter path. In
 * course-only mode there is a single purchased tab and the tab strip is hidden. Otherwise there
 * are purchased and collected tabs, plus a live tab in the middle when the live fragment route
 * resolves. The tab strip and pager move together: scrolling moves the indicator, and tapping a
 * tab moves the pager. An optional tip extra is passed to the purchased fragment and shown in a
 * dialog.
 */
package com.obvalia.course.buy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cydevex.ui.widget.SDAlertDlg;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.FragmentSelector;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.course.R;
import com.obvalia.course.databinding.ActivityCourseConcernedBinding;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.widgets.NavigationBarNew;

@Route(name = "我课程聚合页面：包含购买和收藏", path = "/course/activity/buy/collection")
public class MyConcernedCourseActivity extends BaseBindingActivity<RendaVelViewModel, ActivityCourseConcernedBinding> {

    private FragmentPagerAdapter pagerAdapter;
    /**
     * The default size of three fits the three-tab case, which fills these arrays in place. The
     * other cases replace them with shorter arrays, and fragments must stay as long as titles so
     * tabs and pages line up.
     */
    private String[] titles = new String[3];
    private Fragment[] fragments = new Fragment[titles.length];
    private Fragment lessonsFragment;
    private String tip;

    /**
     * Ignores a tab index at or beyond the adapter's count before scrolling the pager with
     * animation.
     */
    private void selectPage(int index) {
        if (pagerAdapter.getCount() > index) {
            mBindingView.viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    protected void initViews() {

        // Built with the tip before the branches, so every layout uses this one purchased
        // fragment; onActivityResult also forwards to it.
        lessonsFragment = (Fragment) ARouter.getInstance().build("/course/fragment/purchased/lessons")
                .withString("tip", tip)
                .navigation();
        if (BaseApp.isCourseOnly()) {
            ((NavigationBarNew)findViewById(R.id.nav_bar)).setTitle(getString(R.string.my_courses));
            titles = new String[1];
            titles[0] = getString(R.string.purchased_courses);
            mBindingView.tabIndicator.setVisibility(View.GONE);

            fragments = new Fragment[1];
            fragments[0] = lessonsFragment;
        } else {
            Fragment directBroadcastFragment = (Fragment) ARouter.getInstance().build("/livecast/directbroadcasting/fragment/bought").navigation();
            Fragment collectFragment = (Fragment) ARouter.getInstance().build("/course/fragment/my/collected").navigation();

            // A null live fragment means that route did not resolve, so the layout falls back to
            // two tabs.
            if (null == directBroadcastFragment) {
                titles = new String[2];
                titles[0] = getString(R.string.purchased_courses);
                titles[1] = getString(R.string.collected_courses);

                fragments = new Fragment[2];
                fragments[0] = lessonsFragment;
                fragments[1] = collectFragment;
            } else {
                titles[0] = getString(R.string.purchased_courses);
                titles[1] = getString(R.string.live_courses);
                titles[2] = getString(R.string.collected_courses);

                fragments[0] = lessonsFragment;
                fragments[1] = directBroadcastFragment;
                fragments[2] = collectFragment;
            }

            mBindingView.tabIndicator.setVisibility(View.VISIBLE);
        }

        mBindingView.tabIndicator.setTitles(titles);
        mBindingView.tabIndicator.setIndicatorColor(getResources().getColor(R.color.highlight));

        pagerAdapter = getFragmentAdapter(new FragmentSelector() {
            @Override
            public int getItemPosition(@NonNull Object object) {
                return -1;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        });
        mBindingView.viewPager.setAdapter(pagerAdapter);
        mBindingView.viewPager.setCurrentItem(0, true);


        // The tip dialog is not cancelable and has no confirm handler, so confirming only
        // dismisses it.
        if (!TextUtils.isEmpty(tip)) {
            SDAlertDlg.show(tip, this, null)
                    .setCancelable(false)
                    .setConfirmTextColor(R.color.dialog_button)
                    .setConfirmText(getString(R.string.tip_confirm));
        }

        mBindingView.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager has settled exactly on a page, and only then are
                // positions 1 and 2 logged.
                if (positionOffset == 0) {
                    if (position == 1) {
                        UMAnalyticsHelper.onEvent(MyConcernedCourseActivity.this, "my_course_buy", "直播TAB进入");
                    } else if (position == 2) {
                        UMAnalyticsHelper.onEvent(MyConcernedCourseActivity.this, "my_course_buy", "收藏TAB进入");
                    }
                }
                // Passes the page and the fractional offset to the indicator: halfway from tab 0
                // to tab 1 gives position 0 and offset 0.5.
                mBindingView.tabIndicator.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int state) {

            }
        });
        mBindingView.tabIndicator.setOnItemClick(this::selectPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the purchased fragment when it exists. Super is called only when that
        // fragment is null, so the other tabs do not receive results through here.
        if (lessonsFragment != null) {
            lessonsFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_concerned;
    }

    @Override
    protected boolean initData() {
        // The tip read here drives the fragment argument and the dialog in initViews; null or
        // empty skips the dialog.
        tip = getIntent().getStringExtra("tip");
        return true;
    }
}
