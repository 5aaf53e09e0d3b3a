/*
 * Describes the content under the drawing, which is either a plain image or a web area, chosen by
 * the type field. parse and the URL-based factory always create an InnerPhoto, and parse adds an
 * InnerWeb only for the web type. The photo getters pass through to that InnerPhoto.
 */
package com.obvalia.baselogic.whiteboard.model;

import com.obvalia.image.InnerPhoto;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 内容区,分为图片内容区和web内容区,具体查看tp类型值
 */
public class InnerContent implements Serializable {

    /**
     * 普通的图片内容区,就是图片
     */
    public static final int TP_NORMAL = 0;
    /**
     * 通用web窗口
     */
    public static final int TP_WEBVIEW = 1;

    /**
     * 内容区类型,参考tp_
     */
    private int type;
    /**
     * 图片对象
     */
    private InnerPhoto innerPhoto;
    /**
     * web窗口
     */
    private InnerWeb innerWeb;

    /**
     * 根据rawPhoto创建一个innercontent对象
     *
     * @param rawPhoto 图片对象
     */
    public static InnerContent fromPhoto(InnerPhoto rawPhoto) {
        InnerContent content = new InnerContent();
        // Wrapping a given photo always marks the content as a plain image.
        content.type = TP_NORMAL;
        content.innerPhoto = rawPhoto;
        return content;
    }

    /**
     * json解析
     *
     * @param object json对象
     */
    public static InnerContent parse(JSONObject object) {
        InnerContent content = new InnerContent();
        // A missing "tp" means a plain image (0).
        content.type = object.optInt("tp", InnerContent.TP_NORMAL);
        // Photo fields are read from the same object even for the web type, so both parts share
        // one JSON source.
        content.innerPhoto = new InnerPhoto();
        content.innerPhoto.parse(object);
        if (content.type == TP_WEBVIEW) {
            // For any other type innerWeb stays null, and getInnerWeb returns null.
            content.innerWeb = InnerWeb.parse(object);
        }
        return content;
    }

    /**
     * @param originUrl 原图链接
     * @param audioUrl  语音链接
     */
    public static InnerContent fromPhoto(String originUrl, String audioUrl) {
        InnerContent content = new InnerContent();
        content.type = TP_NORMAL;
        content.innerPhoto = new InnerPhoto(originUrl, audioUrl);
        return content;
    }

    /**
     * 获取语音链接
     */
    public String getAudio() {
        // These getters need innerPhoto to be set; fromPhoto with a null photo leaves it null.
        return innerPhoto.getAudio();
    }

    /**
     * 获取内容数据
     *
     * @return innerphoto
     */
    public InnerPhoto getInnerPhoto() {
        return innerPhoto;
    }

    /**
     * 获取web数据
     *
     * @see InnerWeb
     */
    public InnerWeb getInnerWeb() {
        return innerWeb;
    }

    /**
     * 获取原图链接
     */
    public String getOriginStr() {
        return innerPhoto.getOriginStr();
    }

    /**
     * 获取对应的图片id
     */
    public long getPhotoId() {
        return innerPhoto.getPhotoId();
    }

    /**
     * 获取对象的图纸id
     */
    public long getSheetId() {
        return innerPhoto.getSheetId();
    }

    /**
     * 获取内容区类型
     */
    public int getType() {
        return type;
    }

    /**
     * 获取视频的大小
     */
    public double getVideoSize() {
        return innerPhoto.getVideoSize();
    }

}
