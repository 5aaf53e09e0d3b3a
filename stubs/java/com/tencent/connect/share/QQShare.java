// Stand-in for the QQ open SDK (com.tencent.connect.share): the keys and values of a QQ share request.
package com.tencent.connect.share;

public final class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "key_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "target_url";
    public static final String SHARE_TO_QQ_IMAGE_URL = "image_url";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "image_local_url";
    public static final String SHARE_TO_QQ_EXT_INT = "ext_int";

    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 0;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 1;
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;

    private QQShare() {
    }
}
