// Stand-in for the WeCom (WeChat Work) SDK (com.tencent.wework.api): a web link to share.
package com.tencent.wework.api.model;

public class WWMediaLink extends BaseMessage {
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;
}
