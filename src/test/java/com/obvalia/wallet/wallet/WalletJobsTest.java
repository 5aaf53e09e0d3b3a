/*
 * Opens the wallet screen and its two pages by route and checks what they show. Pages that list
 * transactions run against a TestBackend that answers the transaction detail path with one item
 * titled "Lesson fee", and the test looks for that title among the page's texts. The screen test
 * asks BaseApp.isJuniorApp which page class the fragment container should hold, so it passes in
 * either build.
 */
package com.obvalia.wallet.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The wallet: its screen, and the standard and junior wallet pages with their transactions. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * The transaction detail path that both wallet pages request.
     */
    private static final String DETAILS = "/transaction/getusertransactiondetail/v2";
    /**
     * One item with more set to false; only its title is checked against the page's texts.
     */
    private static final String ONE_DETAIL =
            "{\"ret\":true,\"ent\":{\"items\":[{\"title\":\"Lesson fee\",\"amount\":-3000,\"ct\":1700000000000,"
                    + "\"memo\":\"\"}],\"more\":false}}";

    @Test
    public void walletScreenHoldsTheWalletPageOfThisBuild() {
        FragmentActivity screen = (FragmentActivity) Jobs.openRoute("/wallet/activity/my", new Bundle());
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The expected class follows the build flag, so a standard build expects MyWalletFragment
        // and a junior build expects JuniorMyWalletFragment.
        assertEquals(BaseApp.isJuniorApp() ? JuniorMyWalletFragment.class : MyWalletFragment.class,
                page.getClass());
    }

    @Test
    public void walletPageListsTransactions() throws Exception {
        try (TestBackend backend = new TestBackend().answer(DETAILS, ONE_DETAIL)) {
            Fragment page = Jobs.showRoute("/wallet/fragment/my", new Bundle());
            assertTrue(Jobs.texts(page.getView()).contains("Lesson fee"));
        }
    }

    @Test
    public void juniorWalletPageListsTransactions() throws Exception {
        try (TestBackend backend = new TestBackend().answer(DETAILS, ONE_DETAIL)) {
            Fragment page = Jobs.showRoute("/wallet/fragment/junior", new Bundle());
            assertTrue(Jobs.texts(page.getView()).contains("Lesson fee"));
        }
    }

    @Test
    public void juniorWalletPageOffersWithdrawalUnlessTheFlagDisablesIt() {
        // No backend is set up here, and the test checks only that the withdrawal label text is
        // present in the page.
        Fragment page = Jobs.showRoute("/wallet/fragment/junior", new Bundle());
        assertTrue(Jobs.texts(page.getView()).contains(page.getString(R.string.wallet_withdrawal)));
    }
}
