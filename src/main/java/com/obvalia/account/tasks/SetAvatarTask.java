/*
 * Sends the new avatar string as the single "avatar" field to the avatar-set path through the
 * member-change base task.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.callback.AccountTaskCallbackBase;

/**
 * Changes the user's avatar.
 */
class SetAvatarTask extends ModifyMemberTask {
    SetAvatarTask(String avatar, AccountTaskCallbackBase callback) {
        super("/base/account/avatar/set", field("avatar", avatar), callback);
    }
}
