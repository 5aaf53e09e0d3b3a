/*
 * Pages through a picture list full screen and, when the options allow, lets the user pick
 * pictures up to a limit or share the current one. start() puts the list in the static
 * s_pendingPictures and passes the picks and options in the intent. initData builds pictures from
 * that static, unless the launch came through the router, and then appends any "pictures" extra.
 * The checkbox edits selectedPictures for the current page. onPageScrolled sets the checkbox to
 * match each page, using ignoreCheckChange so this programmatic change leaves the picks alone. The
 * save path and the back key both return selectedPictures and a send flag.
 */
package cn.obvalia.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.picture.PictureMessageContent;
import cn.obvalia.picture.databinding.ActivityShowBigPictureBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.service.ShareService;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.ImmersionUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import me.jessyan.autosize.internal.CustomAdapt;

import org.jetbrains.annotations.NotNull;

@Route(path = "/image_select/picture/show/big")
public class ShowBigPictureActivity extends BaseBindingActivity<RendaVelViewModel, ActivityShowBigPictureBinding> implements ViewPager.OnPageChangeListener, View.OnClickListener, ViewZoomAndCover.OnShareButtonClick, CustomAdapt {
    /**
     * Membership is always judged by url, both in isPictureSelected and in removeSelected.
     */
    private ArrayList<Picture> selectedPictures;
    private ArrayList<Picture> pictures = new ArrayList<>();
    private int currentIndex = 0;
    private int maxCount;
    /**
     * Set just before a programmatic setChecked, so that the resulting onSelectChanged consumes
     * and resets the flag without editing the picks.
     */
    private boolean ignoreCheckChange = false;

    /**
     * A maxCount of 0 or less means no limit. At the limit a toast is shown: with maxCount 3 and 3
     * picks, this returns false.
     */
    private boolean canSelectMore() {
        if (maxCount <= 0) {
            return true;
        }
        if (selectedPictures.size() >= maxCount) {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.picture_select_limit, maxCount));
            return false;
        }
        return true;
    }

    private boolean isPictureSelected(Picture picture) {
        for (Picture pic : selectedPictures) {
            if (Objects.equals(pic.getUrl(), picture.getUrl())) {
                return true;
            }
        }
        return false;
    }

    private void shareImage(String url, boolean success, Bitmap bitmap, String loadedUrl) {
        // A failed load shares nothing. On success the bitmap and url become picture message
        // content, and the url fills both address fields of the share call.
        if (success) {
            ShareService shareService = (ShareService) ARouter.getInstance().build("/app_common/service/share").navigation();
            PictureMessageContent content = new PictureMessageContent(url, bitmap);
            RendaVelShareContent shareContent = new RendaVelShareContent(ChatMessageType.kPicture, content.toJson().toString());
            shareContent.setImageOnly(true);
            shareService.share(getActivity(),
                    ViewModuleShare.WXMediaType.kImage,
                    getString(R.string.picture_share_title),
                    null,
                    null,
                    url,
                    url, shareContent,
                    null,
                    null,
                    null,
                    true);
        }
    }

    @SensorsDataInstrumented
    private void onSelectChanged(CompoundButton compoundButton, boolean isChecked) {
        // The flag is consumed once, so the next user tap is handled normally.
        if (ignoreCheckChange) {
            ignoreCheckChange = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            return;
        }

        int count = pictures == null ? 0 : pictures.size();
        if (count > 0 && currentIndex < count) {
            if (isChecked) {
                // In single choice, checking a different picture while one is picked replaces it
                // without a limit check: A picked, then B checked, gives [B]. With nothing picked,
                // the path goes through canSelectMore.
                if (maxCount == 1) {
                    if (!selectedPictures.isEmpty() && !isPictureSelected(pictures.get(currentIndex))) {
                        selectedPictures.clear();
                        selectedPictures.add(pictures.get(currentIndex));
                    } else {
                        if (canSelectMore() && !isPictureSelected(pictures.get(currentIndex))) {
                            selectedPictures.add(pictures.get(currentIndex));
                        }
                    }
                } else {
                    if (canSelectMore() && !isPictureSelected(pictures.get(currentIndex))) {
                        selectedPictures.add(pictures.get(currentIndex));
                    }
                }
            } else {
                // Unchecking removes the pick by url.
                if (isPictureSelected(pictures.get(currentIndex))) {
                    removeSelected(pictures.get(currentIndex));
                }
            }
            updateTitle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    @Deprecated
    public static void startWithUrls(Context context, ArrayList<String> urls, int position) {
        ArrayList<Picture> urlPictures = new ArrayList<>();
        if (null != urls) {
            for (String url : urls) {
                Picture picture = new Picture(url, !TextUtils.isEmpty(ImageLoaderImpl.getInstance().getCachePath(url)));
                urlPictures.add(picture);
            }
        }
        start(context, urlPictures, null, new ShowBigPictureOption().setCurrentIndex(position), 0);
    }

    /**
     * Carries the picture list from start() to initData outside the intent. initData copies it;
     * the next start() replaces it.
     */
    private static ArrayList<Picture> s_pendingPictures = new ArrayList<>();

    /**
     * pictures must be non-null because it goes to addAll. A result is requested only when
     * selectable and the context is an Activity. Any other context gets NEW_TASK and a plain
     * start.
     */
    public static void start(Context context, ArrayList<Picture> pictures, ArrayList<Picture> selectedPictures, ShowBigPictureOption options, int requestCode) {
        Intent intent = new Intent(context, ShowBigPictureActivity.class);
        s_pendingPictures.clear();
        s_pendingPictures.addAll(pictures);
        intent.putExtra("selected_pics", selectedPictures);
        intent.putExtra("options", options);
        // false tells initData to keep the static list; a router launch lacks this extra and
        // defaults to true.
        intent.putExtra("is_from_arouter", false);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (options.isSelectable() && (context instanceof Activity)) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private void removeSelected(Picture picture) {
        // Stops at the first url match. The break also ends the for-each loop right after the list
        // is changed, so it never iterates a modified list.
        for (Picture pic : selectedPictures) {
            if (Objects.equals(pic.getUrl(), picture.getUrl())) {
                selectedPictures.remove(pic);
                break;
            }
        }
    }

    private void updateTitle() {
        // With a limit, the done text shows picks out of the limit, for example (1/3). Without a
        // limit, the count is shown only when there are picks.
        if (option.isSelectable()) {
            if (maxCount > 0) {
                mBindingView.saveButton.setText(
                        String.format(Locale.getDefault(), "%s(%d/%d)", getString(R.string.picture_done), selectedPictures.size(), maxCount)
                );
            } else {
                if (selectedPictures.isEmpty()) {
                    mBindingView.saveButton.setText(getString(R.string.picture_done));
                } else {
                    mBindingView.saveButton.setText(
                            String.format(Locale.getDefault(), "%s(%d)", getString(R.string.picture_done), selectedPictures.size())
                    );
                }
            }
        }
    }

    private ShowBigPictureOption option;

    @Override
    protected boolean initData() {
        option = (ShowBigPictureOption) getIntent().getSerializableExtra("options");
        // Missing options make initData return false.
        if (option == null) {
            return false;
        }

        currentIndex = option.getIndex();
        maxCount = option.getMaxSelectCount();

        selectedPictures = new ArrayList<>();
        // Only Picture elements of the extra are kept; anything else is skipped.
        Object selectedObject = getIntent().getSerializableExtra("selected_pics");
        if (selectedObject instanceof ArrayList) {
            for (int i = 0; i < ((ArrayList<?>) selectedObject).size(); ++i) {
                Object o = ((ArrayList<?>) selectedObject).get(i);
                if (o instanceof Picture) {
                    Picture picture = (Picture) o;
                    selectedPictures.add(picture);
                }
            }
        }

        // Copied, not cleared: a recreated screen reads it again; the next start() replaces it.
        pictures = new ArrayList<>(s_pendingPictures);

        // When launched through the router, the static list is discarded and only the "pictures"
        // extra below is used.
        if (getIntent().getBooleanExtra("is_from_arouter", true)) {
            pictures.clear();
        }

        Object picturesObject = getIntent().getSerializableExtra("pictures");
        if (picturesObject instanceof ArrayList) {
            for (int i = 0; i < ((ArrayList<?>) picturesObject).size(); ++i) {
                Object o = ((ArrayList<?>) picturesObject).get(i);
                if (o instanceof Picture) {
                    Picture picture = (Picture) o;
                    pictures.add(picture);
                }
            }
        }

        // In view mode maxCount becomes 0, so canSelectMore never limits, and updateTitle changes
        // nothing.
        if (!option.isSelectable()) {
            maxCount = 0;
        }

        return true;
    }

    @Override
    protected void initViews() {
        // Called before the pager is set up, so the indicator starts at currentIndex taken from
        // the options.
        updatePageIndicator();

        mBindingView.pager.setAdapter(new MyAdapter());
        mBindingView.pager.setCurrentItem(currentIndex);
        mBindingView.pager.addOnPageChangeListener(this);
        mBindingView.pager.setEnabled(false);

        // View mode hides the selection layouts. Select mode shows them and hides the index text
        // instead.
        if (!option.isSelectable()) {
            mBindingView.rootLayout.setVisibility(View.GONE);
            mBindingView.thumbListLayout.setVisibility(View.GONE);
        } else {
            mBindingView.rootLayout.setVisibility(View.VISIBLE);
            mBindingView.thumbListLayout.setVisibility(View.VISIBLE);
            mBindingView.indexText.setVisibility(View.GONE);
        }

        if (option.isFullScreen()) {
            mBindingView.previewImage.setVisibility(View.GONE);
        } else {
            mBindingView.previewImage.setVisibility(View.VISIBLE);
            ImmersionUtil.INSTANCE.applyStatusBarPadding(getActivity(), mBindingView.previewImage);
            mBindingView.previewImage.setVisibility(View.VISIBLE);
        }

        ImmersionUtil.INSTANCE.applyStatusBarPadding(getActivity(), mBindingView.rootLayout);

        updateTitle();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_big_picture;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ignoreCheckChange = true;
        currentIndex = position;
        if (null != selectedPictures && isPictureSelected(pictures.get(position))) {
            if (!mBindingView.selectCheckBox.isChecked()) {
                mBindingView.selectCheckBox.setChecked(true);
            } else {
                ignoreCheckChange = false;
            }
        } else {
            if (mBindingView.selectCheckBox.isChecked()) {
                mBindingView.selectCheckBox.setChecked(false);
            } else {
                ignoreCheckChange = false;
            }
        }
        updatePageIndicator();
    }

    @Override
    public void onPageSelected(int value) {

    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        // The first id returns the picks with send true, the second with send false, and the third
        // closes without setting a result.
        int id = v.getId();
        if (R.id.a == id) {
            finishWithResult(true);
        } else if (R.id.l == id) {
            finishWithResult(false);
        } else if (R.id.i == id) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the picks with send false instead of cancelling, so the caller still sees
        // RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The keys "selected_pics" and "send" are the ones SelectRemotePicturesFragment reads under
     * request 1234.
     */
    public void finishWithResult(boolean send) {
        Intent intent = new Intent();
        intent.putExtra("selected_pics", selectedPictures);
        intent.putExtra("send", send);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void registerListeners() {
        mBindingView.thumbImage.setOnClickListener(this);
        mBindingView.saveButton.setOnClickListener(this);
        mBindingView.previewImage.setOnClickListener(this);
        mBindingView.selectCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onSelectChanged(compoundButton, isChecked));
    }

    /**
     * Builds one ViewZoomAndCover per page on demand, with this activity as its share callback,
     * and removes the page view when the pager drops it.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pictures == null ? 0 : pictures.size();
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            Picture picture = pictures.get(position);

            ViewZoomAndCover view = new ViewZoomAndCover(ShowBigPictureActivity.this, option.isFullScreen(), ShowBigPictureActivity.this);
            view.setPicture(picture.getUrl());
            if (option.isShowLoading()) {
                view.showLoading();
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            return view == object;
        }
    }

    private void updatePageIndicator() {
        // The indicator is 1-based: index 0 of 5 pictures shows 1/5.
        mBindingView.indexText.setText(
                String.format(Locale.getDefault(), "%d/%d", currentIndex + 1, pictures.size())
        );
    }

    /**
     * The url is passed to the loader as the image address and reused in the share fields.
     */
    @Override
    public void onShare(String url) {
        ImageLoaderImpl.getInstance().loadImage(url, (success, bitmap, loadedUrl) -> shareImage(url, success, bitmap, loadedUrl));
    }

    @Override
    public float getSizeInDp() {
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return !isScreenLandscape();
    }

    @Override
    public boolean checkIsBaseOnWidth() {
        return isBaseOnWidth();
    }

    @Override
    public float getBaseSizeInDP() {
        return getSizeInDp();
    }
}
