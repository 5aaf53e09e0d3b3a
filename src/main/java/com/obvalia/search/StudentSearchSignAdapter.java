/*
 * Turns a list of MemberInfo students into fixed-height search rows. Each row shows the name with
 * the current keyword colored and a round avatar; the sign and flag are hidden. createItemView
 * inflates a row and keeps its views in a ViewHolder on the tag, and bindItemView fills that
 * holder for a position. setKeyword only stores the text, so rows show a new keyword when they are
 * next bound. A tap asks the router for the profile service and shows the member's card.
 */
package com.obvalia.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.utils.AndroidPlatformUtil;

/**
 * Rows of students, with the search keyword colored inside the name. A tap opens the student's
 * card.
 */
public class StudentSearchSignAdapter extends BaseListAdapter2<StudentSearchSignAdapter.ViewHolder, MemberInfo> {
    /**
     * When true, the last row shows its divider. Every other row hides it in either case.
     */
    private final boolean showLastDivider;
    /**
     * While null or empty, no part of any name is colored.
     */
    private String keyword;

    public StudentSearchSignAdapter(Context context, BaseList<? extends MemberInfo> list, boolean showLastDivider) {
        super(context, list);
        this.showLastDivider = showLastDivider;
    }

    @NonNull
    @Override
    protected View createItemView(int index, @NonNull ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_servicer_search_name, parent, false);
        holder.avatar = view.findViewById(R.id.imvAvatar);
        holder.countryFlag = view.findViewById(R.id.imvFlag);
        holder.nameView = view.findViewById(R.id.tvName);
        holder.signView = view.findViewById(R.id.tvSign);
        holder.divider = view.findViewById(R.id.viewDivider);
        holder.clickArea = view.findViewById(R.id.vgItem);
        view.setTag(holder);
        // Every row gets the same fixed height, taken from dpToPx(65, context) and matching the
        // parent's width.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.dpToPx(65, context)));
        return view;
    }

    @Override
    protected void bindItemView(int index, @Nullable ViewHolder holder) {
        // A null holder gives nothing to fill, so the row is left as it is.
        if (holder == null) {
            return;
        }
        final MemberInfo member = getItem(index);
        // A null display name is shown as an empty string, which never contains a non-empty
        // keyword.
        String name = member.getDisplayName() == null ? "" : member.getDisplayName();
        // The match ignores case by upper-casing both sides. For the name "Anna Lee" and the
        // keyword "lee", the index is 5 and the length 3, so characters 5 to 7 of the original
        // name are colored.
        if (!TextUtils.isEmpty(keyword) && name.toUpperCase().contains(keyword.toUpperCase())) {
            holder.nameView.setText(SpanUtils.colorSpan(
                    name.toUpperCase().indexOf(keyword.toUpperCase()),
                    keyword.length(),
                    name,
                    context.getResources().getColor(R.color.search_highlight)));
        } else {
            holder.nameView.setText(name);
        }
        ImageLoaderImpl.getInstance().displayCircleImage(member.getAvatarUrl(), holder.avatar, R.mipmap.default_avatar);
        holder.signView.setVisibility(View.GONE);
        holder.countryFlag.setVisibility(View.GONE);
        holder.clickArea.setOnClickListener(v -> {
            // The lookup is made on each tap. If the route gives no service, the tap only reports
            // the click.
            ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
            if (null != service) {
                service.showMemberCard(context, member);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // With showLastDivider true and 10 items, only index 9 shows the divider.
        holder.divider.setVisibility(showLastDivider && index == getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows already on screen keep their old coloring until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    class ViewHolder {
        public ImageView avatar, countryFlag;
        public TextView nameView, signView;
        public View divider, clickArea;
    }
}
