// Stand-in for the WeCom (WeChat Work) SDK (com.tencent.wework.api): an image file to share.
package com.tencent.wework.api.model;

public class WWMediaImage extends BaseMessage {
    public String fileName;
    public String filePath;
}
