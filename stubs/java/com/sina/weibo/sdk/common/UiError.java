// Stand-in for the Weibo SDK (com.sina.weibo.sdk): why a Weibo request failed.
package com.sina.weibo.sdk.common;

public class UiError {
}
