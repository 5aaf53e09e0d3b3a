package cn.obvalia.videoalbum.operation;

import android.app.Activity;
import android.content.Context;

import cn.cydevex.web.IWebBridge;
import cn.obvalia.videoalbum.model.video.VideoInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.service.ShareService;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import kotlin.Unit;

/**
 * Share-to-unlock for album videos: the video is shared through the share panel, and a successful
 * share lets the caller ask the server to unlock it.
 */
public class VideoOperation {

    /**
     * Opens the share panel for the video. The listener hears the panel's result; a missing share
     * service reports nothing.
     */
    public static void shareVideo(Activity activity, VideoInfo video, IWebBridge.OnShareReturnListener listener) {
        ShareService shareService = (ShareService) ARouter.getInstance().build("/app_common/service/share").navigation();
        if (shareService == null) {
            return;
        }
        shareService.share(activity, ViewModuleShare.WXMediaType.kVideo, video.getTitle(), null,
                video.getCover(), video.getUrl(), "", null,
                (success, platform) -> {
                    if (listener != null) {
                        listener.onShareReturn(success, platform);
                    }
                    return Unit.INSTANCE;
                }, null, null, true);
    }

    /**
     * Asks the server to unlock the video with this tv id; onUnlocked runs only when it succeeds,
     * and a failure shows the server's message.
     */
    public static void unlockVideo(Context context, long tvId, Runnable onUnlocked) {
        new HttpTaskBuilder("/ugc/album/tv/unlock")
                .addParam("tvid", tvId)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> {
                    if (task.result.success) {
                        onUnlocked.run();
                    } else {
                        RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
                    }
                }).execute();
    }
}
