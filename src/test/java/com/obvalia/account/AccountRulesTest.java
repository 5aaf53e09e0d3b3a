/*
 * Robolectric tests of the account rules through the shared current AccountImpl. Each test first
 * reads AccountHelper's account and then works on AccountImpl.getCurrentAccount. The tests cover
 * how login updates reach a listener and the login state, how profile answers merge, and that the
 * saved account data is stored encrypted and decrypts to JSON.
 */
package com.obvalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.utils.Encrypt;
import com.obvalia.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Part N, account rules: the signed-in state, its listeners, and what a profile answer keeps. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void signingInTellsTheLoginListenerAndGuestsAreNotLoggedIn() {
        // Every test reads AccountHelper's account before it takes the current AccountImpl.
        AccountHelper.INSTANCE.getAccount();
        AccountImpl account = AccountImpl.getCurrentAccount();
        List<Boolean> told = new ArrayList<>();
        account.addListener((login, token) -> told.add(login));
        // A guest sign-in, with true as the first argument, leaves isLogin false; the later real
        // sign-in sets it true, and the listener is told false and then true.
        account.updateLoginState(true, 77L, null, "guest-token");
        assertFalse(account.isLogin());
        account.updateLoginState(false, 78L, "pw", "tk");
        assertTrue(account.isLogin());
        assertEquals(List.of(false, true), told);
    }

    @Test
    public void profileAnswerWithoutMemberInfoKeepsTheProfile() throws Exception {
        AccountHelper.INSTANCE.getAccount();
        AccountImpl account = AccountImpl.getCurrentAccount();
        account.updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Ann\",\"sign\":\"hi\"}}"));
        // This answer has no member_info, so the name from the first answer must remain while the
        // phone is taken.
        account.updateMemberInfo(new JSONObject("{\"phone\":\"13800001111\"}"));
        assertEquals("Ann", account.getName());
        assertEquals("13800001111", account.getPhone());
    }

    @Test
    public void savedAccountHoldsTheSignedInUserEncrypted() throws Exception {
        AccountHelper.INSTANCE.getAccount();
        AccountImpl account = AccountImpl.getCurrentAccount();
        account.updateLoginState(false, 1001L, "pw", "tk1");
        account.updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Ann\"}}"));
        account.saveAccountData();
        String stored = null;
        // Polls up to 100 times with 20 ms pauses, about two seconds in all, until the saved value
        // appears.
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(20);
            stored = SPUtil.getString("AccountData", null);
        }
        // The stored string must not hold the name in plain text, yet after decrypting it must
        // parse as JSON with uid, un and guest set.
        assertFalse(stored.contains("Ann"));
        JSONObject saved = new JSONObject(Encrypt.decrypt(stored));
        assertEquals(1001L, saved.getLong("uid"));
        assertEquals("Ann", saved.getString("un"));
        assertFalse(saved.getBoolean("guest"));
    }
}
