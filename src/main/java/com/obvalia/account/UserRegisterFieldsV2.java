package com.obvalia.account;

/**
 * What an e-mail registration sends.
 */
public class UserRegisterFieldsV2 {
    public String email;
    public String password;
    public String code;
    public int atype;
    public int cate;
    public String referrer;
}
