// Stand-in for the Weibo SDK (com.sina.weibo.sdk): one Weibo share, text with a picture.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
