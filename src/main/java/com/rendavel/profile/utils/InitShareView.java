/*
 * Opens the share panel for a picture: it wraps the picture message as a picture-type share
 * payload and passes it, along with the local image path, to the share service found by route.
 */
package com.rendavel.profile.utils;

import android.app.Activity;
import android.content.Context;

import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.picture.PictureMessageContent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.profile.R;
import com.obvalia.baselogic.service.ShareService;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.share.ViewModuleShare;

public class InitShareView {
    public static void sharePicture(Context context, PictureMessageContent content, String imagePath) {
        RendaVelShareContent shareContent = new RendaVelShareContent(ChatMessageType.kPicture, content.toJson().toString());
        shareContent.setPictureShare(true);

        // The service is looked up through the router on every call, and the context is cast to
        // Activity for the panel, so callers must pass an Activity.
        ShareService service = (ShareService) ARouter.getInstance().build("/app_common/service/share")
                .navigation();
        service.openSharePanel((Activity) context, ViewModuleShare.WXMediaType.kImage, context.getString(R.string.share_title),
                "", "", imagePath, imagePath, shareContent, null, null, null, true);
    }
}
