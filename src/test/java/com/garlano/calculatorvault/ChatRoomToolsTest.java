/*
 * Robolectric tests of the tools inside a chat room, driven from the app's start. Before each
 * test, Ann signs in with the purchase set and creates a room, and the fields keep her screens and
 * the room id for the test methods. bobJoins fills Bob's fields and must run before anything reads
 * them. The tests cover selecting messages (copy, delete, hide), the room's popup menu (mute,
 * members, password sharing, leave) and forwarding between two of Ann's rooms. Each result is
 * checked both on screen and in the database records.
 */
package com.garlano.calculatorvault;

import static com.garlano.calculatorvault.ChatTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import calculator.vault.hide.app.lock.photos.free.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** In a room that Ann made and Bob joined, from the app's start: selection (copy, delete, hide) and the room's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomToolsTest {
    /**
     * Set before every test and kept open, so Ann's side can still send after another user signs
     * in.
     */
    private Activity roomsA;
    private Activity roomA;
    /**
     * Set only by bobJoins, so these stay null in tests that do not call it.
     */
    private Activity roomsB;
    private Activity roomB;
    private String id;
    /**
     * Bob's uid, used to tell his messages apart and to find his membership records.
     */
    private String bob;

    @Before
    public void annMakesARoom() throws Exception {
        // A user left signed in by an earlier test would otherwise skip the sign-in screen.
        FirebaseAuth.getInstance().signOut();
        roomsA = ChatTest.paidSignIn("Ann");
        roomA = ChatTest.createRoom(roomsA);
        id = ChatTest.roomId(roomA);
    }

    /** A second user on the same back end joins Ann's room with its password. */
    private void bobJoins() throws Exception {
        // Signing Ann out makes Bob's sign-in create a second user. Ann's activities stay open for
        // the test to use.
        FirebaseAuth.getInstance().signOut();
        roomsB = ChatTest.paidSignIn("Bob");
        bob = ChatTest.uid();
        ChatTest.enterPassword(roomsB, ChatTest.password(id));
        roomB = ChatTest.follow(roomsB);
    }

    /** The row of the room's list that shows this text. */
    private static View row(Activity room, String text) {
        // Only attached children are searched, so a row that is not laid out yet gives null and
        // awaitRow polls until it appears.
        RecyclerView list = room.findViewById(R.id.message_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.message_text_view);
            if (t != null && t.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static View awaitRow(Activity room, String text) throws InterruptedException {
        await(text + " shown", () -> row(room, text) != null);
        // The row is looked up again because the value seen inside await is not kept.
        return row(room, text);
    }

    @Test
    public void selectedMessagesAreCopiedThenDeletedOrHidden() throws Exception {
        bobJoins();
        ChatTest.send(roomB, "mine 1");
        ChatTest.send(roomA, "from Ann");
        // A long click starts the selection with Ann's message, and the plain click that follows
        // adds Bob's own one.
        awaitRow(roomB, "from Ann").performLongClick();
        awaitRow(roomB, "mine 1").performClick();
        assertEquals(View.VISIBLE, roomB.findViewById(R.id.selection_bar).getVisibility());
        roomB.findViewById(R.id.copy_button).performClick();
        String copied = ((ClipboardManager) roomB.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // Each selected message is copied as "sender: text", for example "Ann: from Ann".
        assertTrue(copied, copied.contains("Ann: from Ann") && copied.contains("Bob: mine 1"));
        // Copying ends the selection mode.
        assertEquals(View.GONE, roomB.findViewById(R.id.selection_bar).getVisibility());

        awaitRow(roomB, "from Ann").performLongClick();
        awaitRow(roomB, "mine 1").performClick();
        roomB.findViewById(R.id.delete_button).performClick();
        await("Bob's list without both", () -> !ChatTest.messages(roomB).contains("from Ann|")
                && !ChatTest.messages(roomB).contains("mine 1|"));
        // On Ann's side (stored for every member): hers is hidden for Bob alone, Bob's is deleted.
        for (DataSnapshot m : ChatTest.read("Messages/" + id).getChildren()) {
            boolean bobs = bob.equals(m.child("idSender").getValue());
            assertEquals(bobs, Boolean.TRUE.equals(m.child("isDeleted").getValue()));
            assertEquals(!bobs, m.child("notAppearingOn").child(bob).exists());
            // Worked case: Bob's message has isDeleted true and no notAppearingOn entries (count
            // 0). Ann's is not deleted and has exactly one entry, under Bob's uid (count 1).
            assertEquals(bobs ? 0L : 1L, m.child("notAppearingOn").getChildrenCount());
        }
    }

    /**
     * Depth-first search for the first ListView inside the view tree. It returns null when there
     * is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The room's menu button, then the item that the popup shows for this id. */
    private void menu(int item) throws InterruptedException {
        // Settling lets the popup window open before it is read.
        roomB.findViewById(R.id.eleventh_button).performClick();
        VaultNotesTest.settle();
        ListView items = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The adapter's items are MenuItem objects. Every item whose id matches is clicked,
            // and when nothing matches no click happens.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == item) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
            }
        }
        VaultNotesTest.settle();
    }

    /** Copy, then SMS with no SMS app (a toast says so), SMS once an app takes it, and e-mail. */
    private void sharesThePassword(View dialog, String secret) throws Exception {
        // Clearing the recorded starts means each lookup that follows returns an activity started
        // by the dialog's buttons.
        shadowOf(roomB).clearNextStartedActivities();
        dialog.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) roomB.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(secret, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.share_sms_btn).performClick();
        VaultNotesTest.settle();
        assertEquals(roomB.getString(R.string.TRANS_SHARE_VIA_SMS_NOT_AVAILABLE), ShadowToast.getTextOfLatestToast());
        // With no activity that accepts smsto, the app shows a toast and starts a chooser instead.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(roomB).getNextStartedActivity().getAction());

        ComponentName sms = new ComponentName("org.sms", "org.sms.Compose");
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addDataScheme("smsto");
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(roomB.getPackageManager()).addActivityIfNotPresent(sms);
        // Registering an activity with an ACTION_SENDTO filter for the smsto scheme makes the SMS
        // intent resolve, so the second tap starts it directly.
        shadowOf(roomB.getPackageManager()).addIntentFilterForActivity(sms, sendTo);
        dialog.findViewById(R.id.share_sms_btn).performClick();
        Intent text = shadowOf(roomB).getNextStartedActivity();
        assertEquals("smsto:", text.getDataString());
        // The password travels in the "sms_body" extra and in EXTRA_TEXT for e-mail.
        assertEquals(secret, text.getStringExtra("sms_body"));
        dialog.findViewById(R.id.share_email_btn).performClick();
        Intent mail = shadowOf(roomB).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals(secret, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theRoomsMenuMutesShowsMembersAndPasswordAndLeaves() throws Exception {
        bobJoins();
        roomB.findViewById(R.id.notifications_button).performClick();
        await("muted", () -> roomB.getString(R.string.TRANS_NOTIFICATIONS_OFF).equals(ShadowToast.getTextOfLatestToast()));
        roomB.findViewById(R.id.notifications_button).performClick();
        // The toast text confirms each state, and the room ends up unmuted before the menu checks.
        await("unmuted", () -> roomB.getString(R.string.TRANS_NOTIFICATIONS_ON).equals(ShadowToast.getTextOfLatestToast()));

        menu(R.id.menu_room_members);
        DialogFragment members = ChatTest.dialog(roomB, "RoomMembersDialog");
        String names = ChatTest.textOf(members.requireView());
        assertTrue(names, names.contains("Ann") && names.contains("Bob"));
        // Dismissing the dialog keeps a later lookup by name from finding a stale dialog.
        members.dismiss();

        menu(R.id.menu_room_password);
        DialogFragment passwordDialog = ChatTest.dialog(roomB, "RoomPasswordDialogFragment");
        View password = passwordDialog.requireView();
        String secret = ChatTest.password(id);
        assertTrue(ChatTest.textOf(password), ChatTest.textOf(password).contains(secret));
        sharesThePassword(password, secret);
        passwordDialog.dismiss();

        menu(R.id.menu_leave_room);
        await("the room closes", roomB::isFinishing);
        // Leaving sets the member flag to FALSE, where joining set it to TRUE, and it removes the
        // room from the user's groups.
        assertEquals(Boolean.FALSE, ChatTest.read("PrivateRooms/" + id + "/members/" + bob).getValue());
        assertFalse(ChatTest.read("Users/" + bob + "/groups/" + id).exists());
        await("no rooms left", () -> roomsB.findViewById(R.id.empty_rooms_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void selectedMessagesAreForwardedToAnotherRoom() throws Exception {
        // This test runs without Bob, because both rooms belong to Ann.
        Activity roomA2 = ChatTest.createRoom(roomsA);
        String name2 = (String) ChatTest.read("PrivateRooms/" + ChatTest.roomId(roomA2) + "/info/name").getValue();
        ChatTest.send(roomA, "pass it on");
        awaitRow(roomA, "pass it on").performLongClick();
        roomA.findViewById(R.id.forward_button).performClick();
        Activity forward = ChatTest.follow(roomA);
        // The forward screen's own button stays disabled until a target room is picked.
        assertFalse(forward.findViewById(R.id.forward_button).isEnabled());
        RecyclerView rooms = forward.findViewById(R.id.rooms_list);
        // The picker lists both of Ann's rooms, and only the row whose text holds the second
        // room's name is clicked.
        await("two rooms to pick", () -> rooms.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (ChatTest.textOf(rooms.getChildAt(i)).contains(name2)) rooms.getChildAt(i).performClick();
        }
        forward.findViewById(R.id.forward_button).performClick();
        await("forwarded", forward::isFinishing);
        await("the other room shows it", () -> ChatTest.messages(roomA2).contains("pass it on|"));
        // The split limit of -1 keeps trailing empty parts, so the number of parts minus one
        // counts the occurrences. For example, "pass it on|" gives ["", "|"], so the count is 1
        // and the message was not copied into its own room.
        assertEquals(1, ChatTest.messages(roomA).split("pass it on", -1).length - 1);
    }
}
