package com.obvalia.account.entity;

/**
 * What a verify code is for; its name is sent as the request's vtype.
 */
public enum KVerifyCodeType {
    kRegister,
    kResetPassword,
    kModifyPhoneNumber
}
