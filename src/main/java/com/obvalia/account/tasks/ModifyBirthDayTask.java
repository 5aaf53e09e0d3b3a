/*
 * Sends the birthday as a long under the birthday key, which the account takes only on success.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.callback.AccountTaskCallbackBase;

/**
 * Changes the user's birthday.
 */
class ModifyBirthDayTask extends ModifyMemberTask {
    ModifyBirthDayTask(long birthDay, AccountTaskCallbackBase callback) {
        super("/base/account/birthday/set", field("birthday", birthDay), callback);
    }
}
