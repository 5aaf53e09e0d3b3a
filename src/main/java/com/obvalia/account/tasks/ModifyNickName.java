/*
 * Sends the nickname under name, the member_info key that AccountUtil fills from the saved un.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.callback.AccountTaskCallbackBase;

/**
 * Changes the user's name.
 */
class ModifyNickName extends ModifyMemberTask {
    ModifyNickName(String nickname, AccountTaskCallbackBase callback) {
        super("/base/account/name/set", field("name", nickname), callback);
    }
}
