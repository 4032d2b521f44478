/*
 * Robolectric tests that drive the vault's Settings screen through its own buttons and dialogs,
 * then check the effect in the default shared preferences, in window flags, in launcher alias
 * states or in a freshly started calculator. Each test reaches the screen through settings(), and
 * view(), dialog() and choose() then search whatever fragment is current at that moment. Tests
 * share the application's default preferences, and some write keys there directly to set up a case
 * before acting.
 */
package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import calculator.vault.hide.app.lock.photos.free.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

/** The vault's settings, from the app's start through the PIN and the vault home's Settings button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultSettingsTest {
    /**
     * Preference key that holds the vault PIN; the asserts read it back as plain digits, such as
     * "2468" before a change and "1357" after.
     */
    private static final String PIN = "data.pref.vault.pin";
    /**
     * Package name used to build launcher alias component names and to check that store links end
     * in "id=" plus this value.
     */
    private static final String PKG = "calculator.vault.hide.app.lock.photos.free";

    /**
     * Settings screens, the rater and the tests all read and write these default preferences of
     * the Robolectric application.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Unlocks the vault (PIN 2468) and taps Settings on its home. */
    private static Activity settings() throws Exception {
        // The Settings tap goes to the same activity that is returned; the settings screen itself
        // is the fragment that VaultNotesTest.screen() reports.
        Activity vault = VaultNotesTest.unlock().get();
        VaultNotesTest.click(vault, R.id.settings_button);
        return vault;
    }

    /**
     * Searches the fragment current at call time, so it must be called after navigating to the
     * screen that owns the id.
     */
    private static View view(Activity vault, int id) {
        return VaultNotesTest.screen(vault).requireView().findViewById(id);
    }

    /**
     * Matches by simple class name, so tests need not reference the fragment classes. The first
     * match is returned, and null if none; callers assert non-null.
     */
    private static DialogFragment dialog(FragmentManager manager, String simpleName) {
        for (Fragment f : manager.getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName)) return (DialogFragment) f;
        }
        return null;
    }

    /**
     * Sets the text directly rather than typing keys; the cast fails if the id names a view that
     * is not an EditText.
     */
    private static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the row that shows this text (its nearest clickable ancestor). */
    private static void tapText(View root, String text) throws InterruptedException {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        VaultNotesTest.settle();
    }

    private static View findText(View view, String text) {
        // Depth-first search in child order, so the first view whose whole text equals the
        // argument wins; partial or differently cased text is never found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean secure(Activity activity) {
        // The screen blocks screenshots exactly when the FLAG_SECURE bit is set in the window
        // attributes.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void settingsOpensFromTheVaultHome() throws Exception {
        Activity vault = settings();
        assertEquals("VaultSettingsFragment", VaultNotesTest.screen(vault).getClass().getSimpleName());
        // The version row shows "1.0".
        assertEquals("1.0", ((TextView) view(vault, R.id.settings_version)).getText().toString());
        AppStartTest.shot(vault, "4-settings");
    }

    @Test
    public void changePinRefusesAWrongOldPinAndAMismatchThenTheNewPinOpensTheVault() throws Exception {
        Activity vault = settings();
        VaultNotesTest.click(vault, R.id.settings_change_pin);
        DialogFragment change = dialog(VaultNotesTest.screen(vault).getChildFragmentManager(), "ChangePinDialog");
        assertNotNull(change);
        View root = change.requireView();
        // A wrong old PIN with a matching new pair isolates the old-PIN check, so only its error
        // becomes visible.
        fill(root, R.id.old_pin, "1111");
        fill(root, R.id.new_pin, "1357");
        fill(root, R.id.new_pin_confirmation, "1357");
        root.findViewById(R.id.save_changes).performClick();
        VaultNotesTest.settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.old_pin_error).getVisibility());
        // With the old PIN correct, a confirmation that differs by one digit (1358 against 1357)
        // isolates the mismatch check.
        fill(root, R.id.old_pin, "2468");
        fill(root, R.id.new_pin_confirmation, "1358");
        root.findViewById(R.id.save_changes).performClick();
        VaultNotesTest.settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.new_pin_error).getVisibility());
        // Neither refused attempt changed the stored PIN.
        assertEquals("2468", prefs().getString(PIN, null));
        fill(root, R.id.new_pin_confirmation, "1357");
        root.findViewById(R.id.save_changes).performClick();
        VaultNotesTest.settle();
        assertEquals("1357", prefs().getString(PIN, null));

        // A fresh calculator start proves the stored value is what unlocks: the old PIN opens
        // nothing, while the new one opens VaultActivity.
        Activity calculator = AppStartTest.startApp(2);
        CalculatorPinTest.type(calculator, "2468=");
        assertNull(shadowOf(calculator).getNextStartedActivity());
        // The leading "C" clears the digits left by the failed attempt, so 1357 is not appended to
        // 2468.
        CalculatorPinTest.type(calculator, "C1357=");
        assertEquals("com.garlano.calculatorvault.screens.main.VaultActivity",
                shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void securityQuestionRefusesABlankAnswerKeepsItTrimmedAndForgotPinThenAsksTheNewOne() throws Exception {
        Activity vault = settings();
        VaultNotesTest.click(vault, R.id.settings_security_question);
        assertEquals("ChangeSecurityQuestionFragment", VaultNotesTest.screen(vault).getClass().getSimpleName());
        View root = VaultNotesTest.screen(vault).requireView();
        // Sets the second entry of the question array straight into the question view instead of
        // picking it from a list.
        String question = vault.getResources().getStringArray(R.array.security_question_entries)[1];
        ((TextView) root.findViewById(R.id.question)).setText(question);
        // An answer of only spaces counts as blank, so the error shows and no question is saved
        // under its key.
        fill(root, R.id.answer, "   ");
        root.findViewById(R.id.save_changes).performClick();
        VaultNotesTest.settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.answer_error_message).getVisibility());
        assertNull(prefs().getString("data.pref.vault.security.question", null));
        // A trailing space is accepted here; the calculator later accepts "Lyon" without it, so
        // the two sides match after trimming.
        fill(root, R.id.answer, "Lyon ");
        root.findViewById(R.id.save_changes).performClick();
        VaultNotesTest.settle();
        // A successful save returns to the main settings fragment.
        assertEquals("VaultSettingsFragment", VaultNotesTest.screen(vault).getClass().getSimpleName());

        Activity calculator = AppStartTest.startApp(2);
        // A long press, not a tap, on the forgot-password view opens the security question dialog.
        calculator.findViewById(R.id.forgot_password).performLongClick();
        DialogFragment ask = CalculatorPinTest.dialog(calculator, "SecurityQuestionDialog");
        VaultNotesTest.settle();
        View asked = ask.requireDialog().getWindow().getDecorView();
        // The dialog shows the question chosen in settings.
        assertEquals(question, ((TextView) asked.findViewById(R.id.question)).getText().toString());
        fill(asked, R.id.answer, "Lyon");
        asked.findViewById(R.id.button_ok).performClick();
        // The right answer leads on to creating a new PIN.
        assertNotNull(CalculatorPinTest.dialog(calculator, "CreatePasswordDialog"));
    }

    @Test
    public void screenshotsFollowTheSwitchAndTheSavedSetting() throws Exception {
        Activity vault = settings();
        // Screenshots start blocked; one tap on the switch clears the flag and stores true.
        assertTrue(secure(vault));
        VaultNotesTest.click(vault, R.id.settings_screenshots);
        assertFalse(secure(vault));
        // The default of false means this only passes if true was actually written.
        assertTrue(prefs().getBoolean("data.pref.allow.screenshots", false));
        // A second unlock builds a new activity, which must read the saved setting, as both its
        // flag and its switch show.
        Activity again = settings();
        assertFalse(secure(again));
        assertTrue(((android.widget.Checkable) view(again, R.id.settings_screenshots)).isChecked());
        VaultNotesTest.click(again, R.id.settings_screenshots);
        assertTrue(secure(again));
        // The default of true proves that false was written, not that the key was removed.
        assertFalse(prefs().getBoolean("data.pref.allow.screenshots", true));
    }

    private static int aliasState(String alias) {
        // Each icon is a launcher alias named PKG plus "." plus the alias; this returns its
        // PackageManager enabled-state constant.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(PKG, PKG + "." + alias));
    }

    private static RadioGroup iconChoices(Activity vault) throws InterruptedException {
        // Opens the icon dialog afresh on each call, so a later call shows the choice as currently
        // stored.
        VaultNotesTest.click(vault, R.id.settings_app_icon);
        DialogFragment icons = dialog(VaultNotesTest.screen(vault).getChildFragmentManager(), "ChangeAppIconDialog");
        assertNotNull(icons);
        return icons.requireView().findViewById(R.id.radioGroup);
    }

    @Test
    public void appIconEnablesOneLauncherAliasAtATime() throws Exception {
        Activity vault = settings();
        RadioGroup group = iconChoices(vault);
        // Three choices, with the first checked before any change.
        assertEquals(3, group.getChildCount());
        assertEquals(group.getChildAt(0).getId(), group.getCheckedRadioButtonId());
        ((RadioButton) group.getChildAt(1)).performClick();
        VaultNotesTest.settle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState("BLACK"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("GRAY"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("SAFEROUND"));
        // Reopening the dialog shows the second choice checked, so it reflects the saved pick.
        group = iconChoices(vault);
        assertEquals(group.getChildAt(1).getId(), group.getCheckedRadioButtonId());
    }

    /** Taps a list preference by its title and picks one of its entries in the dialog it opens. */
    private static void choose(Activity vault, int title, int entry) throws InterruptedException {
        Fragment screen = VaultNotesTest.screen(vault);
        tapText(screen.requireView(), vault.getString(title));
        // The list dialog is in the screen's parent fragment manager, unlike the PIN and icon
        // dialogs, which are in the child manager.
        DialogFragment pick = dialog(screen.getParentFragmentManager(), "ListPreferenceDialogFragmentCompat");
        assertNotNull(pick);
        ListView list = ((AlertDialog) pick.requireDialog()).getListView();
        // Picks an entry by its position in the dialog's list.
        shadowOf(list).performItemClick(entry);
        VaultNotesTest.settle();
    }

    @Test
    public void calculatorLookChosenInSettingsShowsOnTheCalculator() throws Exception {
        Activity vault = settings();
        VaultNotesTest.click(vault, R.id.settings_calculator);
        assertEquals("CalculatorSettingsFragment", VaultNotesTest.screen(vault).getClass().getSimpleName());
        // Entries are chosen by index; the calculator checks below show their effects: comma
        // separator, oval keys, the theme's fill and font colours, and the result format.
        choose(vault, R.string.TRANS_CALCULATOR_THEME, 1);
        choose(vault, R.string.TRANS_CALCULATOR_KEY_SHAPE, 0);
        choose(vault, R.string.TRANS_CALCULATOR_DECIMAL_PLACES, 1);
        choose(vault, R.string.TRANS_CALCULATOR_DECIMAL_SEPARATOR, 1);
        AppStartTest.shot(vault, "5-calculator-look");

        Activity calculator = AppStartTest.startApp(2);
        TextView separator = calculator.findViewById(R.id.decimal_separator_key);
        assertEquals(",", separator.getText().toString());
        TextView one = calculator.findViewById(R.id.one_key);
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) one.getBackground()).getShape());
        // What the key shows: the look's fill (no button tint over it) and its font colour
        Bitmap drawn = Bitmap.createBitmap(one.getWidth(), one.getHeight(), Bitmap.Config.ARGB_8888);
        // Samples the key at mid-width and one fifth of its height, inside the oval but above the
        // centred digit, so the pixel is the fill.
        one.draw(new Canvas(drawn));
        assertEquals(ContextCompat.getColor(calculator, R.color.white_center_numbers_fill),
                drawn.getPixel(one.getWidth() / 2, one.getHeight() / 5));
        assertEquals(ContextCompat.getColor(calculator, R.color.white_center_numbers_font), one.getCurrentTextColor());
        // The zero key shows the number keys' fill too
        TextView zero = calculator.findViewById(R.id.zero_key);
        Bitmap zeroDrawn = Bitmap.createBitmap(zero.getWidth(), zero.getHeight(), Bitmap.Config.ARGB_8888);
        zero.draw(new Canvas(zeroDrawn));
        assertEquals(ContextCompat.getColor(calculator, R.color.white_center_numbers_fill),
                zeroDrawn.getPixel(zero.getWidth() / 2, zero.getHeight() / 5));
        // 10/4 gives "2.5" in the result view, while typed input "1.5" shows as "1,5": the chosen
        // separator applies to the entry text.
        CalculatorPinTest.type(calculator, "10/4=");
        assertEquals("2.5", ((TextView) calculator.findViewById(R.id.result_text)).getText().toString());
        CalculatorPinTest.type(calculator, "C1.5");
        assertEquals("1,5", ((TextView) calculator.findViewById(R.id.calculator_text)).getText().toString());
    }

    @Test
    public void rateSharePrivacyAndSupportStartWhatTheyOpen() throws Exception {
        // An app on the device that takes shared text
        ComponentName target = new ComponentName(PKG, PKG + ".ShareTarget");
        // With an activity taking text/plain ACTION_SEND, the share intent has an activity to
        // resolve to.
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.addDataType("text/plain");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(target);
        packages.addIntentFilterForActivity(target, share);
        Activity vault = settings();
        VaultNotesTest.click(vault, R.id.settings_rate);
        Intent rate = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a VIEW link ending in the app's store id.
        assertTrue(rate.getDataString(), rate.getDataString().endsWith("id=" + PKG));
        VaultNotesTest.click(vault, R.id.settings_share);
        Intent shared = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + PKG));
        // Consent was answered at the start, so privacy opens the consent SDK's privacy options form
        prefs().edit().remove("IABTCF_TCString").commit();
        VaultNotesTest.click(vault, R.id.settings_privacy);
        assertNotNull(prefs().getString("IABTCF_TCString", null));
        // Support starts a SENDTO intent whose body includes a "Version: " line.
        VaultNotesTest.click(vault, R.id.settings_support);
        Intent mail = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version: "));
    }

    private static DialogFragment rater(Activity vault) {
        // The rater lives in the activity's own fragment manager, not in a settings fragment.
        return dialog(((FragmentActivity) vault).getSupportFragmentManager(), "AppRaterDialogFragment");
    }

    @Test
    public void appRaterAsksAfterTheSessionsWithTheRemoteFlagAndALowRatingAsksForFeedback() throws Exception {
        // One session with the remote flag on still shows no rater; three sessions do.
        prefs().edit().putLong("app.usagecounter.sessions", 1).commit();
        FirebaseRemoteConfig.SERVER.put("app_rater_enabled", "true");
        assertNull(rater(VaultNotesTest.unlock().get()));
        prefs().edit().putLong("app.usagecounter.sessions", 3).commit();
        Activity vault = VaultNotesTest.unlock().get();
        DialogFragment rater = rater(vault);
        assertNotNull(rater);
        View root = rater.requireDialog().getWindow().getDecorView();
        // A two-star rating followed by Send disables future prompts and shows the write-review
        // group instead of closing.
        root.findViewById(R.id.star_2).performClick();
        VaultNotesTest.settle();
        root.findViewById(R.id.button_send).performClick();
        VaultNotesTest.settle();
        assertTrue(prefs().getBoolean("data.pref.apprater.disabled", false));
        assertEquals(View.VISIBLE, root.findViewById(R.id.group_write_review).getVisibility());
        // Fixes the model so that the device line of the feedback can be checked.
        ShadowBuild.setModel("SM-G991B");
        fill(root, R.id.improve_text_area, "More themes");
        root.findViewById(R.id.button_send).performClick();
        VaultNotesTest.settle();
        // The started activity carries the real SEND intent inside EXTRA_INTENT.
        Intent feedback = shadowOf(vault).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("More themes"));
        // The device line names the raw model as well as the device's name
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT), feedback.getStringExtra(Intent.EXTRA_TEXT).contains("Device: SM-G991B ("));
        // Even with nine sessions no rater appears, because the low rating stored the disabled
        // flag.
        prefs().edit().putLong("app.usagecounter.sessions", 9).commit();
        assertNull(rater(VaultNotesTest.unlock().get()));
    }
}
