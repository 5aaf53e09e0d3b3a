package com.obvalia.login.activity.branch;

import com.obvalia.login.activity.LoginInputVerifyCodeActivity;

/**
 * The verify code page on phones.
 */
public class PhoneLoginInputVerifyCodeActivity extends LoginInputVerifyCodeActivity {
}
