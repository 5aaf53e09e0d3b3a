package com.obvalia.account;

/**
 * Paths of the account requests that the tasks name by constant.
 */
public enum AccountUrlSuffix {
    kVerifyCode("/base/account/vcode/get"),
    kFindPassword("/base/account/password/find");

    private final String suffix;

    AccountUrlSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
