/*
 * Checks the settings screens, most of them opened by route. One test checks the language shown on
 * the settings page, and another checks that the media player choice is written to SPUtil. The
 * language tests check the language screen and its options, and check that a saved language is
 * applied to a screen opened afterwards. The cancellation tests click apply and read the server
 * check request and the dialogs shown.
 */
package com.obvalia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.LocaleList;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvalia.settings.language.ChangeLanguageFragment;
import com.obvalia.talk.baseservice.lanugage.Language;
import com.obvalia.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The settings page, the media player choice, the language choice and account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The path of the server check that applying for cancellation is expected to trigger.
     */
    private static final String LOGOFF_CHECK = "/baseapi/base/account/logoff/check";

    /**
     * Stores false under "open_parent_check" before opening the screen, then clicks apply and
     * settles so the check request and any dialog are done before returning.
     */
    private static Activity applyForCancellation(TestBackend backend) {
        SPUtil.putBoolean("open_parent_check", false, true);
        Activity screen = Jobs.openRoute("/rendavel_settings/cancelaccount", new Bundle());
        screen.findViewById(R.id.tv_apply).performClick();
        Jobs.settle();
        return screen;
    }

    @Test
    public void settingsPageShowsTheCurrentLanguage() {
        // The current language is set to the third in the list, and the page is expected to show
        // that language's name.
        Language.setCurrent(Language.getLanguages().get(2));
        Jobs.settle();
        Fragment page = Jobs.showRoute("/rendavel_settings/set/fragment", new Bundle());
        TextView name = page.getView().findViewById(R.id.languageName);
        assertEquals(Language.getLanguages().get(2).getName(), name.getText().toString());
    }

    @Test
    public void mediaPlayerChoiceIsStored() {
        Activity screen = Jobs.openRoute("/rendavel_settings/activity/media/player/select", new Bundle());
        // Each read uses the opposite of the expected value as its default, so the assertion
        // passes only if a value was actually stored.
        screen.findViewById(R.id.second_text_view).performClick();
        Jobs.settle();
        assertFalse(SPUtil.getBoolean("play_media_use_exoplayer", true));
        screen.findViewById(R.id.first_text_view).performClick();
        Jobs.settle();
        assertTrue(SPUtil.getBoolean("play_media_use_exoplayer", false));
    }

    @Test
    public void changeLanguageScreenHoldsTheLanguageList() {
        FragmentActivity screen = (FragmentActivity) Jobs.openRoute("/rendavel_settings/change_language", new Bundle());
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // The language screen's first fragment must be the language list.
        assertTrue(fragments.get(0) instanceof ChangeLanguageFragment);
    }

    @Test
    public void languageListOffersTheLanguages() {
        Fragment page = Jobs.showRoute("/rendavel_settings/change_language/fragment", new Bundle());
        List<String> texts = Jobs.texts(page.getView());
        // Both options are compared with the fragment's own strings, so the test holds in any
        // locale.
        assertTrue(texts.contains(page.getString(R.string.language_follow_system)));
        assertTrue(texts.contains(page.getString(R.string.language_japanese)));
    }

    @Test
    public void savedLanguageIsAppliedToScreensOpenedAfterwards() {
        // Language and country are saved separately; a screen opened afterwards is expected to use
        // ja_JP as its first locale.
        SPUtil.putString("ChangeLanguage", "ja", true);
        SPUtil.putString("ChangeCountry", "JP", true);
        LocaleList before = LocaleList.getDefault();
        try {
            Activity screen = Jobs.openRoute("/rendavel_settings/change_language", new Bundle());
            assertEquals(new Locale("ja", "JP"), screen.getResources().getConfiguration().getLocales().get(0));
        } finally {
            // The applied locale becomes the process default; later tests expect the one they started with.
            LocaleList.setDefault(before);
        }
    }

    @Test
    public void cancelAccountChecksWithTheServer() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            applyForCancellation(backend);
            assertTrue(backend.received(LOGOFF_CHECK));
        }
    }

    /** The reasons the server gives are shown as a numbered list. */
    @Test
    public void refusedCancellationListsTheNumberedReasons() throws Exception {
        try (TestBackend backend = new TestBackend().answer(LOGOFF_CHECK,
                "{\"ret\":true,\"ent\":{\"pass\":false,\"reasons\":[\"Lessons booked\",\"\",\"Balance left\"]}}")) {
            Activity screen = applyForCancellation(backend);
            // Of the reasons "Lessons booked", "" and "Balance left", the empty one is expected to
            // be left out and the numbering to go on unbroken: "\n1. Lessons booked\n2. Balance
            // left", formatted into the reasons string.
            String expected = screen.getString(R.string.cancel_account_reasons, "\n1. Lessons booked\n2. Balance left");
            boolean shown = false;
            // All shown dialogs are searched, since the expected text may be in any of them.
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                shown |= Jobs.texts(dialog.getWindow().getDecorView()).contains(expected);
            }
            assertTrue(shown);
        }
    }
}
