/*
 * Pins the rules the salary account pages apply to server data and user input. The view page is
 * opened by route against two canned /trade/withdraw/account/get answers. A full answer checks the
 * holder name and the masked certificate id, and an answer with no extra object checks the default
 * area and currency. The payonner edit fragment is tested twice: register must send nothing
 * without the agreement, and a refused protocol answer must clear the box.
 */
package com.obvalia.wallet.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvalia.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Rules the salary account pages rest on: the masked id, the default location, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SalaryAccountRulesTest {

    /**
     * Reads the text of the activity's TextView with the given id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bankAccountShowsOnlyTheSecondHalfOfTheCertificateId() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/trade/withdraw/account/get",
                "{\"ret\":true,\"ent\":{\"withdraw_account\":{\"name\":\"Li Lei\",\"account\":\"6222\","
                        + "\"ptype\":\"bank\",\"certid\":\"12345678\"},\"extra\":{\"areaOfBank\":\"China\","
                        + "\"currency\":\"RMB\",\"currencyTemplate\":2,\"country\":\"Chinese Mainland\"}}}")) {
            Activity screen = Jobs.openRoute("/wallet/salary/account/view", new Bundle());
            assertEquals("Li Lei", text(screen, R.id.account_name_view));
            // certid "12345678" has eight characters, so the second half "5678" is kept and the
            // first half is shown as four asterisks.
            assertEquals("****5678", text(screen, R.id.cert_id_view));
        }
    }

    @Test
    public void withoutServerLocationABankAccountIsInMainlandChina() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/trade/withdraw/account/get",
                "{\"ret\":true,\"ent\":{\"withdraw_account\":{\"name\":\"Li Lei\",\"ptype\":\"bank\"}}}")) {
            Activity screen = Jobs.openRoute("/wallet/salary/account/view", new Bundle());
            assertEquals("China", text(screen, R.id.area_of_bank));
            assertEquals("RMB", text(screen, R.id.currency));
        }
    }

    @Test
    public void payoneerRegisterNeedsTheAgreementChecked() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Fragment fragment = Jobs.showRoute("/wallet/salary/account/edit/payonner", new Bundle());
            // The box is left unchecked, so this click must not reach the register path.
            fragment.getView().findViewById(R.id.btn_register).performClick();
            Jobs.settle();
            assertFalse(backend.received("/trade/withdraw/account/payoneer/register"));
        }
    }

    @Test
    public void aRefusedProtocolUnchecksTheAgreement() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/trade/payoneer/contractor/protocol",
                "{\"ret\":false,\"code\":1,\"msg\":\"refused\"}")) {
            Fragment fragment = Jobs.showRoute("/wallet/salary/account/edit/payonner", new Bundle());
            CheckBox box = fragment.getView().findViewById(R.id.cb_contractor);
            // Checking the box sends the protocol request, and the ret false answer must then
            // clear the box again.
            box.setChecked(true);
            Jobs.settle();
            assertTrue(backend.received("/trade/payoneer/contractor/protocol"));
            assertFalse(box.isChecked());
        }
    }
}
