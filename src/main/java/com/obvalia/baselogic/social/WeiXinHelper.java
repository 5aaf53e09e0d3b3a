package com.obvalia.baselogic.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat sharing, login authorisation and app opening through the WeChat SDK, registered with the
 * app id from SocialConfig.
 */
public class WeiXinHelper {

    /**
     * Result of requestAuth: the code WeChat issued, or why none came.
     */
    public interface AuthReqListener {
        void onAuthReqGetSuccess(String code, String appId);

        void onAuthReqGetFailed(String message);
    }

    private static volatile WeiXinHelper instance;
    private final IWXAPI api;
    private AuthReqListener authListener;

    private WeiXinHelper() {
        api = WXAPIFactory.createWXAPI(SocialConfig.getApplicationContext(), SocialConfig.getWeChatAppId(), true);
        api.registerApp(SocialConfig.getWeChatAppId());
    }

    public static WeiXinHelper getInstance() {
        if (instance == null) {
            synchronized (WeiXinHelper.class) {
                if (instance == null) {
                    instance = new WeiXinHelper();
                }
            }
        }
        return instance;
    }

    public static boolean isWeiXinInstalled(Context context) {
        return getInstance().api.isWXAppInstalled();
    }

    public static boolean openWeiXin(Context context) {
        return getInstance().api.openWXApp();
    }

    public boolean sendReq(BaseReq req) {
        return api.sendReq(req);
    }

    /**
     * Asks WeChat for a login code. The listener fails at once when WeChat is missing or refuses
     * the request; the code itself comes back through WeChat's entry activity, which hands its
     * intent to handleWxIntent.
     */
    public void requestAuth(String state, AuthReqListener listener) {
        if (!api.isWXAppInstalled()) {
            listener.onAuthReqGetFailed("WeChat is not installed");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        authListener = listener;
        if (!api.sendReq(req)) {
            listener.onAuthReqGetFailed("WeChat request failed");
        }
    }

    /**
     * Hands WeChat's login answer to the listener of the last requestAuth; other answers are ignored.
     */
    public void handleWxIntent(Intent intent) {
        api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                AuthReqListener listener = authListener;
                if (!(resp instanceof SendAuth.Resp) || listener == null) {
                    return;
                }
                authListener = null;
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onAuthReqGetSuccess(((SendAuth.Resp) resp).code, SocialConfig.getWeChatAppId());
                } else {
                    listener.onAuthReqGetFailed(resp.errStr);
                }
            }
        });
    }

    /**
     * Shares the image file at path, with the bitmap as its thumbnail.
     */
    public boolean shareImage(Activity activity, boolean toCircle, Bitmap bitmap, String path) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = path;
        WXMediaMessage message = new WXMediaMessage(imageObject);
        message.thumbData = thumb(bitmap);
        return send(message, toCircle, "img");
    }

    public boolean shareWebPage(boolean toCircle, String title, String desc, String subTitle, String url, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        // The moments timeline shows only the title, so the sub title takes its place there.
        message.title = toCircle && !TextUtils.isEmpty(subTitle) ? subTitle : title;
        message.description = desc;
        message.thumbData = thumb(bitmap);
        return send(message, toCircle, "webpage");
    }

    /**
     * Like shareWebPage, with the title and description joined for the moments timeline.
     */
    public boolean shareWebPageAlt(boolean toCircle, String title, String desc, String subTitle, String url, Bitmap bitmap) {
        String circleTitle = TextUtils.isEmpty(desc) ? title : title + " " + desc;
        return shareWebPage(toCircle, toCircle ? circleTitle : title, desc, null, url, bitmap);
    }

    public boolean shareLink(boolean toCircle, String title, String desc, String url, Bitmap bitmap, boolean displayTitle) {
        return shareWebPage(toCircle, displayTitle ? title : desc, desc, null, url, bitmap);
    }

    public boolean shareMiniProgram(String title, String desc, Bitmap cover, WXMiniProgramObject miniProgram) {
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = desc;
        message.thumbData = thumb(cover);
        return send(message, false, "miniProgram");
    }

    private boolean send(WXMediaMessage message, boolean toCircle, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /**
     * WeChat takes thumbnails of at most 32 KB, so the bitmap is scaled to 150 px first.
     */
    private static byte[] thumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
