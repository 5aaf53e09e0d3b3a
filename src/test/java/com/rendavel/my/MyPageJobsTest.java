package com.rendavel.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obvalia.account.AccountImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The "my" pages of the training and the sinology builds. */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

    private static final String CONTRACT_ROUTE = "/ugc/curriculum/contract/list/router/get";

    private static void signIn() throws Exception {
        AccountImpl account = AccountImpl.getCurrentAccount();
        account.updateLoginState(false, 1001L, "pw", "token");
        account.updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Ann\"}}"));
    }

    @Test
    public void trainingMyPageAsksForTheContractRoute() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            signIn();
            Jobs.showRoute("/my/fragment/training_my", new Bundle());
            assertTrue(backend.received(CONTRACT_ROUTE));
        }
    }

    @Test
    public void sinologyMyPageAsksForTheAccountEntries() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            signIn();
            Jobs.showRoute("/sinology_my/fragment/my", new Bundle());
            assertTrue(backend.received(CONTRACT_ROUTE));
        }
    }

    /** Leaving the page takes its account listener away with it. */
    @Test
    public void leavingTheSinologyMyPageDropsItsAccountListener() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            signIn();
            java.lang.reflect.Field field = AccountImpl.class.getDeclaredField("memberInfoUpdateListeners");
            field.setAccessible(true);
            java.util.Set<?> listeners = (java.util.Set<?>) field.get(AccountImpl.getCurrentAccount());
            int before = listeners.size();
            Fragment page = Jobs.showRoute("/sinology_my/fragment/my", new Bundle());
            page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
            Jobs.settle();
            assertEquals(before, listeners.size());
        }
    }
}
