/*
 * Sends the name under enname; the member update stores it on the account on success.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.callback.AccountTaskCallbackBase;

/**
 * Changes the user's enname.
 */
class ModifyEnglishName extends ModifyMemberTask {
    ModifyEnglishName(String name, AccountTaskCallbackBase callback) {
        super("/base/account/enname/set", field("enname", name), callback);
    }
}
