package com.obvalia.account;

/**
 * What a phone login-or-register sends: the phone, its verify code and the optional profile.
 */
public class UserRegisterFields {
    public String phone;
    public String countryCode;
    public String verifyCode;
    public String password;
    public String nickname;
    public int gender;
    public int age;
    public String inviteCode;
    public int source;
}
