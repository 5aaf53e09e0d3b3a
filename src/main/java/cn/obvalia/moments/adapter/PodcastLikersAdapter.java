/*
 * Shows the users who liked a podcast as a list of rows with an avatar, a display name and a
 * divider. createItemView inflates a row, gives it a fixed 65dp height and stores a ViewHolder as
 * the view's tag. bindItemView fills that holder for one position: it looks up the member by the
 * item's user id and sets the divider margins by the row's position. Tapping a row asks the
 * profile service, looked up through ARouter, to show that member's card.
 */
package cn.obvalia.moments.adapter;

import android.content.Context;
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
import cn.weldalor.im.chat.MemberInfoManager;
import cn.obvalia.moments.R;
import cn.obvalia.moments.model.PodcastLike;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.MemberInfo;
import com.obvalia.utils.AndroidPlatformUtil;

public class PodcastLikersAdapter
    extends BaseListAdapter2<PodcastLikersAdapter.ViewHolder, PodcastLike> {
  /**
   * Created once in the constructor from the adapter's context and reused for every row.
   */
  private LayoutInflater inflater ;

  public PodcastLikersAdapter(Context context,
                              BaseList<? extends PodcastLike> list) {
    super(context, list);
    inflater = LayoutInflater.from(context);
  }

  @NonNull
  @Override
  protected View createItemView(int position, @NonNull ViewGroup parent) {
    ViewHolder holder = new ViewHolder();
    // The null parent means the root's XML layout parameters are not applied, so the row's size is
    // set explicitly below.
    View view = inflater.inflate(R.layout.view_item_podcast_liker, null);
    holder.avatar = view.findViewById(R.id.img_avatar);
    holder.nameText = view.findViewById(R.id.text_name);
    holder.divider = view.findViewById(R.id.divider);
    holder.clickArea = view.findViewById(R.id.click_area);
    // Keeps the holder on the view so binding can reach the child views without searching again.
    view.setTag(holder);
    // Rows have full width and a fixed height of 65dp converted to pixels; AbsListView params are
    // used because the rows sit in a list view.
    AbsListView.LayoutParams params =
        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.dpToPx(65,
            context));
    view.setLayoutParams(params);
    return view;
  }

  @Override
  protected void bindItemView(int position, @Nullable ViewHolder holder) {
    // If no holder is given, nothing is bound and the row keeps its old content.
    if (null == holder) {
      return;
    }

    PodcastLike like = dataList.itemAt(position);
    // Member info is looked up by user id on every bind; it is final so the click listener below
    // can capture it.
    final MemberInfo memberInfo = MemberInfoManager.getInstance().getMemberInfo(like.getUserId());
    ImageLoaderImpl.getInstance().displayCircleImage(memberInfo.avatarUrl(), holder.avatar,
                                           R.mipmap.default_avatar);
    holder.nameText.setText(memberInfo.displayName());

    ViewGroup.MarginLayoutParams params =
        (ViewGroup.MarginLayoutParams) holder.divider.getLayoutParams();
    // If the divider has no layout params yet, a full-width, 1px-high set is used instead.
    if (null == params) {
      params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    // The last row's divider spans the full width and every other row's is inset 15dp on each
    // side; with 3 items, position 2 gets zero margins and positions 0 and 1 get the inset.
    if (position == dataList.itemCount() - 1) {
      params.setMargins(0, 0, 0, 0);
    } else {
      params.setMargins(AndroidPlatformUtil.dpToPx(15, context), 0,
                        AndroidPlatformUtil.dpToPx(15, context), 0);
    }

    // The params are set again so the changed margins take effect on the view.
    holder.divider.setLayoutParams(params);

    // A new listener is attached on each bind and replaces the old one, so a reused row opens the
    // card of the member it now shows.
    holder.clickArea.setOnClickListener(new View.OnClickListener() {
      @Override
      @AutoClick
      @SensorsDataInstrumented
      public void onClick(View v) {
        // The two tracking calls wrap the real action, which resolves the profile service by its
        // route path and casts it before showing the card.
        AutoClickHelper.onViewClicked(v);
        ((ProfileService) ARouter.getInstance()
            .build("/app_common/service/profile")
            .navigation()).showMemberCard(context, memberInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  class ViewHolder {
    public ImageView avatar;
    public TextView nameText;
    public View divider;
    public View clickArea;
  }
}
