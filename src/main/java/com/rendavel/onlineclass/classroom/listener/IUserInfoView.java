package com.rendavel.onlineclass.classroom.listener;

import com.obvalia.image.MemberInfo;

/**
 * A classroom view that shows one user.
 */
public interface IUserInfoView {
    MemberInfo getUserInfo();
}
