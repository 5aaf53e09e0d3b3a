// Stand-in for the WeCom (WeChat Work) SDK (com.tencent.wework.api): WeCom's reply to a sent message.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage response);
}
