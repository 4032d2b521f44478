/*
 * Exercises the vault's contacts screens end to end. A fake contacts provider, registered under
 * the Contacts authority, serves three people, and each test starts from the app's unlock and taps
 * into the contacts list. Before each test, READ_CONTACTS is granted and a single stand-alone
 * handler activity is registered for dial, SMS and mail intents, so the detail screen's buttons
 * resolve to something. Helpers force a fixed layout on lists, so their rows exist as child views.
 * They also type into fields the way a tap does and poll the main looper and real time until IO
 * work reaches the screen. The tests cover import, creation with validation and row editing,
 * editing, detail actions and deletion.
 */
package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import calculator.vault.hide.app.lock.photos.free.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Contacts, from the app's start through the PIN and the vault home's Contacts button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultContactsTest {

    /** The device's contacts provider, holding what the test puts in it: id, name, phone, e-mail. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Columns: id, name, phone, e-mail. A null means the person has none: the first has no
         * e-mail and the third has no phone.
         */
        static final Object[][] PEOPLE = {
            {1L, "Ann Lee", "555-0101", null},
            {2L, "Bob Stone", "555-0202", "bob@example.com"},
            {3L, "Cy Moss", null, "cy@example.com"},
        };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor carries exactly the requested columns; any column that add does not know
            // stays null.
            MatrixCursor cursor = new MatrixCursor(projection);
            List<String> path = uri.getPathSegments();
            for (Object[] person : PEOPLE) {
                // A one-segment path lists each person once, with no mime type or data. A longer
                // path is read as the contacts list plus an id and yields one row per phone or
                // e-mail that person has; for example, id 2 gives two rows, id 3 only an e-mail
                // row.
                if (path.size() == 1) {
                    add(cursor, projection, person, null, null);
                } else if (String.valueOf(person[0]).equals(path.get(1))) {
                    if (person[2] != null) add(cursor, projection, person, Phone.CONTENT_ITEM_TYPE, person[2]);
                    if (person[3] != null) add(cursor, projection, person, Email.CONTENT_ITEM_TYPE, person[3]);
                }
            }
            return cursor;
        }

        private static void add(MatrixCursor cursor, String[] projection, Object[] person, String mime, Object data) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "_id": case "data_id": row[i] = person[0]; break;
                    case "display_name": row[i] = person[1]; break;
                    // The third person gets 0 here; the import test expects only the two people
                    // with a phone to be offered.
                    case "has_phone_number": row[i] = person[2] == null ? 0 : 1; break;
                    case "mimetype": row[i] = mime; break;
                    case "data1": row[i] = data; break;
                    default: break;
                }
            }
            // Rows keep PEOPLE's order, which the tests' list assertions depend on.
            cursor.addRow(row);
        }

        /**
         * The provider is read-only: onCreate reports it loaded, and insert, update and delete
         * change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void device() throws Exception {
        // Registered under ContactsContract.AUTHORITY, so the app's contact queries reach this
        // class rather than Robolectric's empty default.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // One handler takes all three kinds, each filter with CATEGORY_DEFAULT, which implicit
        // startActivity intents require in order to match.
        ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Handler");
        apps.addActivityIfNotPresent(phone);
        for (String[] kind : new String[][] {{Intent.ACTION_DIAL, "tel"}, {Intent.ACTION_SENDTO, "smsto"}, {Intent.ACTION_SENDTO, "mailto"}}) {
            IntentFilter filter = new IntentFilter(kind[0]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(kind[1]);
            apps.addIntentFilterForActivity(phone, filter);
        }
    }

    private static Activity contacts() throws Exception {
        Activity vault = VaultNotesTest.unlock().get();
        VaultNotesTest.click(vault, R.id.contacts_button);
        // Fails at once if the Contacts button did not open the list screen.
        assertEquals("ListContactsFragment", name(vault));
        return vault;
    }

    private static String name(Activity vault) {
        return VaultNotesTest.screen(vault).getClass().getSimpleName();
    }

    private static View view(Activity vault, int id) {
        return VaultNotesTest.screen(vault).requireView().findViewById(id);
    }

    /** Waits for work on the IO threads to reach the screen. */
    private static void await(Activity vault, String screen, BooleanSupplier done) throws Exception {
        // Up to 200 rounds of 10 ms looper time plus 10 ms real sleep, about 2 s of waiting at
        // most. It stops once the screen matches and done holds. Only the screen is asserted
        // afterwards, so a done that never turns true just uses up the wait.
        for (int i = 0; i < 200 && !(name(vault).equals(screen) && done.getAsBoolean()); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        VaultNotesTest.settle();
        assertEquals(screen, name(vault));
    }

    private static void await(Activity vault, String screen, int rows) throws Exception {
        // A negative rows waits for the screen alone.
        await(vault, screen, () -> rows < 0 || listed(vault, R.id.items).size() == rows);
    }

    private static String text(Activity vault, int id) {
        return ((TextView) view(vault, id)).getText().toString();
    }

    private static RecyclerView list(Activity vault, int id) {
        RecyclerView items = (RecyclerView) view(vault, id);
        // 720×1280 px is the configured 360×640 dp at xhdpi's 2× density. Measuring and laying out
        // at that size makes the RecyclerView attach its rows as children.
        items.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 720, 1280);
        return items;
    }

    private static List<String> listed(Activity vault, int id) {
        RecyclerView items = list(vault, id);
        List<String> texts = new ArrayList<>();
        // Texts come in child order, which is the on-screen top-to-bottom order after the layout
        // above.
        for (int i = 0; i < items.getChildCount(); i++) texts.add(VaultNotesTest.textOf(items.getChildAt(i)));
        return texts;
    }

    private static void tapRow(Activity vault, int id, int row, int button) throws Exception {
        View child = list(vault, id).getChildAt(row);
        (button == 0 ? child : child.findViewById(button)).performClick();
        VaultNotesTest.settle();
    }

    /** Taps one of the create menu's options: new contact or import. */
    private static void option(Activity vault, int id) throws Exception {
        VaultNotesTest.click(vault, R.id.create);
        // The create menu is shown as a DialogFragment child of the list screen, so the option is
        // looked up in its view.
        for (Fragment f : VaultNotesTest.screen(vault).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) f.requireView().findViewById(id).performClick();
        }
        VaultNotesTest.settle();
    }

    /** Types into a field as a tap on it does: it takes the focus (which Robolectric's activity is told). */
    private static void type(Activity vault, EditText field, String text) {
        field.requestFocus();
        shadowOf(vault).setCurrentFocus(field);
        field.setText(text);
    }

    /** Taps save and gives the IO thread the moment that a user takes before going back. */
    private static void save(Activity vault) throws Exception {
        VaultNotesTest.click(vault, R.id.save_contact);
        // 300 ms of real time lets the save on the IO thread finish before back is tapped.
        Thread.sleep(300);
        VaultNotesTest.settle();
    }

    /** Creates a contact from the list: its name, a phone and maybe an e-mail. */
    private static void create(Activity vault, String name, String phone, String email) throws Exception {
        option(vault, R.id.create_contact_button);
        assertEquals("ContactNewFragment", name(vault));
        type(vault, (EditText) view(vault, R.id.contact_name), name);
        // The new-contact form starts with one value row; the phone goes into its field.
        type(vault, (EditText) list(vault, R.id.contact_items).getChildAt(0).findViewById(R.id.contact_value), phone);
        if (email != null) {
            // Tapping the row after the filled one adds a second value row. The create test shows
            // three value rows after two such taps.
            tapRow(vault, R.id.contact_items, 1, 0);
            View row = list(vault, R.id.contact_items).getChildAt(1);
            ((Spinner) row.findViewById(R.id.contact_type)).setSelection(0);
            type(vault, (EditText) row.findViewById(R.id.contact_value), email);
            AppStartTest.shot(vault, "contacts-new");
        }
        save(vault);
        // Back from the form; only the list screen is awaited, since the row count varies by
        // caller.
        VaultNotesTest.click(vault, R.id.back);
        await(vault, "ListContactsFragment", -1);
    }

    @Test
    public void importsTheDeviceContactsThatHaveAPhoneNumber() throws Exception {
        Activity vault = contacts();
        assertEquals(View.VISIBLE, view(vault, R.id.empty_message).getVisibility());
        // An empty vault shows this message on the list instead of rows.
        assertEquals("No contacts yet", text(vault, R.id.empty_message));
        option(vault, R.id.import_contact_button);
        assertEquals("ContactImportFragment", name(vault));
        // The third person, who has no phone, is left out of the import list.
        assertEquals("[Ann Lee, Bob Stone]", listed(vault, R.id.contacts_list).toString());
        AppStartTest.shot(vault, "contacts-import");

        VaultNotesTest.click(vault, R.id.cta_import);
        // Importing with nothing selected stays on the import screen.
        assertEquals("ContactImportFragment", name(vault));
        tapRow(vault, R.id.contacts_list, 0, 0);
        tapRow(vault, R.id.contacts_list, 1, 0);
        VaultNotesTest.click(vault, R.id.cta_import);
        // Waits until both imported contacts have rows, since the import writes on the IO thread.
        await(vault, "ListContactsFragment", 2);
        assertEquals("[Ann Lee, Bob Stone]", listed(vault, R.id.items).toString());
        tapRow(vault, R.id.items, 1, 0);
        assertEquals("ContactDetailFragment", name(vault));
        // The second person's e-mail in the provider does not appear: the imported contact shows
        // only the phone.
        assertEquals("[555-0202]", listed(vault, R.id.contacts).toString());
    }

    @Test
    public void createsContactsAndEditsOne() throws Exception {
        Activity vault = contacts();
        option(vault, R.id.create_contact_button);
        VaultNotesTest.click(vault, R.id.save_contact);
        // Saving with an empty name is refused with a toast and stays on the form.
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        // Rows: a row added after a middle one was deleted gets an id of its own, so deleting it leaves the others.
        tapRow(vault, R.id.contact_items, 1, 0);
        tapRow(vault, R.id.contact_items, 2, 0);
        // Value rows 0, 1 and 2 get 555-0000, 555-0001 and 555-0002.
        for (int i = 0; i < 3; i++) {
            type(vault, (EditText) list(vault, R.id.contact_items).getChildAt(i).findViewById(R.id.contact_value), "555-000" + i);
        }
        // Deleting row 1 moves 555-0002 up to row 1. The row added next is then deleted at
        // position 2, and must not take 555-0002 with it, so three children remain with 555-0002
        // second.
        tapRow(vault, R.id.contact_items, 1, R.id.contact_delete);
        tapRow(vault, R.id.contact_items, 2, 0);
        tapRow(vault, R.id.contact_items, 2, R.id.contact_delete);
        assertEquals(3, list(vault, R.id.contact_items).getChildCount());
        assertEquals("555-0002", ((EditText) list(vault, R.id.contact_items).getChildAt(1).findViewById(R.id.contact_value)).getText().toString());
        VaultNotesTest.click(vault, R.id.back);
        // Nothing was saved, so the list is empty.
        await(vault, "ListContactsFragment", 0);

        create(vault, "Dana Cruz", "555-0303", "dana@example.com");
        create(vault, "Eli Park", "555-0404", null);
        assertEquals("[Dana Cruz, Eli Park]", listed(vault, R.id.items).toString());
        AppStartTest.shot(vault, "contacts-list");

        tapRow(vault, R.id.items, 0, 0);
        VaultNotesTest.click(vault, R.id.edit_contact);
        // The edit form opens on ContactNewFragment and fills its fields asynchronously, hence the
        // wait for the old name.
        await(vault, "ContactNewFragment", () -> text(vault, R.id.contact_name).equals("Dana Cruz"));
        EditText name = (EditText) view(vault, R.id.contact_name);
        assertEquals("Dana Cruz", name.getText().toString());
        type(vault, name, "Dana Lee");
        save(vault);
        VaultNotesTest.click(vault, R.id.back);
        // The detail screen reloads after the edit; the wait lasts until it shows the new name.
        await(vault, "ContactDetailFragment", () -> text(vault, R.id.contact_name).equals("Dana Lee"));
        assertEquals("Dana Lee", text(vault, R.id.contact_name));
        AppStartTest.shot(vault, "contacts-detail");
        // Both of the first contact's values survive the rename, phone first.
        assertEquals("[555-0303, dana@example.com]", listed(vault, R.id.contacts).toString());
    }

    private static Intent started(Activity vault) {
        return shadowOf(vault).getNextStartedActivity();
    }

    @Test
    public void detailCallsTextsAndMailsAndContactsAreDeletedOneOrSeveral() throws Exception {
        Activity vault = contacts();
        create(vault, "Dana Cruz", "555-0303", "dana@example.com");
        create(vault, "Eli Park", "555-0404", null);
        create(vault, "Fay Wu", "555-0505", null);

        tapRow(vault, R.id.items, 0, 0);
        // Row 0 of the detail list is the phone, row 1 the e-mail. Each tap starts one intent,
        // which started() consumes in order.
        tapRow(vault, R.id.contacts, 0, R.id.call);
        Intent call = started(vault);
        assertEquals(Intent.ACTION_DIAL + " tel:555-0303", call.getAction() + " " + call.getData());
        tapRow(vault, R.id.contacts, 0, R.id.message);
        Intent sms = started(vault);
        assertEquals(Intent.ACTION_SENDTO + " smsto:555-0303", sms.getAction() + " " + sms.getData());
        tapRow(vault, R.id.contacts, 1, R.id.message);
        Intent mail = started(vault);
        // The mail intent has a bare mailto: URI and carries the address in EXTRA_EMAIL.
        assertEquals("mailto: dana@example.com", mail.getData() + " " + mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        VaultNotesTest.click(vault, R.id.delete_contact);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        VaultNotesTest.settle();
        // Cancel keeps the contact and the detail screen.
        assertEquals("ContactDetailFragment", name(vault));
        VaultNotesTest.click(vault, R.id.delete_contact);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // Deleting from the detail screen returns to the list with the other two contacts.
        await(vault, "ListContactsFragment", 2);
        assertEquals("[Eli Park, Fay Wu]", listed(vault, R.id.items).toString());

        // A 1000 ms press on row 0 enters selection; a 0 ms press on row 1 then adds it, so the
        // delete removes both.
        press(list(vault, R.id.items), 0, 1000);
        press(list(vault, R.id.items), 1, 0);
        VaultNotesTest.click(vault, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        await(vault, "ListContactsFragment", 0);
        assertEquals(View.VISIBLE, view(vault, R.id.empty_message).getVisibility());
    }

    /** A finger on a row for so many milliseconds: a long press selects, then a tap toggles. */
    private static void press(RecyclerView items, int row, long millis) throws Exception {
        View child = items.getChildAt(row);
        // 10 px inside the row's top-left corner, so the touch lands on that row.
        float x = child.getLeft() + 10, y = child.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        items.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Main-looper time passes between down and up, so a 1000 ms hold lets the long-press
        // timeout fire, while 0 ms makes a plain tap.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        items.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        VaultNotesTest.settle();
    }
}
