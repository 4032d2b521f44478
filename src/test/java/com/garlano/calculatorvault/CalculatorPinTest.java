/*
 * Runs the calculator screen through its arithmetic and PIN flows, each time starting from the
 * app's launcher with AppStartTest.startApp. A test seeds the default shared preferences before
 * launch to decide whether a PIN already exists. It then presses keys by resource name through
 * type, and finds dialogs by class simple name through dialog. Outcomes are read back from the
 * result text, from the stored PIN and from the activity the calculator starts.
 */
package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import calculator.vault.hide.app.lock.photos.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Calculator and PIN jobs, from the app's start to the calculator screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalculatorPinTest {
    /**
     * This preference key holds the PIN; tests write it to simulate an existing PIN and read it to
     * check what the app saved.
     */
    private static final String PIN = "data.pref.vault.pin";
    /**
     * Compared with the component class name of the intent the calculator starts.
     */
    private static final String VAULT = "com.garlano.calculatorvault.screens.main.VaultActivity";

    private static SharedPreferences prefs() {
        // Tests that write nothing here launch with no PIN, which the calculator treats as a first
        // run.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static Activity calculator() throws Exception {
        // Two screens means the splash and then the activity it starts; the second one, the
        // calculator, is returned.
        return AppStartTest.startApp(2);
    }

    /** Presses keys by their view ids' names: "1", "+", "=", ... */
    static void type(Activity activity, String keys) {
        for (char c : keys.toCharArray()) {
            String name;
            // Operator characters map to fixed id names, and digits map to spelled-out names; for
            // example, "1+" presses one_key and then plus_key. Any other character falls to the
            // digit table and goes out of its bounds.
            switch (c) {
                case '+': name = "plus_key"; break;
                case '-': name = "minus_key"; break;
                case '*': name = "multiply_key"; break;
                case '/': name = "divide_key"; break;
                case '.': name = "decimal_separator_key"; break;
                case '%': name = "percentage_key"; break;
                case 'C': name = "clear_key"; break;
                case '<': name = "back_key"; break;
                case '=': name = "equal_key"; break;
                default: name = new String[] {"zero", "one", "two", "three", "four", "five", "six", "seven",
                        "eight", "nine"}[c - '0'] + "_key";
            }
            // An unknown name gives id 0, for which findViewById returns null and the click
            // throws.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            // Idling after each press runs any work the click posted, so the next key sees the
            // updated expression.
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static DialogFragment dialog(Activity activity, String simpleName) {
        // Idling first lets pending fragment transactions commit, so a dialog shown by the last
        // click is already in the manager.
        ShadowLooper.idleMainLooper();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The first fragment whose simple name matches is cast to DialogFragment, and null is
            // returned when none matches.
            if (f.getClass().getSimpleName().equals(simpleName)) return (DialogFragment) f;
        }
        return null;
    }

    @Test
    public void calculates() throws Exception {
        // With a PIN already stored, the first = evaluates the expression instead of starting PIN
        // setup.
        prefs().edit().putString(PIN, "1234").commit();
        Activity activity = calculator();
        // Multiplication binds first, so 1+2*3 is 1+6 = 7; startsWith lets any trailing decimal
        // formatting pass.
        type(activity, "1+2*3=");
        assertTrue(text(activity, R.id.result_text), text(activity, R.id.result_text).startsWith("7"));
        // 9/4 is 2.25, and subtracting .25 leaves 2.
        type(activity, "C9/4-.25=");
        assertTrue(text(activity, R.id.result_text).startsWith("2"));
        // The back key removes the 2 from 12, so 15 is what gets evaluated.
        type(activity, "C12<5=");
        assertTrue(text(activity, R.id.result_text).startsWith("15"));
        // 50% is read as 0.5.
        type(activity, "C50%=");
        assertTrue(text(activity, R.id.result_text).startsWith("0.5"));
    }

    @Test
    public void aMalformedExpressionDoesNotCrash() throws Exception {
        prefs().edit().putString(PIN, "1234").commit();
        Activity activity = calculator();
        // Operators with no operands, then division by zero: the only checks are that the activity
        // stays open and the result view still has text.
        type(activity, "*/=");
        type(activity, "C7/0=");
        assertFalse(activity.isFinishing());
        assertNotNull(text(activity, R.id.result_text));
    }

    @Test
    public void firstRunSetsUpThePinAfterConfirmingIt() throws Exception {
        Activity activity = calculator();
        // On a first run, the first = takes the number as the new PIN and asks for it again before
        // storing anything.
        type(activity, "1234=");
        assertNotNull(dialog(activity, "ConfirmPasswordDialog"));
        type(activity, "1234=");
        assertEquals("1234", prefs().getString(PIN, null));
        assertEquals(VAULT, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunRefusesAMismatchAndStartsOver() throws Exception {
        Activity activity = calculator();
        type(activity, "1234=");
        type(activity, "5678=");
        DialogFragment mismatch = dialog(activity, "PasswordsDontMatchDialog");
        assertNotNull(mismatch);
        // After a mismatch nothing is saved, and button_reset returns the flow to entering a fresh
        // PIN.
        assertNull(prefs().getString(PIN, null));
        mismatch.requireDialog().findViewById(R.id.button_reset).performClick();
        type(activity, "4321=");
        type(activity, "4321=");
        assertEquals("4321", prefs().getString(PIN, null));
    }

    @Test
    public void theStoredPinOpensTheVaultAndAnotherNumberOnlyCalculates() throws Exception {
        prefs().edit().putString(PIN, "2468").commit();
        Activity activity = calculator();
        type(activity, "1357=");
        // A number other than the stored PIN starts no activity and is shown as an ordinary
        // result.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(text(activity, R.id.result_text).startsWith("1357"));
        // C clears the previous result so that the display holds exactly the PIN when = is
        // pressed.
        type(activity, "C2468=");
        Intent vault = shadowOf(activity).getNextStartedActivity();
        assertEquals(VAULT, vault.getComponent().getClassName());
    }

    @Test
    public void forgotPinAsksTheSecurityQuestion() throws Exception {
        // A stored question and answer are what make the forgot-PIN control show.
        prefs().edit().putString(PIN, "2468").putString("data.pref.vault.security.question", "Pet?")
                .putString("data.pref.vault.security.answer", "rex").commit();
        Activity activity = calculator();
        View forgot = activity.findViewById(R.id.forgot_password);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performLongClick();
        DialogFragment question = dialog(activity, "SecurityQuestionDialog");
        assertNotNull(question);
        View root = question.requireDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.answer)).setText("cat");
        root.findViewById(R.id.button_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, root.findViewById(R.id.answer_error_message).getVisibility());
        ((EditText) root.findViewById(R.id.answer)).setText("");
        root.findViewById(R.id.button_ok).performClick();
        ShadowLooper.idleMainLooper();
        // An empty answer must not advance to PIN creation either.
        assertNull(dialog(activity, "CreatePasswordDialog"));
        ((EditText) root.findViewById(R.id.answer)).setText("rex");
        root.findViewById(R.id.button_ok).performClick();
        assertNotNull(dialog(activity, "CreatePasswordDialog"));
        // The new PIN is entered twice, as on a first run, and replaces the old one.
        type(activity, "1111=");
        type(activity, "1111=");
        assertEquals("1111", prefs().getString(PIN, null));
    }

    @Test
    public void forgotPinIsHiddenWithoutASecurityQuestion() throws Exception {
        prefs().edit().putString(PIN, "2468").commit();
        Activity activity = calculator();
        // Visibility only has to differ from VISIBLE, so either INVISIBLE or GONE passes.
        assertFalse(activity.findViewById(R.id.forgot_password).getVisibility() == View.VISIBLE);
    }
}
