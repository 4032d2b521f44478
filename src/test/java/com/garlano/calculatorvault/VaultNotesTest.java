package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import calculator.vault.hide.app.lock.photos.free.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The vault home and notes, from the app's start through the PIN. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultNotesTest {

    /** Starts the app, enters the PIN on the calculator and opens the vault it starts. */
    public static ActivityController<? extends Activity> unlock() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("data.pref.vault.pin", "2468").commit();
        Activity calculator = AppStartTest.startApp(2);
        CalculatorPinTest.type(calculator, "2468=");
        Intent vault = shadowOf(calculator).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(vault.getComponent().getClassName()).asSubclass(Activity.class), vault).setup();
        settle();
        AppStartTest.shot(controller.get(), "3-vault");
        return controller;
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    public static Fragment screen(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        screen(activity).requireView().findViewById(id).performClick();
        settle();
    }

    public static List<String> rows(Activity activity) {
        return rows(activity, R.id.items);
    }

    public static List<String> rows(Activity activity, int list) {
        RecyclerView items = screen(activity).requireView().findViewById(list);
        items.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) texts.add(textOf(items.getChildAt(i)));
        return texts;
    }

    public static String textOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder b = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) b.append(textOf(g.getChildAt(i))).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void vaultHomeShowsItsFoldersWithCounts() throws Exception {
        Activity vault = unlock().get();
        assertEquals("VaultHomeFragment", screen(vault).getClass().getSimpleName());
        List<String> folders = rows(vault);
        assertEquals(String.join("|", folders), 4, folders.size());
        String[] names = {"Images", "Audios", "Videos", "Documents"};
        for (int i = 0; i < 4; i++) {
            assertTrue(folders.get(i), folders.get(i).contains(names[i]) && folders.get(i).endsWith("0"));
        }
        click(vault, R.id.notes_button);
        assertEquals("ListNotesFragment", screen(vault).getClass().getSimpleName());
    }

    @Test
    public void aFolderRowOpensItsFilesScreen() throws Exception {
        Activity vault = unlock().get();
        rows(vault);
        ((RecyclerView) screen(vault).requireView().findViewById(R.id.items)).getChildAt(0).performClick();
        settle();
        assertEquals("ListFolderFilesFragment", screen(vault).getClass().getSimpleName());
    }

    private static boolean tutorialShown(Activity vault) {
        for (Fragment f : screen(vault).getChildFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("ResetPinTutorialMessage")) return true;
        }
        return false;
    }

    @Test
    public void resetPinTutorialShowsUntilASecurityQuestionIsSaved() throws Exception {
        assertTrue(tutorialShown(unlock().get()));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("data.pref.vault.security.question", "Pet?")
                .putString("data.pref.vault.security.answer", "rex").commit();
        assertFalse(tutorialShown(unlock().get()));
    }

    @Test
    public void anEmptyNewNoteIsNotKept() throws Exception {
        Activity vault = unlock().get();
        click(vault, R.id.notes_button);
        click(vault, R.id.create);
        click(vault, R.id.back);
        assertEquals("ListNotesFragment", screen(vault).getClass().getSimpleName());
        assertEquals(0, rows(vault).size());
    }

    @Test
    public void notesAreCreatedEditedKeptAndDeleted() throws Exception {
        ActivityController<? extends Activity> controller = unlock();
        Activity vault = controller.get();
        click(vault, R.id.notes_button);
        click(vault, R.id.create);
        View note = screen(vault).requireView();
        ((EditText) note.findViewById(R.id.title)).setText("Groceries");
        ((EditText) note.findViewById(R.id.content)).setText("milk, eggs");
        click(vault, R.id.back);
        assertTrue(String.join("|", rows(vault)).contains("Groceries"));
        click(vault, R.id.create);
        ((EditText) screen(vault).requireView().findViewById(R.id.title)).setText("Books");
        click(vault, R.id.back);
        assertEquals(2, rows(vault).size());

        controller.recreate();
        settle();
        vault = controller.get();
        assertTrue(String.join("|", rows(vault)).contains("Groceries"));

        RecyclerView items = screen(vault).requireView().findViewById(R.id.items);
        items.getChildAt(rowOf(vault, "Groceries")).performClick();
        settle();
        ((EditText) screen(vault).requireView().findViewById(R.id.title)).setText("Shopping");
        click(vault, R.id.back);
        String list = String.join("|", rows(vault));
        assertTrue(list, list.contains("Shopping") && !list.contains("Groceries"));

        items = screen(vault).requireView().findViewById(R.id.items);
        items.getChildAt(rowOf(vault, "Shopping")).performClick();
        settle();
        click(vault, R.id.delete_note);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        settle();
        list = String.join("|", rows(vault));
        assertTrue(list, list.contains("Books") && !list.contains("Shopping"));
    }

    public static int rowOf(Activity vault, String text) throws Exception {
        List<String> texts = rows(vault);
        for (int i = 0; i < texts.size(); i++) if (texts.get(i).contains(text)) return i;
        throw new AssertionError(text + " not in " + texts);
    }
}
