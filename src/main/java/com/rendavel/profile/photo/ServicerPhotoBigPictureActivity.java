/*
 * Shows a member's photos full screen in a swipeable pager that opens at a given position and lets
 * the user share the photo on screen. initData reads the launch extras and builds a PhotoList.
 * initViews wraps that list in a PagerAdapter that creates one zoomable view per page and asks for
 * the next page of photos as the user nears the end of what is loaded. Each list update refreshes
 * the adapter and, until the first page selection, jumps back to the starting position. A text
 * view shows the current position over the expected total, and sharing first loads the bitmap,
 * then passes it to InitShareView.
 */
package com.rendavel.profile.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.picture.PictureMessageContent;
import cn.obvalia.picture.ViewZoomAndCover;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendavel.profile.R;
import com.rendavel.profile.photo.modle.PhotoList;
import com.rendavel.profile.utils.InitShareView;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.image.MemberInfo;
import com.obvalia.image.Photo;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

@Route(path = "/profile/activity/servicer/photo/big/picture", group = "profile")
public class ServicerPhotoBigPictureActivity extends
    BaseBindingActivity<RendaVelViewModel, ViewDataBinding>
    implements ViewPager.OnPageChangeListener,
    ViewZoomAndCover.OnShareButtonClick, BaseList.OnListUpdateListener {

  private PhotoList photoList;
  /**
   * Starting pager position, read from the "index" extra.
   */
  private int currentIndex = 0;
  /**
   * Expected number of pages: the "count" extra plus one when the owner item is shown. It is used
   * both as the counter's denominator and as the cap for paging.
   */
  private int totalCount = 0;
  private TextView indexText;
  private ViewPager viewPager;
  private PagerAdapter pagerAdapter;
  /**
   * Stays true until the first onPageSelected callback. While true, every list update pulls the pager back to
   * currentIndex.
   */
  private boolean needScrollToIndex = true;


  /**
   * Every extra written here is read back in initData under the same key. index is a pager
   * position, so it counts any header items that PhotoList places in front of the photos.
   */
  public static void start(
      Context context,
      MemberInfo owner,
      int index,
      int count,
      boolean isNative) {
    Intent intent = new Intent(context, ServicerPhotoBigPictureActivity.class);
    intent.putExtra("index", index);
    intent.putExtra("count", count);
    intent.putExtra("owner", owner);
    intent.putExtra("native", isNative);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.f;
  }

  @Override
  public boolean supportDataBinding() {
    return false;
  }

  @Override
  protected void getViews() {
    viewPager = findViewById(R.id.G2);
    indexText = findViewById(R.id.i1);
  }

  @Override
  protected boolean initData() {
    currentIndex = getIntent().getIntExtra("index", 0);
    MemberInfo owner = (MemberInfo) getIntent().getSerializableExtra("owner");
    totalCount = getIntent().getIntExtra("count", 0);
    boolean showOwnerItem = getIntent().getBooleanExtra("native", false);
    // The owner item takes one extra pager slot, so a count of 10 with native set gives totalCount
    // 11.
    if (showOwnerItem) {
      totalCount++;
    }
    // Stops setup with photoList still null. onCreate, onDestroy and the adapter's getCount check
    // for that null.
    if (totalCount == 0 || owner == null) {
      return false;
    }
    photoList = new PhotoList(owner, showOwnerItem);
    // For a deep starting index, the first query asks for index + 1 items. With index 25 the limit
    // is 26, so the target page is in the first response and onListUpdate can jump straight to it.
    if (currentIndex > 20) {
      photoList.setLimit(currentIndex + 1);
    }
    return true;
  }

  @Override
  protected void initViews() {
     pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
          // Reports zero pages until initData has built the list.
          if (null == photoList) {
            return 0;
          }
          return photoList.itemCount();
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
          container.removeView((View) object);
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
          // position is always below itemCount, because getCount returns that same value.
          Photo photo = photoList.itemAt(position);
          // The activity is passed as the share-button listener, so its onShare runs for this
          // page.
          ViewZoomAndCover viewZoomAndCover = new ViewZoomAndCover(ServicerPhotoBigPictureActivity.this, true, ServicerPhotoBigPictureActivity.this);
          viewZoomAndCover.setPicture(photo.getPicture());
          container.addView(viewZoomAndCover);
          viewZoomAndCover.showLoading();
          // Load the next page when approaching the end of the loaded photos
          if (position == photoList.itemCount() - 3
              && photoList.itemCount() < totalCount
              && photoList.hasMore()) {
            photoList.queryMore();
          }
          return viewZoomAndCover;
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
          // instantiateItem returns the page view itself, so identity comparison is enough, and
          // destroyItem can remove the object directly as a View.
          return view == object;
        }
      };
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The first load starts here. Its result reaches onListUpdate through the listener added in
    // registerListeners.
    if (photoList != null) {
      photoList.refresh();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the listener so later list updates no longer reach this finished activity.
    if (photoList != null) {
      photoList.unregisterOnListUpdateListener(this);
    }
  }

  @Override
  protected void registerListeners() {
    photoList.registerOnListUpdateListener(this);
  }

  @Override
  public void onListUpdate() {
    // The adapter is refreshed before the jump so that the pager knows about the newly loaded
    // positions and can reach currentIndex.
    pagerAdapter.notifyDataSetChanged();
    if (needScrollToIndex) {
      viewPager.setCurrentItem(currentIndex, false);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Shows a one-based position, for example "3/11" on the third page of 11.
    indexText.setText(String.format(Locale.getDefault(),"%d/%d", viewPager.getCurrentItem() + 1, totalCount));
  }

  @Override
  public void onPageSelected(int position) {
    // The first selected page ends the automatic jump, so later page loads leave the user where
    // they are.
    if (needScrollToIndex) {
      needScrollToIndex = false;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  private void sharePicture(String uri, boolean complete, final Bitmap bitmap, String url) {
    // The picture is shared only after a completed load. The bitmap goes out together with the
    // original uri.
    if (complete) {
      InitShareView.sharePicture(getActivity(), new PictureMessageContent(uri, bitmap), uri);
    }
  }

  @Override
  public void onShare(final String uri) {
    // The image is loaded through the shared loader first, and the share happens in its callback.
    ImageLoaderImpl.getInstance().loadImage(uri, (complete, bitmap, loadedUrl) ->
            sharePicture(uri, complete, bitmap, loadedUrl));
  }
}
