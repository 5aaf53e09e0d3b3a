/*
 * Offers other modules a factory, reached through the router path "/search/service", that wraps a
 * caller's group query list in a ListAdapter. Each row shows a group's name, sign and round
 * avatar. A tap sends the caller's analytics event if one was given, opens the group's apply page
 * by its dialog id, and then reports the click to the tracker.
 */
package com.obvalia.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.data.list.IQueryList;
import cn.cydevex.ui.BaseListAdapter;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.base.Group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.service.SearchService;
import com.rendavel.chat.group.GroupApplyActivity;

/**
 * Search lists for other modules: k gives the list of groups (avatar, name, sign per row); a tap
 * reports the caller's event and label, then opens the group's page to join it.
 */
@Route(path = "/search/service")
public class SearchServiceImpl implements SearchService {

    /**
     * There is nothing to prepare. The router calls this when it first creates the service, and
     * the method is left empty.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public ListAdapter createGroupListAdapter(Activity activity, IQueryList groups, String event, String label) {
        // groups must be a BaseList of Group. The cast is unchecked, so this is not verified here.
        GroupSearchAdapter adapter = new GroupSearchAdapter(activity, (BaseList<? extends Group>) groups);
        adapter.setAnalyticsKeys(event, label);
        return adapter;
    }

    static class GroupSearchAdapter extends BaseListAdapter<Group> {

        GroupSearchAdapter(Context context, BaseList<? extends Group> list) {
            super(context, list);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. Only a null convertView inflates a new layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_item_servicer_search_name, parent, false);
            }
            final Group group = (Group) getItem(position);
            ((TextView) convertView.findViewById(R.id.tvName)).setText(group.getName());
            ((TextView) convertView.findViewById(R.id.tvSign)).setText(group.getSign());
            ImageLoaderImpl.getInstance().displayCircleImage(group.getAvatar(), convertView.findViewById(R.id.imvAvatar), R.drawable.chat_default_group_avatar);
            // A new listener is set on every bind, so a recycled row opens the group it now shows
            // and not the one it showed before.
            convertView.findViewById(R.id.vgItem).setOnClickListener(v -> {
                // When the key is null or empty, no event is sent, but the group page still opens.
                if (!TextUtils.isEmpty(analyticsKey)) {
                    UMAnalyticsHelper.onEvent(context, analyticsKey, analyticsTag);
                }
                GroupApplyActivity.open(context, group.getDialogId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return convertView;
        }
    }
}
