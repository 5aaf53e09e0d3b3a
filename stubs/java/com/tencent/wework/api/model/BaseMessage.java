// Stand-in for the WeCom (WeChat Work) SDK (com.tencent.wework.api): what every message sent to WeCom carries.
package com.tencent.wework.api.model;

public class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
