/*
 * Hosts a BaseWebView in a fragment. onCreate reads a WebViewParam from the arguments, or makes an
 * empty one, and onCreateView then runs bindViews, loadPageContent and bindListeners in that
 * order, because loading and listener setup both need the bound views. Page events come back
 * through BaseWebView listeners and through the IWebBridge callbacks implemented here, which drive
 * the navigation bar, progress bar, error views, share and right-side buttons and full-screen
 * state. webViewParam, shareEnabled and loadFailed are shared between these callbacks and the
 * navigation-bar setup. A host activity that implements WVInterface is told about the attached web
 * view, title changes and UI requests, and the lifecycle methods forward pause, resume and destroy
 * to the web view.
 */
package cn.cydevex.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.cydevex.common_lib.R;
import cn.cydevex.util.StatusBarUtil;
import cn.cydevex.web.IWebBridge;
import cn.cydevex.web.SingleMediaScanner;

import com.obvalia.log.Param;
import com.obvalia.router.Route;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.LogEx;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class WebViewFragment extends Fragment implements IWebBridge.SocialUiCallback, IWebBridge.NavigationCallback,
    IWebBridge.NavigationCustomCallback {

  /**
   * Assigned in onCreate and never null afterwards, because an empty WebViewParam replaces a
   * missing or wrongly typed argument.
   */
  public WebViewParam webViewParam;
  public LinearLayout webContainer;
  public WebNavigationBar navigationBar;
  public ImageView shareButton;
  public ImageView moreButton;
  public LinearLayout rightButtonsLayout;
  public ImageView rightButton1;
  public ImageView rightButton2;
  public BaseWebView webView;
  public ImageView closeButton;
  public ImageView tabTitleIcon;
  public ProgressBar progressBar;
  /**
   * Set from the page's prompt callback and from setupNavigationBar; hasShare combines it with
   * webViewParam.getExtra() to decide whether the share icon appears.
   */
  private boolean shareEnabled;
  private ViewGroup errorContainer;
  /**
   * True once an error view has handled a load error and reset at each page start; while true,
   * titles are blanked and reaching 100% progress does not reveal the web view again.
   */
  private boolean loadFailed = false;

  public interface onNewPageLoadListener {
    void onPageLoaded();
  }

  /**
   * Returns null for null input so loadPageContent can fall back to a plain load; a null or
   * unsupported charset falls back to the platform default, e.g. "a=1" with "UTF-8" gives three
   * bytes.
   */
  public static byte[] encodeToBytes(String in, String charset) {
    if (in == null) {
      return null;
    }
    byte[] result;
    try {
      if (charset != null) {
        result = in.getBytes(charset);
      } else {
        result = in.getBytes();
      }
    } catch (UnsupportedEncodingException e) {
      result = in.getBytes();
    }
    return result;
  }

  /**
   * Needs bindViews to have run, since every view field is used here; it styles the bar from
   * webViewParam and only then starts loading.
   */
  protected void loadPageContent() {
    if (webViewParam.getRightTopCornerClickData() != null) {
      navigationBar.setRightImageResource(webViewParam.getRightTopCornerClickData().getIconResId());
    }
    if (webViewParam != null && webViewParam.isCloseButtonVisible()) {
      tabTitleIcon.setVisibility(View.GONE);
      navigationBar.setTabTitleIconShow(false);
    }
    navigationBar.setLeftText(webViewParam.getSubtitle());
    if (getActivity() instanceof WVInterface) {
      ((WVInterface) getActivity()).setNavigationBarHidden(webViewParam.isOrientationCompatible());
      ((WVInterface) getActivity()).onWebViewAttached(webView);
    }
    webView.setBackgroundColor(webViewParam.getBackgroundColor());
    // With no theme, colours and icons come from the shared config, chosen by the white-title
    // flag; any non-empty theme goes through applyThemeColors.
    if (TextUtils.isEmpty(webViewParam.getTheme())) {
      navigationBar.setBackgroundColor(WebViewConfigManager.getInstance().getConfig().getNavBarColor(webViewParam.isWhiteTitleStyle()));
      navigationBar.setBackIcon(WebViewConfigManager.getInstance().getConfig().getBackIcon(webViewParam.isWhiteTitleStyle()));
      navigationBar.setTitleColor(WebViewConfigManager.getInstance().getConfig().getTitleColor(webViewParam.isWhiteTitleStyle()));
      navigationBar.setDividerColor(WebViewConfigManager.getInstance().getConfig().dividerColor);
    } else {
      applyThemeColors(webViewParam.getTheme());
    }
    // Runs before loading so the right-hand icons already reflect shareEnabled (still false at
    // this point) and any extra or corner data in the param.
    setupNavigationBar(shareEnabled);
    // Code 1002 posts the params string as the request body and falls back to a GET when there are
    // no params; 1003 treats the URL field as HTML markup loaded directly; any other code does a
    // plain load.
    switch (webViewParam.getRequestCode()) {
      case 1002:
        byte[] postData = encodeToBytes(webViewParam.getPostParamsString(), "UTF-8");
        if (postData == null) {
          webView.loadUrl(webViewParam.getUrl());
        } else {
          webView.postUrl(webViewParam.getUrl(), postData);
        }
        break;
      case 1003:
        webView.loadData(webViewParam.getUrl(), "text/html", "utf-8");
        break;
      default:
        webView.loadUrl(webViewParam.getUrl());
        break;
    }
    closeButton.setImageResource(WebViewConfigManager.getInstance().getConfig().closeIcon);
  }

  /**
   * Handles "gold", "blue" and "darkGold"; any other string gives a white bar with a transparent
   * divider. Callers pass only non-empty strings, since a switch on a null String throws.
   */
  private void applyThemeColors(String theme) {
    switch (theme) {
      case "gold":
        navigationBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.web_nav_gold));
        navigationBar.setBackIcon(R.drawable.web_back_gold);
        navigationBar.setTitleColor(ContextCompat.getColor(getContext(), R.color.web_nav_title_default));
        navigationBar.setDividerColor(ContextCompat.getColor(getContext(), R.color.web_nav_gold));
        break;
      case "blue":
        navigationBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.web_nav_blue));
        navigationBar.setBackIcon(R.drawable.web_back_themed);
        navigationBar.setTitleColor(ContextCompat.getColor(getContext(), R.color.web_nav_blue_title));
        navigationBar.setDividerColor(ContextCompat.getColor(getContext(), R.color.web_nav_blue_divider));
        break;
      case "darkGold":
        navigationBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.web_nav_dark_gold));
        navigationBar.setBackIcon(R.drawable.web_back_themed);
        navigationBar.setTitleColor(ContextCompat.getColor(getContext(), R.color.web_nav_dark_gold_title));
        navigationBar.setDividerColor(ContextCompat.getColor(getContext(), R.color.web_nav_dark_gold));
        break;
      default:
        navigationBar.setBackgroundColor(Color.WHITE);
        navigationBar.setBackIcon(R.drawable.web_back_default);
        navigationBar.setTitleColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.web_nav_title_default));
        navigationBar.setDividerColor(Color.TRANSPARENT);
    }
  }

  /**
   * 显示能处理该 errorCode 的错误页  @param statusCode errorCode  @return 有错误页处理时 true，否则 false
   */
  private boolean setErrorState(int statusCode, boolean isFromError) {
    // With no error models registered it reports false, so the error listeners leave the web view
    // visible and loadFailed unchanged.
    if (errorViewModels == null || errorViewModels.isEmpty()) {
      return false;
    }
    // The first model whose canHandle accepts the code is shown, and later models are not
    // consulted even if they would also accept it.
    for (int i = 0; i < errorViewModels.size(); i++) {
      WebErrorViewModel viewModel = errorViewModels.get(i);
      if (viewModel.canHandle(statusCode)) {
        viewModel.show(isFromError);
        return true;
      }
    }
    return false;
  }

  protected void bindViews(View contentView) {
    webView = contentView.findViewById(R.id.web_view);
    closeButton = contentView.findViewById(R.id.close_button);
    tabTitleIcon = contentView.findViewById(R.id.tab_title_icon);
    progressBar = contentView.findViewById(R.id.progress_bar);
    webContainer = contentView.findViewById(R.id.web_container);
    navigationBar = contentView.findViewById(R.id.navigation_bar);
    shareButton = contentView.findViewById(R.id.share_button);
    moreButton = contentView.findViewById(R.id.more_button);
    rightButtonsLayout = contentView.findViewById(R.id.right_buttons_layout);
    rightButton1 = contentView.findViewById(R.id.right_button1);
    rightButton2 = contentView.findViewById(R.id.right_button2);
    errorContainer = contentView.findViewById(R.id.error_container);
    // Padding for the status bar height keeps the navigation bar and the progress bar from sitting
    // under the system status bar.
    StatusBarUtil.addStatusBarPadding(getContext(), navigationBar);
    StatusBarUtil.addStatusBarPadding(getContext(), progressBar);
  }

  protected void bindListeners() {
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Finishes the host only if it is still alive, so a tap during teardown does nothing.
        if (!cn.cydevex.util.ContextUtil.isDestroyed(getActivity())) {
          getActivity().finish();
        }
      }
    });

    tabTitleIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Finishes the host only when canGoBackInWeb returns false; when the web view does not
        // handle back itself, canGoBackInWeb returns true and the tap has no effect.
        if (!canGoBackInWeb()) {
          if (getActivity() != null) {
            getActivity().finish();
          }
        }
      }
    });
    webView.setOnUiListener(new BaseWebView.OnUiListener() {
      @Override
      public void onBack() {
        if (getActivity() instanceof WVInterface) {
          ((WVInterface) getActivity()).onWebUiRequest();
        }
      }

      @Override
      public void onFullScreen(int type) {
        if (fullScreenExecutor != null) {
          fullScreenExecutor.onFullScreenChanged(type);
        }
      }

      @Override
      public void onPageStart() {
        // Clearing both at page start stops a previous failure from blanking the new page's title
        // or keeping the web view hidden.
        webViewParam.setTitle("");
        loadFailed = false;
      }

      @Override
      public void onOrientation(String orientation) {
        // Stores the orientation string in the title field and passes it to the host as the title,
        // the same as orientationSetting does.
        webViewParam.setTitle(orientation);
        if (getActivity() instanceof WVInterface) {
          ((WVInterface) getActivity()).onPageTitleChanged(orientation, webViewParam.isLandscape());
        }
      }

      @Override
      public void onTitleChanged(String title) {
        // While an error view is showing, the page's own title is suppressed.
        if (loadFailed) {
          navigationBar.setLeftText("");
        } else {
          navigationBar.setLeftText(title);
        }
      }

      @Override
      public void onLoadProgress(int newProgress) {
        // At 100% the progress bar hides; error views are hidden and the web view is shown again
        // only if no error was handled during this load. The page-load listener is notified in
        // both cases.
        if (100 == newProgress) {
          progressBar.setVisibility(View.GONE);
          if (!loadFailed) {
            hideErrorViews();
            if (webView != null) {
              webView.setVisibility(View.VISIBLE);
            }
          }
          if (pageLoadListener != null) {
            pageLoadListener.onPageLoaded();
          }
        } else {
          progressBar.setProgress(newProgress);
        }
      }

      @Override
      public void onPromptChanged(boolean share) {
        // The page toggles sharing at runtime, and the navigation bar is rebuilt at once to match.
        shareEnabled = share;
        setupNavigationBar(share);
      }
    });
    webView.setSocialUiCallback(this);
    webView.setNavigationCallback(this);
    webView.setNavigationCustomCallback(this);

    // HTTP errors and general load errors are treated alike, except for the isFromError flag
    // passed to the error view; the web view is hidden only when a model took the code.
    webView.setOnErrorListener(new BaseWebView.OnErrorListener() {
      @Override
      public void onHttpError(int errorCode, String description) {
        LogEx.logDebug("onReceivedHttpError code=" + errorCode + " errordesc=" + description);
        boolean result = setErrorState(errorCode, false);
        if (result) {
          webView.setVisibility(View.GONE);
          loadFailed = true;
        }
      }

      @Override
      public void onError(int errorCode, String description) {
        LogEx.logDebug("onReceivedError code=" + errorCode + " desc=" + description);
        boolean result = setErrorState(errorCode, true);
        if (result) {
          webView.setVisibility(View.GONE);
          loadFailed = true;
        }
      }
    });
  }

  /**
   * The host activity has to forward its results here. Both request codes answer the web view's
   * pending upload, and nothing is done when no upload is pending.
   */
  public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    if (isActivityUnavailable()) {
      return;
    }

    if (requestCode == 10000) {
      if (!webView.hasPendingUpload()) {
        return;
      }
      Uri[] results = null;
      // A cancelled result or missing intent leaves results null, and onUploadResult(null) still
      // answers the page. Multiple picks arrive as ClipData items, and a data string, when
      // present, gives a single-item array instead.
      if (resultCode == Activity.RESULT_OK && intent != null) {
        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
          results = new Uri[clipData.getItemCount()];
          for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            results[i] = item.getUri();
          }
        }
        if (dataString != null) {
          results = new Uri[]{Uri.parse(dataString)};
        }
      }
      webView.onUploadResult(results);
    } else if (1001 == requestCode) {
      if (!webView.hasPendingUpload()) {
        return;
      }
      if (resultCode != Activity.RESULT_OK) {
        webView.onUploadResult(null);
        return;
      }
      Uri resultUri = null;
      String photo_path;
      photo_path = webView.takePhotoPath();
      if (photo_path == null) {
        return;
      }
      // The captured file is handed to SingleMediaScanner before its file Uri is returned to the
      // page.
      new SingleMediaScanner(getActivity(), new File(photo_path));
      resultUri = Uri.fromFile(new File(photo_path));
      webView.onUploadResult(new Uri[]{resultUri});
    }
  }

  /**
   * Returns false when the host is destroyed. When the web view handles back itself, the result of
   * goBackIfPossible is returned; otherwise the result is true.
   */
  public boolean canGoBackInWeb() {
    if (isActivityUnavailable()) {
      return false;
    }
    if (webView.shouldHandleBack()) {
      return webView.goBackIfPossible();
    }

    return true;
  }

  /**
   * A button that is GONE has its listener removed. A visible one reports its index under
   * "buttonIndex"; tapping rightButton2 (index 1) sends buttonIndex=1 to callback.onSuccess.
   */
  void bindButtonClick(View view, final IWebBridge.Callback callback, final int index) {
    if (view.getVisibility() != View.GONE) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (callback != null) {
            Param out = new Param();
            out.put("buttonIndex", index);
            callback.onSuccess(out);
          }
        }
      });
    } else {
      view.setOnClickListener(null);
    }
  }

  /**
   * Used for the page's onFullScreen event; the one below serves the bridge's setFullScreen call,
   * and both route to applyFullScreenMode.
   */
  private FullScreenExecutor fullScreenExecutor = new FullScreenExecutor() {
    @Override
    public void onFullScreenChanged(int type) {
      applyFullScreenMode(type);
    }
  };
  private FullScreenExecutor fullScreenExecutorCopy = new FullScreenExecutor() {
    @Override
    public void onFullScreenChanged(int type) {
      applyFullScreenMode(type);
    }
  };

  /**
   * Runs on every onResume, so the host gets the stored title again and the bar and close button
   * follow the stored full-screen flag.
   */
  private OnResumeExecutor resumeExecutor = new OnResumeExecutor() {
    @Override
    public void onResume() {
      refreshNavigationState();
    }
  };

  /**
   * Applies the same bar and close-button rules as applyFullScreenMode, driven by the stored
   * fullscreen flag, but leaves the status bar alone.
   */
  private void refreshNavigationState() {
    if (getActivity() instanceof WVInterface) {
      ((WVInterface) getActivity()).onPageTitleChanged(webViewParam.getTitle(), webViewParam.isLandscape());
    }
    if (webViewParam.isFullscreen()) {
      navigationBar.setVisibility(View.GONE);
      // Local file URLs, or a param that disables the back icon, keep the close button hidden even
      // in full screen.
      if (IWebBridge.isLocalFileUrl(webViewParam.getUrl()) || webViewParam.isBackIconDisabled()) {
        closeButton.setVisibility(View.GONE);
      } else {
        //全屏时，按钮应该跟随全屏处理而控制
        closeButton.setVisibility(View.VISIBLE);
      }
    } else {
      navigationBar.setVisibility(View.VISIBLE);
      closeButton.setVisibility(View.GONE);
    }
  }

  private OnViewCreatedListener viewCreatedListener = new OnViewCreatedListener() {
    @Override
    public void onViewReady() {

    }
  };

  public interface FullScreenExecutor {
    void onFullScreenChanged(int type);
  }
  public interface OnResumeExecutor {
    void onResume();
  }

  public interface OnViewCreatedListener {
    void onViewReady();
  }

  /**
   * Stores the param under the same key that onCreate reads back; WebViewParam has to be
   * Serializable for putSerializable.
   */
  public static WebViewFragment newInstance(WebViewParam webViewParam) {
    Bundle args = new Bundle();
    args.putSerializable("extra_webview_param", webViewParam);
    WebViewFragment fragment = new WebViewFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private ArrayList<WebErrorViewModel> errorViewModels;
  private onNewPageLoadListener pageLoadListener;

  /**
   * Hides every registered error view; does nothing when none are registered.
   */
  public void hideErrorViews(){
    if (errorViewModels == null || errorViewModels.isEmpty()) {
      return;
    }
    for (int i = 0; i < errorViewModels.size(); i++ ) {
      errorViewModels.get(i).hide();
    }
  }

  /**
   * Holds the icon shown in the top-right corner and the URL that a tap on it opens in a new
   * WebViewActivity; setupNavigationBar decides which button gets that action.
   */
  public static class RightTopCornerClickData implements Serializable{
    private int iconResId;
    private String targetUrl;

    int getIconResId() {
      return iconResId;
    }

    public String getTargetUrl() {
      return targetUrl;
    }
  }

  /**
   * Callbacks to the host activity; each call site checks instanceof first, so hosts that do not
   * implement it are skipped.
   */
  public interface WVInterface {
    void onWebUiRequest();
    void onWebViewAttached(BaseWebView webView);
    void onPageTitleChanged(String title, boolean isLand);
    void setNavigationBarHidden(boolean hide);
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated with attachToRoot false because the fragment framework attaches the returned view
    // itself.
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_web_view, container, false);
    // Order matters: loadPageContent and bindListeners both dereference the fields that bindViews
    // fills.
    bindViews(contentView);
    loadPageContent();
    bindListeners();
    return contentView;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The instanceof check handles both a missing argument and one of another type, and either
    // case falls through to the empty-param fallback.
    if (getArguments() != null && getArguments().getSerializable("extra_webview_param") instanceof WebViewParam) {
      webViewParam = (WebViewParam) getArguments().getSerializable("extra_webview_param");
    }
    if (webViewParam == null) {
      webViewParam = new WebViewParam();
    }
    // Parsing happens before the route check and before any view code reads the param.
    webViewParam.parseParams();
    // When a route is present, the page is opened through the router and the host is finished
    // instead; with no attached activity, creation continues normally.
    if (webViewParam.getRoute() != null) {
      if (getActivity() != null) {
        Route.instance().openUrl(getActivity(), webViewParam.getRoute());
        getActivity().finish();
      }
    }
  }

  @Override
  public void onDestroy() {
    // The web view is released before the superclass teardown runs.
    releaseWebView();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    Activity activity = getActivity();
    // Tells pauseView whether the host is finishing; a detached fragment reports false.
    boolean isFinish = activity != null ? activity.isFinishing() : false;
    webView.pauseView(isFinish);
  }

  @Override
  public void onResume() {
    super.onResume();
    webView.resumeView();
    if (resumeExecutor != null) {
      resumeExecutor.onResume();
    }
  }

  /**
   * The view is detached from its container before it is destroyed, and nulling the field makes a
   * second call a no-op.
   */
  protected void releaseWebView() {
    if (webView != null) {
      webContainer.removeView(webView);
      webView.destroyView();
      webView.destroy();
      webView = null;
    }
  }

  @Override
  public void back() {

  }

  @Override
  public void setFullScreen(int type) {
    // Called by the bridge; routed through the executor into applyFullScreenMode.
    if (fullScreenExecutorCopy != null) {
      fullScreenExecutorCopy.onFullScreenChanged(type);
    }
  }

  /**
   * The status bar goes full screen for every type first. Type 1 hides the bar, type 2 shows it
   * and hides the close button, and type 3 acts like 1 but then restores the native status bar;
   * any other value changes only the status bar.
   */
  private void applyFullScreenMode(int controlType) {
    StatusBarUtil.setFullScreen(getActivity(), true);
    if (controlType == 1) {
      //全屏展示
      webViewParam.setFullscreen(true);
      navigationBar.setVisibility(View.GONE);
      // 如果是离线化 或者 关闭按钮不显示      关闭按钮隐藏
      if (IWebBridge.isLocalFileUrl(webViewParam.getUrl()) || webViewParam.isBackIconDisabled()) {
        closeButton.setVisibility(View.GONE);
      } else {
        //全屏时，按钮应该跟随全屏处理而控制
        closeButton.setVisibility(View.VISIBLE);
      }
    } else if (controlType == 2) {
      //展示顶部导航栏
      webViewParam.setFullscreen(false);
      navigationBar.setVisibility(View.VISIBLE);
      closeButton.setVisibility(View.GONE);
    } else if (controlType == 3) {
      //全屏展示,显示原生状态栏
      webViewParam.setFullscreen(true);
      navigationBar.setVisibility(View.GONE);
      // 如果是离线化 或者 关闭按钮不显示      关闭按钮隐藏
      if (IWebBridge.isLocalFileUrl(webViewParam.getUrl()) || webViewParam.isBackIconDisabled()) {
        closeButton.setVisibility(View.GONE);
      } else {
        //全屏时，按钮应该跟随全屏处理而控制
        closeButton.setVisibility(View.VISIBLE);
      }
      StatusBarUtil.setFullScreen(getActivity(), false);
    }
  }

  @Override
  public void setCustomRightBarButtons(List<String> buttons, final IWebBridge.Callback callback) {
    // The first button shows for one or more entries and the second only for two or more, so at
    // most two entries are used.
    int visibility = buttons != null && buttons.size() > 0 ? View.VISIBLE : View.GONE;
    navigationBar.getRightView().setVisibility(visibility);
    rightButtonsLayout.setVisibility(visibility);
    rightButton1.setVisibility(visibility);
    rightButton2.setVisibility(buttons != null && buttons.size() > 1 ? View.VISIBLE : View.GONE);
    // Listeners are bound after visibility is set, because bindButtonClick clears the listener of
    // a button that is GONE.
    bindButtonClick(rightButton1, callback, 0);
    bindButtonClick(rightButton2, callback, 1);
    if (buttons != null) {
      List<View> buttonList = new ArrayList<>(2);
      buttonList.add(rightButton1);
      buttonList.add(rightButton2);
      for (int i = 0; i < buttons.size() && i < buttonList.size(); i++) {
        String s = buttons.get(i);
        // Each entry must contain a comma, with a Base64 image after it; e.g. "x,<base64>" decodes
        // the second field into the button image. An entry without a comma stops processing of the
        // remaining entries.
        if (s.split(",").length <= 1) {
          return;
        }
        String iconString = s.split(",")[1];
        ImageView buttonImage = (ImageView) buttonList.get(i);
        byte[] bitmapArray;
        bitmapArray = Base64.decode(iconString, Base64.DEFAULT);
        buttonImage.setImageBitmap(BitmapFactory
            .decodeByteArray(bitmapArray, 0,
                bitmapArray.length));
      }
    }
  }

  @Override
  public void setCloseButtonVisibility(int type) {
    // Type 1 hides the close button and 2 shows it; other values leave it unchanged.
    if (type == 1) {
      closeButton.setVisibility(View.GONE);
    } else if (type == 2) {
      closeButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void orientationSetting(String orientationSetting) {
    // Stores the value as the title and forwards it to the host together with the landscape flag.
    webViewParam.setTitle(orientationSetting);
    if (getActivity() instanceof WVInterface) {
      ((WVInterface) getActivity()).onPageTitleChanged(orientationSetting, webViewParam.isLandscape());
    }
  }

  @Override
  public void setupNavigationBar(boolean share) {
    // Recorded before the destroyed check, so hasShare sees the new value even when the views are
    // not updated.
    shareEnabled = share;
    if (cn.cydevex.util.ContextUtil.isDestroyed(getActivity())) {
      return;
    }
    final RightTopCornerClickData rightTopCornerClickData = webViewParam.getRightTopCornerClickData();
    // Four layouts: share with corner data shows both icons (share runs doShare, more opens the
    // target URL); corner data alone puts its icon first and sends the share button to the target;
    // share alone shows only the share icon; neither clears the icons and listeners.
    if (hasShare() && rightTopCornerClickData != null) {
      navigationBar.getRightView().setOnClickListener(null);
      applyShareIcon(webViewParam.getTheme(), rightTopCornerClickData.getIconResId());

      shareButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          doShare();
        }
      });
      moreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WebViewActivity.start(getActivity(), rightTopCornerClickData.getTargetUrl());
        }
      });
    } else if (!hasShare() && rightTopCornerClickData != null) {
      navigationBar.setRightIcons(rightTopCornerClickData.getIconResId(), 0);
      shareButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WebViewActivity.start(getActivity(), rightTopCornerClickData.getTargetUrl());
        }
      });
    } else if (hasShare()) {
      applyShareIcon(webViewParam.getTheme(), 0);
      shareButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          doShare();
        }
      });
    } else {
      navigationBar.setRightIcons(0, 0);
      shareButton.setOnClickListener(null);
      moreButton.setOnClickListener(null);
    }
  }

  /**
   * resId fills the second icon slot, and 0 means none. An empty or unknown theme uses the config
   * share icon for the current title style.
   */
  private void applyShareIcon(String theme, int resId) {
    if (TextUtils.isEmpty(theme)) {
      navigationBar.setRightIcons(WebViewConfigManager.getInstance().getConfig().getShareIcon(webViewParam.isWhiteTitleStyle()), resId);
      return;
    }
    switch (theme) {
      case "gold":
        navigationBar.setRightIcons(R.drawable.web_share_gold, resId);
        break;
      case "blue":
        navigationBar.setRightIcons(R.drawable.web_share_themed, resId);
        break;
      case "darkGold":
        navigationBar.setRightIcons(R.drawable.web_share_themed, resId);
        break;
      default:
        navigationBar.setRightIcons(WebViewConfigManager.getInstance().getConfig().getShareIcon(webViewParam.isWhiteTitleStyle()), resId);
        break;
    }
  }

  private boolean hasShare() {
    // Sharing is offered when the page enabled it or when the param carries extra share data.
    return shareEnabled || webViewParam.getExtra() != null;
  }

  private void doShare() {
    // Page-enabled sharing runs a script in the page through the bridge; otherwise the param's
    // extra is handed to the web view helper's share, but only while the host is alive.
    if (this.shareEnabled) {
      webView.getBridge().onPageLoaded("rendavel.shareRendaVel(JSON.stringify(document.shareObject))");
    } else {
      if (isActivityUnavailable()) {
        return;
      }
      webView.getIWebViewHelper().share(webViewParam.getExtra());
    }
  }

  public boolean isActivityUnavailable() {
    return cn.cydevex.util.ContextUtil.isDestroyed(getActivity());
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView has finished, so the listener sees fully bound views and a page that
    // has already started loading.
    if (viewCreatedListener != null) {
      viewCreatedListener.onViewReady();
    }
  }
}
