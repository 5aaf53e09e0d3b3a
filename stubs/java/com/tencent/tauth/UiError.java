// Stand-in for the QQ open SDK (com.tencent.tauth): why a QQ request failed.
package com.tencent.tauth;

public class UiError {
}
