/*
 * Opens each salary account screen the way its callers do, through the static launch methods or
 * through route paths via Jobs, and checks what each one shows or returns. Picker screens are read
 * through their ListView adapter. Rows are built with getView and tapped with performItemClick,
 * and the outcome is taken from the activity shadow's result intent or its next started activity.
 * Screens that load data run inside a TestBackend with a canned answer for the path they request.
 * Fragments that only send requests run with an empty backend, and the test checks just that the
 * path was received.
 */
package com.obvalia.wallet.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvalia.wallet.R;
import com.obvalia.wallet.salary.model.Bank;
import com.obvalia.wallet.salary.model.City;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The teacher's salary account screens: pickers, location choice, edit and view pages. */
@RunWith(RobolectricTestRunner.class)
public class SalaryAccountJobsTest {

    /**
     * The path the edit pages send when the contractor agreement box is checked; the airwallex
     * test asserts that the backend received it.
     */
    private static final String PROTOCOL = "/trade/payoneer/contractor/protocol";

    /**
     * Each call builds a new, fully set-up FragmentActivity to launch screens from.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Taps the row at position as a user would, with the row view the adapter gives. */
    private static void tapRow(ListView list, int position) {
        // A new row view is built for the position, since performItemClick needs a view to pass to
        // the item listener.
        View row = list.getAdapter().getView(position, null, list);
        // The same position is passed as the row id.
        list.performItemClick(row, position, position);
        // Settles so that work posted by the click finishes before the result is read.
        Jobs.settle();
    }

    /**
     * Reads a row's label from its wallet_item_text view without tapping the row.
     */
    private static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.wallet_item_text)).getText().toString();
    }

    @Test
    public void selectBankReturnsTheTappedBankFromBankJson() {
        FragmentActivity host = host();
        // 1000 is only the request code; the result is read on the picker through its own shadow
        // and is not delivered back to the host.
        AccountSelectBankActivity.launch(host, 1000);
        Activity screen = Jobs.open(shadowOf(host).getNextStartedActivity());
        // Row 1 is the second bank in the list, and the returned "bank" extra must name it.
        tapRow(screen.findViewById(R.id.wallet_select_list), 1);
        Bank bank = (Bank) shadowOf(screen).getResultIntent().getSerializableExtra("bank");
        assertEquals("China Construction Bank", bank.getName());
    }

    @Test
    public void selectProvinceOpensItsCitiesFromCityJson() {
        FragmentActivity host = host();
        AccountSelectProvinceActivity.launch(host, 1001);
        Activity screen = Jobs.open(shadowOf(host).getNextStartedActivity());
        ListView list = screen.findViewById(R.id.wallet_select_list);
        // Row 2 is the third province; it must read "Zhejiang", and tapping it must pass on two
        // cities.
        assertEquals("Zhejiang", rowText(list, 2));
        tapRow(list, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountSelectCityActivity.class.getName(), next.getComponent().getClassName());
        // The cities travel to the next screen as a serializable list extra named "cities".
        assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("cities")).size());
    }

    @Test
    public void selectCityReturnsTheTappedCity() throws Exception {
        FragmentActivity host = host();
        ArrayList<City> cities = new ArrayList<>();
        // Two cities are built with parse from code and name; tapping row 1 must return the second
        // one, Ningbo.
        cities.add(new City().parse(new JSONObject("{\"code\":330100,\"name\":\"Hangzhou\"}")));
        cities.add(new City().parse(new JSONObject("{\"code\":330200,\"name\":\"Ningbo\"}")));
        AccountSelectCityActivity.launch(host, cities, 1000);
        Activity screen = Jobs.open(shadowOf(host).getNextStartedActivity());
        tapRow(screen.findViewById(R.id.wallet_select_list), 1);
        City city = (City) shadowOf(screen).getResultIntent().getSerializableExtra("city");
        assertEquals("Ningbo", city.getName());
    }

    @Test
    public void selectCertificateNumbersTypesFromOne() {
        FragmentActivity host = host();
        AccountSelectCertificateActivity.launch(host, 1002);
        Activity screen = Jobs.open(shadowOf(host).getNextStartedActivity());
        // Row 0 is the first certificate type and must come back as 1; 0 is only the getIntExtra
        // fallback, which would fail the check.
        tapRow(screen.findViewById(R.id.wallet_select_list), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("certificate", 0));
    }

    @Test
    public void selectLocationListsTheServersLocations() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/finance/basepay/currencyconf/get",
                "{\"ret\":true,\"ent\":[{\"areaOfBank\":\"Hong Kong\",\"currency\":\"HKD\","
                        + "\"currencyTemplate\":1,\"country\":\"Hong Kong SAR\"}]}")) {
            // Opened by route with empty extras, the first row must show the answer's country
            // field, not its areaOfBank.
            Activity screen = Jobs.openRoute("/wallet/salary/account/selectlocation", new Bundle());
            ListView list = screen.findViewById(R.id.location_list);
            assertEquals("Hong Kong SAR", rowText(list, 0));
        }
    }

    @Test
    public void editAccountAsksForACountryFirst() {
        Activity screen = Jobs.openRoute("/wallet/salary/account/edit", new Bundle());
        // Tapping the country field before any country is chosen must put the select-country tip
        // somewhere in the window's text.
        screen.findViewById(R.id.tv_country).performClick();
        Jobs.settle();
        assertTrue(Jobs.texts(screen.getWindow().getDecorView())
                .contains(screen.getString(R.string.salary_account_select_country_tip)));
    }

    @Test
    public void editAirwallexSignsTheContractorProtocol() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Fragment fragment = Jobs.showRoute("/wallet/salary/account/edit/airwallex", new Bundle());
            CheckBox box = fragment.getView().findViewById(R.id.cb_contractor);
            // Checking the box must send the protocol request and then leave the box no longer
            // clickable.
            box.setChecked(true);
            Jobs.settle();
            assertTrue(backend.received(PROTOCOL));
            assertFalse(box.isClickable());
        }
    }

    @Test
    public void editPayoneerRegistersOnceTheProtocolIsAgreed() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Fragment fragment = Jobs.showRoute("/wallet/salary/account/edit/payonner", new Bundle());
            ((CheckBox) fragment.getView().findViewById(R.id.cb_contractor)).setChecked(true);
            // The agreement is checked before register is tapped; the rules test covers the
            // unchecked case.
            fragment.getView().findViewById(R.id.btn_register).performClick();
            Jobs.settle();
            // Only the register path is asserted, because the backend has no canned answer and the
            // page's handling of a reply is not checked here.
            assertTrue(backend.received("/trade/withdraw/account/payoneer/register"));
        }
    }

    @Test
    public void viewAccountShowsTheServersBankArea() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/trade/withdraw/account/get",
                "{\"ret\":true,\"ent\":{\"extra\":{\"areaOfBank\":\"Hong Kong\",\"currency\":\"HKD\","
                        + "\"currencyTemplate\":1,\"country\":\"Hong Kong SAR\"}}}")) {
            Activity screen = Jobs.openRoute("/wallet/salary/account/view", new Bundle());
            // The view page must show areaOfBank from the extra object, here "Hong Kong", in the
            // area_of_bank field.
            assertEquals("Hong Kong", ((TextView) screen.findViewById(R.id.area_of_bank)).getText().toString());
        }
    }

    @Test
    public void viewAirwallexListsTheFilledFields() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/finance/basepay/airwallexfillinfo/get",
                "{\"ret\":true,\"ent\":[{\"id\":\"name\",\"name\":\"Account holder\",\"value\":\"Li Lei\"}]}")) {
            Fragment fragment = Jobs.showRoute("/wallet/salary/account/view/airwallex", new Bundle());
            // The fill-info item's name, "Account holder", must appear; its value is not checked.
            assertTrue(Jobs.texts(fragment.getView()).contains("Account holder"));
        }
    }

    @Test
    public void viewBankAsksForTheSignInfo() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/wallet/salary/account/view/bank", new Bundle());
            // Showing the bank view is enough to send the sign-info query.
            assertTrue(backend.received("/finance/basepay/signinfo/query"));
        }
    }
}
