/*
 * A FrameLayout that shows banners as auto-playing, looping pages in an InfiniteLoopViewPager,
 * with a row of dot indicators and each picture in a shadowed, rounded frame. The constructor
 * reads indicator drawables and gravity from XML attributes and inflates the layout.
 * onFinishInflate then finds the pager and the indicator container. setOption sizes the pager and
 * must run before any page is built, since the adapter reads option and the page size. setBanners
 * copies the data into the view's own list, which the adapter shares. Page changes redraw the dots
 * and notify the show listener. A click calls the click listener, then navigates by route or mode.
 */
package com.obvalia.baselogic.banner;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.ui.widget.InfiniteLoopViewPager;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.wj.android.shadow.ShadowDrawable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.model.Action;
import com.obvalia.log.Param;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.PictureService;
import com.obvalia.talk.baseui.widgets.CornerImageView;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ShadowedBannerView extends FrameLayout {

    /**
     * Owned by the view and refilled in place by setBanners. The adapter holds this same list, so
     * both always see the same banners.
     */
    private ArrayList<Banner> banners;
    /**
     * A value of 0 means the attribute was absent. The built-in mipmaps are then used, both here
     * and in onPageSelected.
     */
    private final int selectedIndicatorRes;
    private final int unselectedIndicatorRes;
    private InfiniteLoopViewPager viewPager;
    private LinearLayout container;
    private BannerPageAdapter adapter;

    /**
     * initViews resets this to false, so a setCanShowBigPicture call made before inflation
     * finishes is overwritten.
     */
    private boolean canShowBigPicture;
    /**
     * Indicator i stands for banner i. The list is empty when there is one banner or none.
     */
    private final ArrayList<ImageView> indicators = new ArrayList<>();

    private BannerOption option;
    /**
     * Both stay 0 until setOption computes them. The adapter sizes each picture from them.
     */
    private int pageWidth = 0;
    private int pageHeight = 0;

    private BannerViewItemClick itemClickListener;

    private BannerViewItemShow itemShowListener;

    /**
     * 0 keeps the container's gravity from the layout file. Any other value is forced onto the
     * container by each setBanners call.
     */
    private final int gravity;

    public ShadowedBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * container is null until initViews has run, so calling this earlier does nothing.
     */
    public void hideContainer() {
        if (container != null) {
            container.setVisibility(GONE);
        }
    }

    public void showContainer() {
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
    }

    public ShadowedBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes are copied into final fields and the TypedArray is recycled at once, as
        // its contract requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.A1);
        selectedIndicatorRes = typedArray.getResourceId(R.styleable.A1_C1, 0);
        unselectedIndicatorRes = typedArray.getResourceId(R.styleable.A1_D1, 0);
        gravity = typedArray.getInt(R.styleable.A1_B1, 0);
        typedArray.recycle();

        // A subclass may inflate its own layout here. It must still contain the pager and
        // container views that initViews looks up.
        initLayout(context, attrs);
    }

    protected void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.r, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the inflated children exist when findViewById looks for them.
        initViews();
    }

    protected void initViews() {
        canShowBigPicture = false;
        viewPager = findViewById(R.id.b);
        container = findViewById(R.id.c0);

        viewPager.setAutoPlay(true);
        // Auto-play is on by default and turns the page every 6000 ms. setAutoPlay can switch it
        // off.
        viewPager.setIntervalMillSeconds(6000);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (itemShowListener != null) {
                    itemShowListener.onShow(position);
                }
                if (indicators == null) {
                    return;
                }
                for (int i = 0; i < indicators.size(); i++) {
                    if (i == position % indicators.size()) {
                        indicators.get(i).setImageResource(selectedIndicatorRes != 0 ? selectedIndicatorRes : R.mipmap.p);
                    } else {
                        indicators.get(i).setImageResource(unselectedIndicatorRes != 0 ? unselectedIndicatorRes : R.mipmap.a);
                    }
                }
            }
        });
    }


    /**
     * The margin argument, in dp, becomes the container's top margin. The params are changed in
     * place. If the XML gravity attribute is non-zero, setBanners then replaces this gravity with
     * that attribute.
     */
    public void setBannersWithLayout(ArrayList<Banner> banners, int gravity, int rightMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.gravity = gravity;
        layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), rightMargin);
        setBanners(banners);
    }

    public void setBanners(ArrayList<Banner> banners) {
        // Old dots are removed first, because the row is rebuilt from scratch below.
        this.container.removeAllViews();
        // The right margin is cleared whenever the XML gravity is applied.
        if (gravity != 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.gravity = gravity;
            layoutParams.rightMargin = 0;
            container.setLayoutParams(layoutParams);
        }
        // The caller's list is copied, so later changes to it do not reach the pager until
        // setBanners is called again.
        if (this.banners == null) {
            this.banners = new ArrayList<>();
        } else {
            this.banners.clear();
        }
        if (banners != null) {
            this.banners.addAll(banners);
        }

        // The adapter is created once. Later calls swap its data, and because getItemPosition
        // returns POSITION_NONE every page is rebuilt.
        if (this.adapter == null) {
            this.adapter = new BannerPageAdapter(getContext(), this.banners);
            this.viewPager.setAdapter(this.adapter);
        } else {
            this.adapter.updateBanners(this.banners);
        }

        // Page 0 is reported as shown right after non-empty data is set. An empty list reports
        // nothing.
        if (!this.banners.isEmpty() && itemShowListener != null) {
            itemShowListener.onShow(0);
        }

        indicators.clear();
        // A single banner gets no dots. For three banners, three dots are added with the first one
        // selected, matching page 0.
        if (this.banners.size() > 1) {
            for (int i = 0; i < this.banners.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(AndroidPlatformUtil.dpToPx(5.0F, getContext()), 0, 0, 0);
                imageView.setLayoutParams(lp);
                if (i == 0) {
                    imageView.setImageResource(selectedIndicatorRes != 0 ? selectedIndicatorRes : R.mipmap.p);
                } else {
                    imageView.setImageResource(unselectedIndicatorRes != 0 ? unselectedIndicatorRes : R.mipmap.a);
                }
                this.container.addView(imageView);
                indicators.add(imageView);
            }
        }
    }


    public void setOption(@NonNull BannerOption option) {
        this.option = option;
        // Page size leaves out the side paddings; the height follows the option's aspect ratio.
        pageWidth = (this.option.getWidth() == 0 ? AndroidPlatformUtil.getScreenWidth(getContext()) : this.option.getWidth()) - this.option.getPaddingLeft() - this.option.getPaddingRight();
        // Example: screen 1080 wide with paddings 40 and 40 gives pageWidth 1000. A 16:9 option
        // then gives pageHeight 9 * 1000 / 16 = 562, after integer division. ratioWidth must not
        // be 0.
        pageHeight = (this.option.getRatioHeight() * pageWidth) / this.option.getRatioWidth();
        // The pager is widened by the paddings and heightened by itemSpacing on both sides. That
        // spacing is also the shadow radius drawn around each page. With spacing 10 the height
        // above becomes 582.
        setPagerLayoutSize(pageWidth + this.option.getPaddingLeft() + this.option.getPaddingRight(), pageHeight + this.option.getItemSpacing() * 2);
        // The shadow space is taken back out of the gap between pages. A pageMargin of 20 with
        // spacing 10 gives a margin of 0, and a smaller margin can go negative.
        setPageMargin(this.option.getPageMargin() - this.option.getItemSpacing() * 2);
        // Each side padding shrinks by the spacing, so the shadow can extend into it.
        setPagerPadding(this.option.getPaddingLeft() - this.option.getItemSpacing(), this.option.getPaddingRight() - this.option.getItemSpacing());
        container.setPaddingRelative(0, 0, this.option.pageMargin, 0);

        // With no transformer the pager keeps whatever transformer it already had.
        if(option.pageTransformer != null) {
            viewPager.setPageTransformer(true, option.pageTransformer);
        }
    }

    private void setPagerLayoutSize(int width, int height) {
        // Inside a FrameLayout subclass, LayoutParams resolves to FrameLayout.LayoutParams. Any
        // earlier params on the pager are replaced.
        ViewGroup.LayoutParams layoutParams = new LayoutParams(width, height);
        this.viewPager.setLayoutParams(layoutParams);
    }

    private void setPagerPadding(int left, int right) {
        this.viewPager.setPadding(left, 0, right, 0);
    }

    private void setPageMargin(int margin) {
        viewPager.setPageMargin(margin);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.viewPager.setAutoPlay(autoPlay);
    }

    public void setBannerViewItemClick(BannerViewItemClick bannerViewItemClick) {
        this.itemClickListener = bannerViewItemClick;
    }

    public void setBannerViewShow(BannerViewItemShow bannerViewItemShow) {
        this.itemShowListener = bannerViewItemShow;
    }

    public void setCanShowBigPicture(boolean canShow) {
        this.canShowBigPicture = canShow;
    }

    public void setPageCount(int pageCount) {
        viewPager.setInfinitePage(pageCount);
    }

    public void setPageScrollSetCurrent(Boolean isChecked) {
        viewPager.setPageScrollSetCurrent(isChecked);
    }

    /**
     * Builder-style settings for setOption, with setters that can be chained. The aspect ratio is
     * fixed at construction, and a width of 0 means the screen width is used.
     */
    public static class BannerOption {
        private int cornerRadius = 0;
        private int itemSpacing = 0;

        private int pageMargin = 0;
        private int paddingLeft = 0;
        private int paddingRight = 0;
        private int width = 0;
        private final int ratioHeight;
        private final int ratioWidth;

        private ViewPager.PageTransformer pageTransformer;

        /**
         * Width comes first, then height. For example, new BannerOption(16, 9) gives a 16:9 page.
         */
        public BannerOption(@IntRange int ratioWidth, @IntRange int ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }

        int getCornerRadius() {
            return cornerRadius;
        }

        int getPaddingLeft() {
            return paddingLeft;
        }

        int getPageMargin() {
            return pageMargin;
        }

        int getRatioHeight() {
            return ratioHeight;
        }

        int getRatioWidth() {
            return ratioWidth;
        }

        int getPaddingRight() {
            return paddingRight;
        }

        int getItemSpacing() {
            return itemSpacing;
        }

        int getWidth() {
            return width;
        }

        public BannerOption setCornerRadius(@IntRange int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public BannerOption setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public BannerOption setPageMargin(@IntRange int spacing) {
            this.pageMargin = spacing;
            return this;
        }

        public BannerOption setPageTransformer(ViewPager.PageTransformer pageTransformer) {
            this.pageTransformer = pageTransformer;
            return this;
        }

        public BannerOption setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public BannerOption setItemSpacing(@IntRange int itemSpacing) {
            this.itemSpacing = itemSpacing;
            return this;
        }

        public BannerOption setWidth(int width) {
            this.width = width;
            return this;
        }
    }


    public interface BannerViewItemClick {
        void onClick(Banner banner);
    }


    public interface BannerViewItemShow {
        void onShow(int currentIndex);
    }


    private class BannerPageAdapter extends PagerAdapter {
        private final Context context;
        private ArrayList<Banner> banners;

        BannerPageAdapter(Context context, ArrayList<Banner> banners) {
            this.context = context;
            this.banners = banners;
        }

        @Override
        public int getCount() {
            // The page count is the banner count, and 0 for an empty or null list.
            return (null != banners && !banners.isEmpty()) ? banners.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final Banner banner;
            // Positions past the end fall back to the last banner. With 3 banners, position 5
            // shows banner 2.
            if (position >= banners.size()) {
                banner = banners.get(banners.size() - 1);
            } else {
                banner = banners.get(position);
            }
            // Inflated without a parent. The picture then gets explicit size params from pageWidth
            // and pageHeight.
            View view = LayoutInflater.from(context).inflate(R.layout.u, null);
            RelativeLayout rlAvatar = view.findViewById(R.id.f0);
            CornerImageView ivPicture = view.findViewById(R.id.v);
            ImageView imageView = view.findViewById(R.id.z);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(pageWidth, pageHeight);
            layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivPicture.setLayoutParams(layoutParam);

            // The overlay image is shown only on video banners.
            if (banner.isVideo()) {
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
            }


            ImageLoaderImpl.getInstance().displayImage(banner.getImage(), ivPicture);

            // Corner radius is applied only when non-zero. The shadow below uses the same radius
            // so the two outlines match.
            if (option.getCornerRadius() != 0) {
                ivPicture.setCornerRadius(option.getCornerRadius(), option.getCornerRadius(), option.getCornerRadius(), option.getCornerRadius());
            }

            // The shadow radius is itemSpacing, which fills the space setOption reserved around
            // each page.
            new ShadowDrawable.Builder(rlAvatar)
                    .setBgColor(ResourcesUtils.getColor(getContext(), R.color.j))
                    .setShapeRadius(option.getCornerRadius())
                    .setShadowColor(ResourcesUtils.getColor(getContext(), R.color.b))
                    .setShadowRadius(option.getItemSpacing())
                    .build();

            container.addView(view);


            ivPicture.setOnClickListener(v -> onBannerClick(banner, position, v));
            return view;
        }

        @SensorsDataInstrumented
        private void onBannerClick(final Banner banner, int position, View view) {
            if (itemClickListener != null) {
                itemClickListener.onClick(banner);
            }
            if (!TextUtils.isEmpty(banner.getRoute())) {
                RouterConstants.INSTANCE.navigate((Activity) getContext(), banner.getRoute(), new Param());
            } else if (banner.getMode() == 1) {
                ARouter.getInstance().build("/webview/web/webview").withString("url", banner.getUrl())
                        .withString("title", banner.getText()).navigation();
            } else if (banner.getMode() == 2) {
                RouterConstants.INSTANCE.navigate((Activity) context, String.format(RendaVelAppUrlSuffix.kBonusUrl.getUrl(), AccountImpl.getCurrentAccount().getUserId(), AppInstanceHelper.getInstance().getAppType()), new Param());
            } else if (banner.getMode() == 3) {
                Action.Companion.doAction(getContext(), banner.getAction());
            } else {
                if (canShowBigPicture) {
                    ArrayList<Picture> pictures = new ArrayList<>();
                    // Index of the clicked banner among the non-video banners.
                    int index = -1;
                    // Video banners are left out of the viewer. Example: [image, video, image,
                    // image] clicked at position 2 gives three pictures and index 1, because i = 0
                    // and i = 2 are counted.
                    for (int i = 0; i < banners.size(); i++) {
                        if (!banners.get(i).isVideo()) {
                            if (i <= position) {
                                index++;
                            }
                            pictures.add(new Picture(banners.get(i).getImage(), false));
                        }
                    }
                    PictureService service = (PictureService) ARouter.getInstance()
                            .build("/image_select/service/picture/operation").navigation();
                    service.showBigPicture(context, pictures, null,
                            new ShowBigPictureOption().setCurrentIndex(index), 0);
                }
            }
            // Tracking runs after every branch, whether or not any navigation happened.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page,
            // not just the changed ones.
            return POSITION_NONE;
        }

        void updateBanners(ArrayList<Banner> banners) {
            // setBanners passes the view's own list, so this reassignment usually keeps the same
            // reference and only triggers the refresh.
            this.banners = banners;
            notifyDataSetChanged();
        }
    }
}
