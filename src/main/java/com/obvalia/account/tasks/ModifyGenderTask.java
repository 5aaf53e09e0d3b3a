/*
 * Sends the int gender under the gender key; the account changes only once the server accepts it.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.callback.AccountTaskCallbackBase;

/**
 * Changes the user's gender.
 */
class ModifyGenderTask extends ModifyMemberTask {
    ModifyGenderTask(int gender, AccountTaskCallbackBase callback) {
        super("/base/account/gender/set", field("gender", gender), callback);
    }
}
