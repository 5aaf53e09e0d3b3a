/*
 * Builds 65 dp rows for servicer profiles from a BaseList. Each row shows an avatar, a display
 * name with the keyword colored inside it, a duration line and an optional country flag.
 * createItemView inflates a row and stores its ViewHolder as the view tag. bindItemView fills that
 * holder for one index. Tapping a row sends an analytics event if a key is set, then opens the
 * profile's member card through the profile service routed at "/app_common/service/profile".
 * setKeyword only stores the keyword, and it takes effect the next time rows are bound.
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

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.country.model.Country;
import com.obvalia.baselogic.country.model.CountryDataManager;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.utils.AndroidPlatformUtil;

/**
 * Rows of servicer profiles, with the current search keyword colored inside the getDisplayName()
 * text.
 */
public class ServicerSearchNameAdapter extends BaseListAdapter2<ServicerSearchNameAdapter.ViewHolder, ServicerProfile> {
    /**
     * When true, only the final row shows its divider. When false, every divider is hidden.
     */
    private boolean showLastDivider = true;
    /**
     * Null or empty means no highlighting.
     */
    private String keyword;

    public ServicerSearchNameAdapter(Context context, BaseList<? extends ServicerProfile> list) {
        super(context, list);
    }

    public ServicerSearchNameAdapter(Context context, BaseList<? extends ServicerProfile> list, boolean showLastDivider) {
        super(context, list);
        this.showLastDivider = showLastDivider;
    }

    @NonNull
    @Override
    protected View createItemView(int index, @NonNull ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        // Inflated with attachToRoot false because the adapter returns the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_servicer_search_name, parent, false);
        holder.avatar = view.findViewById(R.id.imvAvatar);
        holder.countryFlag = view.findViewById(R.id.imvFlag);
        holder.nameView = view.findViewById(R.id.tvName);
        holder.signView = view.findViewById(R.id.tvSign);
        holder.divider = view.findViewById(R.id.viewDivider);
        holder.clickArea = view.findViewById(R.id.vgItem);

        view.setTag(holder);
        // Every row gets a fixed 65 dp height at full width.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.dpToPx(65, context)));
        return view;
    }

    @Override
    protected void bindItemView(int index, @Nullable ViewHolder holder) {
        if (holder == null) {
            return;
        }
        final ServicerProfile profile = getItem(index);
        // highlight the matched part of the name, ignoring case
        if (!TextUtils.isEmpty(keyword)
                && profile.getDisplayName().toUpperCase()
                .contains(keyword.toUpperCase())) {
            // The start index comes from the upper-cased name. For example, "Anna Lee" with
            // keyword "lee" gives index 5 and length 3, so "Lee" is colored.
            holder.nameView.setText(SpanUtils.colorSpan(
                    profile.getDisplayName().toUpperCase().indexOf(keyword.toUpperCase()),
                    keyword.length(),
                    profile.getDisplayName(),
                    context.getResources().getColor(R.color.search_highlight)));
        } else {
            holder.nameView.setText(profile.getDisplayName());
        }

        ImageLoaderImpl.getInstance().displayCircleImage(profile.getAvatarUrl(), holder.avatar, R.mipmap.default_avatar);
        holder.signView.setText(context.getString(R.string.search_servicer_desc_format, profile.getDurationText()));
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @AutoClick
            @SensorsDataInstrumented
            public void onClick(View v) {
                AutoClickHelper.onViewClicked(v);
                // The event is skipped when no analytics key was set. That happens when
                // setAnalyticsKeys was never called with a non-empty key.
                if(!TextUtils.isEmpty(analyticsKey)){
                    UMAnalyticsHelper.onEvent(context, analyticsKey, analyticsTag);
                }

                ProfileService service = (ProfileService)ARouter.getInstance().build("/app_common/service/profile").navigation();
                // A missing profile service makes the tap do nothing beyond the analytics.
                if (null != service) {
                    service.showMemberCard(context, profile);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With 5 items, only index 4 shows its divider, and only when showLastDivider is true.
        if (showLastDivider && index == getItemCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // Hidden first, so a reused row never keeps the flag of an earlier profile. It is shown
        // again only when the country code resolves to a country with a flag URL.
        holder.countryFlag.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(profile.countryCode())) {
            Country country = CountryDataManager.getInstance().getCountry(profile.countryCode());
            if (null != country && !TextUtils.isEmpty(country.countryFlagUrl())) {
                holder.countryFlag.setVisibility(View.VISIBLE);
                ImageLoaderImpl.getInstance().displayImage(country.countryFlagUrl(), holder.countryFlag);
            }
        }
    }

    /**
     * Does not redraw anything. The new keyword is used when rows are bound again, such as after
     * the list updates.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Holds the row's views so binding avoids repeated findViewById calls.
     */
    class ViewHolder{
        public ImageView avatar, countryFlag;
        public TextView nameView, signView;
        public View divider, clickArea;

    }
}
