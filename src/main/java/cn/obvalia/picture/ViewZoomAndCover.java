/*
 * Shows one picture in a zoomable PhotoView inside this FrameLayout, with save and share buttons,
 * a long-press QR code menu and an optional tap-to-close. setPicture stores the URL in pictureUrl
 * and hands display to the shared ImageLoaderImpl. Save, share and long press all read that same
 * field, so they act on the picture set last; clear() nulls it, and save is then skipped. Saving
 * first asks for storage permissions, then copies the loader's cached file on a ThreadPool thread.
 * A long press decodes the cached file for a QR code off the main thread, then posts the result to
 * the main looper, which shows a sheet whose one item opens the decoded text in a web view route.
 */
package cn.obvalia.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.cydevex.ui.Clearable;
import cn.cydevex.ui.UiUtil;
import cn.cydevex.ui.widget.XCEditSheet;
import cn.cydevex.web.SingleMediaScanner;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.Result;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.network.ThreadPool;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.zxing.ZxingUtil;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 支持缩放平移的picture view
 */
public class ViewZoomAndCover extends FrameLayout implements Clearable, View.OnLongClickListener {

    /**
     * 分享按钮点击回调
     */
    public interface OnShareButtonClick {
        /**
         * 点击回调
         *
         * @param url 分享的图片的url
         */
        void onShare(String url);
    }

    /**
     * URL last passed to setPicture; null before the first call and after clear(), which also runs
     * on detach.
     */
    private String pictureUrl;
    private Context context;
    /**
     * May be null; onShareClick then only records the click.
     */
    private OnShareButtonClick shareListener;
    private PhotoView photoView;
    private ImageView loadingIcon;
    private View loadingView;
    /**
     * A full turn around the view's own centre every 1500 ms, repeating forever; built once in
     * initViews.
     */
    private RotateAnimation rotateAnimation;

    /**
     * Order matters: initViews must inflate the layout before setListeners looks up the buttons
     * and before loadingView is hidden. With finishActivityOnTap true, a single tap on the photo
     * finishes the host activity if the context is an Activity.
     */
    public ViewZoomAndCover(Context context, boolean finishActivityOnTap,
                            OnShareButtonClick listener) {
        super(context);
        this.context = context;
        shareListener = listener;
        initViews();
        setListeners();
        // The loading overlay starts hidden; showLoading is what makes it visible.
        loadingView.setVisibility(GONE);
        if (finishActivityOnTap) {
            photoView.setOnViewTapListener((view, x, y) -> finishActivity(context, view, x, y));
        }
    }

    private void initRotateAnimation() {
        // Pivot at 0.5 of the view's own width and height, so the icon spins in place;
        // LinearInterpolator keeps the speed even through the 0 to 360 turn.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views as children, so findViewById
        // on this view finds them later.
        View view = LayoutInflater.from(context).inflate(
                R.layout.picture_view_zoom_and_cover, this);
        photoView = view.findViewById(R.id.picture_photo_view);
        loadingIcon = view.findViewById(R.id.picture_loading_icon);
        loadingView = view.findViewById(R.id.picture_loading_view);
        initRotateAnimation();
    }

    private void resetLoadingIcon() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout; clearAnimation stops
        // any rotation left from a previous picture.
        loadingIcon.setVisibility(INVISIBLE);
        loadingIcon.clearAnimation();
    }

    /**
     * 点击关闭页面
     */
    private static void finishActivity(Context context, View view, float x, float y) {
        // Tap coordinates are ignored; a non-Activity context makes the tap a no-op.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static void openQrCodeUrl(Result result, int iconIndex) {
        // 1 is the id of the only item added in showQrCodeMenu, so any other index does nothing.
        // The decoded QR text is passed unchanged as the url extra.
        if (1 == iconIndex) {
            ARouter.getInstance().build("/webview/web/webview")
                    .withString("url", result.getText())
                    .navigation();
        }
    }

    /**
     * Runs on the main thread through decodeQrCode's post. A null result means no QR code was
     * found, and then no sheet is shown. The Activity cast relies on onLongClick having checked
     * getContext().
     */
    private void showQrCodeMenu(@Nullable Result result, ArrayList<XCEditSheet.Item> items) {
        if (null != result) {
            items.add(new XCEditSheet.Item(1, getContext().getString(R.string.picture_open_qr_code)));
            XCEditSheet.showWithBackground((Activity) getContext(), null, items,
                    iconIndex -> openQrCodeUrl(result, iconIndex));
        }
    }

    /**
     * Runs on a ThreadPool thread because reading and scanning the file is slow; the sheet is
     * posted to the main looper because it is UI work.
     */
    private void decodeQrCode(String localPicturePath, ArrayList<XCEditSheet.Item> items) {
        Bitmap bitmap = BitmapFactory.decodeFile(localPicturePath);
        final Result result = ZxingUtil.decodeQrCode(bitmap);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> showQrCodeMenu(result, items));
    }


    private void setListeners() {
        photoView.setOnLongClickListener(this);

        findViewById(R.id.picture_save).setOnClickListener(v -> onSaveClick(v));
        findViewById(R.id.picture_share).setOnClickListener(v -> onShareClick(v));
    }

    private void savePicture() {
        if (!TextUtils.isEmpty(pictureUrl)) {
            // The URL is resolved to the image loader's local cache file, so only an already
            // cached picture can be copied.
            String localPicturePath = ImageLoaderImpl.getInstance().getCachePath(pictureUrl);
            File file = new File(localPicturePath);
            ThreadPool.getInstance().execute(() -> saveToGallery(file));
            // The toast appears as soon as the copy is queued, not when it finishes.
            RendavelToastUtils.INSTANCE.showLongToast(context.getString(R.string.picture_saved));
        }
    }

    /**
     * Runs off the main thread. Apps targeting above SDK 28 (Android 10 and later, with scoped
     * storage) go through FileEx.saveToAlbum; older targets copy into the public pictures
     * directory and then scan the new file so the gallery lists it.
     */
    private void saveToGallery(File file) {
        if (context == null) {
            return;
        }
        // 保存图片至相册。
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion > 28) {
            FileEx.saveToAlbum(context, file);
        } else {
            // The name is the cache file name plus .jpg, e.g. cache file abc becomes publicPicDir
            // + abc.jpg. The directory string is joined directly, so it has to end with a
            // separator.
            File newFile = new File(PathManager.getInstance().getPublicPicDir() + file.getName() + ".jpg");
            FileEx.copyFile(file, newFile);
            new SingleMediaScanner(context, newFile);
        }
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        // Passes the current pictureUrl, which is null after clear(); the click is tracked either
        // way.
        if (shareListener != null) {
            shareListener.onShare(pictureUrl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSaveClick(View v) {
        Activity activity = UiUtil.getActivity(v);
        // Every path ends in trackViewOnClick, including this early return for a destroyed host,
        // where no permission request is made.
        if (RendaVelBaseActivity.Companion.isActivityDestroyed(activity)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Both storage permissions are requested together. The callback saves only when they are
        // granted and returns null as the Kotlin Unit result; a denial ends silently.
        PermissionUtil.INSTANCE.requestPermission(activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                granted -> {
                    if (granted) {
                        savePicture();
                    }
                    return null;
                }, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void clear() {
        // Only the URL is dropped; the shown image and the listeners stay. Runs at the start of
        // setPicture and on detach.
        if (pictureUrl != null) {
            pictureUrl = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press is consumed only when a cache path exists and the context is an Activity.
        // The items list is filled later on the main thread after the worker thread hands it over
        // through the handler post.
        String localPicturePath = ImageLoaderImpl.getInstance().getCachePath(pictureUrl);
        if (!TextUtils.isEmpty(localPicturePath) && getContext() instanceof Activity) {
            ArrayList<XCEditSheet.Item> items = new ArrayList<>();
            ThreadPool.getInstance().execute(() ->
                    decodeQrCode(localPicturePath, items));
            return true;
        }
        return false;
    }

    /**
     * 设置图片
     *
     * @param url 图片url
     */
    public void setPicture(String url) {
        // The old URL is dropped and the loading icon reset before the loader starts; its cache
        // path is what save and long press later use.
        clear();
        pictureUrl = url;
        resetLoadingIcon();
        ImageLoaderImpl.getInstance().displayImage(url, photoView);
    }

    /**
     * 显示等待进度条
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }
}
