/*
 * Sends sign through the member update and hands the caller the full answer and code, not just
 * success.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.callback.AccountTaskCallbackExpanded;

/**
 * Changes the user's sign.
 */
class ModifySignTask extends ModifyMemberTask {
    ModifySignTask(String sign, AccountTaskCallbackExpanded callback) {
        super("/base/account/sign/set", field("sign", sign), callback);
    }
}
