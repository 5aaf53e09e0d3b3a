package com.obvalia.account.tasks;

import com.obvalia.account.AccountTask;

/**
 * Makes the AccountTask that AccountImpl runs its requests through.
 */
public class AccountTaskProducer {
    public static AccountTask create(boolean guestEnabled) {
        return new AccountTaskImp(guestEnabled);
    }
}
