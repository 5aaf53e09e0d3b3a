/*
 * Shows a servicer's profile as a list of moments, with a header view above and a blank footer
 * below. newInstance stores the profile and badges as serializable arguments, and
 * onActivityCreated reads them back. That method then builds the header holder, gets a moment
 * query list and adapter from a MomentService obtained through ARouter, attaches them to the
 * ListView found in onCreateView, and starts a refresh. List updates set the header's has-moments
 * state, and follow changes for this servicer redraw the list. onCreateView must run before
 * onActivityCreated, because the latter uses listView.
 */
package com.rendavel.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.data.list.XCQueryList;
import cn.cydevex.ui.BaseListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.talk.baseservice.badge.Badge;
import com.obvalia.talk.baseservice.service.MomentService;
import com.obvalia.talk.profile.follow.FollowManager;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;

public class ServicerProfileDetailFragment extends Fragment
    implements BaseList.OnListUpdateListener, FollowManager.OnFollowChangedListener {
    private ServicerProfileDetailHeaderHolder headerHolder;
    private ListView listView;
    private ServicerProfile profile;
    private ArrayList<Badge> badges;
    private BaseListAdapter adapter;
    private XCQueryList queryList;

    /**
     * Builds an empty footer 96 dp tall, converted to pixels for the current screen, which leaves
     * blank space below the last list row.
     */
    private View createFooterView() {
        View decorView = new View(getActivity());
        decorView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidPlatformUtil.dpToPx(96.0F, getActivity())));
        return decorView;
    }

    /**
     * The values go into the fragment's argument Bundle under the keys "profile" and "badges", so
     * they survive recreation of the fragment. onActivityCreated reads them back under the same
     * keys.
     */
    public static ServicerProfileDetailFragment newInstance(ServicerProfile servicerProfile,
                                                            ArrayList<Badge> badges) {
        ServicerProfileDetailFragment fragment = new ServicerProfileDetailFragment();
        Bundle b = new Bundle();
        b.putSerializable("profile", servicerProfile);
        b.putSerializable("badges", badges);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Before the header exists, the list is only kept in the field. onActivityCreated later
     * replaces it with the argument value whenever arguments are present.
     */
    public void setBadges(ArrayList<Badge> badges) {
        this.badges = badges;
        if (null != headerHolder) {
            headerHolder.setBadges(badges);
        }
    }

    /**
     * Only the header receives the new profile; the profile field, which follow matching and the
     * moment query use, keeps the argument value. Before the header exists, the call has no
     * effect.
     */
    public void setProfile(ServicerProfile profile) {
        if (null != headerHolder) {
            headerHolder.setProfile(profile);
        }
    }

    @Override
    public void onFollowChanged(long servicerId, boolean followed) {
        // Only follow changes for the servicer shown here cause the adapter to re-bind its rows.
        if (servicerId == profile.getId()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            profile = (ServicerProfile) getArguments().getSerializable("profile");
            badges = (ArrayList<Badge>) getArguments().getSerializable("badges");
        }

        // A new header holder is built on every call, while the adapter and query list may carry
        // over from an earlier view.
        headerHolder = new ServicerProfileDetailHeaderHolder(getActivity(), profile);
        headerHolder.setProfile(profile);
        headerHolder.setBadges(badges);

        MomentService momentService = (MomentService)ARouter.getInstance().build("/moments/service/moment").navigation();
        // queryList and adapter are created only when null. Because fields outlive onDestroyView,
        // a recreated view reuses the same query list and adapter.
        if (queryList == null) {
            queryList = momentService.getMomentQueryList(profile.getId());
        }

        if (adapter == null) {
            adapter = momentService.createMomentAdapter(getActivity(), true, queryList, false, true, false);
        }
        // The listener is registered on every call and removed in onDestroyView, so each view
        // lifetime adds one registration.
        adapter.registerOnListUpdateListener(this);

        // Header and footer are added before setAdapter, because older ListView releases reject
        // header views added after an adapter is set.
        listView.addHeaderView(headerHolder.getView());
        listView.addFooterView(createFooterView());
        listView.setAdapter(adapter);
        // Loading starts only after the adapter and the update listener are in place, so the first
        // list update is not missed.
        queryList.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.profile_cap_g, container, false);
        listView = rootView.findViewById(R.id.u);
        // This registration is paired with its removal in onDestroyView, which keeps follow
        // callbacks limited to the time a view exists.
        FollowManager.getInstance().addFollowChangedListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.unregisterOnListUpdateListener(this);
        FollowManager.getInstance().removeFollowChangedListener(this);
    }

    /**
     * Each tracked lifecycle override calls super first and then reports the event to the tracking
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onListUpdate() {
        // The flag comes from the adapter's item count, so an empty moment list tells the header
        // there are no moments.
        headerHolder.setHasMoments(adapter.getCount() != 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
