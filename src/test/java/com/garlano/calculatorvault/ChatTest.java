/*
 * Robolectric chat tests, together with the static helpers that ChatPushTest and ChatRoomToolsTest
 * also use. await polls under the Robolectric clock. follow opens whichever activity a screen
 * started last, and signIn and paidSignIn walk from the calculator PIN to the rooms list. read
 * fetches database snapshots, while send, enterPassword and messages drive a room's UI.
 * CONTROLLERS ties each activity opened by follow to its controller, so that back can run the rest
 * of its lifecycle. The tests cover sign-in, room creation and password handling, join errors,
 * encrypted exchange and unread counts, paging of older messages, settings, logout and avatar
 * change.
 */
package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import calculator.vault.hide.app.lock.photos.free.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The chat, from the app's start: PIN on the calculator, vault home, Chat button; two users on one back end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {

    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Lets the clock and the main looper run until the condition holds (background work included). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper's clock by 50 ms and runs what is due, checks the
        // condition, then sleeps 20 ms of real time for background threads. After 200 rounds
        // (about 10 simulated seconds) it fails with the given label.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("never: " + what);
    }

    /**
     * Entries are added by follow and removed only by back.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** Back on a screen: it finishes, and the system pauses and destroys it. */
    static void back(Activity activity, int backButton) {
        activity.findViewById(backButton).performClick();
        assertTrue(activity.isFinishing());
        // The activity must have been opened through follow, or the lookup gives null and the call
        // fails.
        CONTROLLERS.remove(activity).pause().stop().destroy();
    }

    /** Opens the activity that the given one started last. */
    static Activity follow(Activity from) throws Exception {
        // A one-slot array holds the intent because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        await(from.getClass().getSimpleName() + " starts an activity",
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup();
        CONTROLLERS.put(controller.get(), controller);
        VaultNotesTest.settle();
        return controller.get();
    }

    /** From the app's start to the screen that the vault home's Chat button leads to. */
    static Activity openChat() throws Exception {
        // unlock returns a controller whose activity is the vault home screen.
        Activity vault = VaultNotesTest.unlock().get();
        vault.findViewById(R.id.chat_button).performClick();
        Activity landing = follow(vault);
        assertEquals("ChatLandingActivity", landing.getClass().getSimpleName());
        // The landing screen starts the next screen on its own, so following it gives the sign-in
        // screen or the rooms list.
        return follow(landing);
    }

    static Activity signIn(String nickname, int avatarTaps) throws Exception {
        Activity signIn = openChat();
        assertEquals("SignInActivity", signIn.getClass().getSimpleName());
        // The tests show that the tap count picks the stored avatar: 1 tap stores "avatar_1" and 0
        // taps stores "avatar_0".
        for (int i = 0; i < avatarTaps; i++) signIn.findViewById(R.id.avatar_image).performClick();
        ((EditText) signIn.findViewById(R.id.nickname_edit)).setText(nickname);
        signIn.findViewById(R.id.sign_in_button).performClick();
        Activity rooms = follow(signIn);
        assertEquals("ChatsMainActivity", rooms.getClass().getSimpleName());
        return rooms;
    }

    static String uid() {
        // This needs a signed-in user, or getCurrentUser returns null.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static DataSnapshot read(String path) {
        // getResult does not wait for the Task, so callers read only after an await, or inside
        // one.
        return FirebaseDatabase.getInstance().getReference().child(path).get().getResult();
    }

    /** No store here: the chat is unpaid. The tests alone set a purchase. */
    static void pay(Activity rooms) throws Exception {
        // The chat has no store, so the purchase flag is set by reflection. The path is the public
        // getViewModel, then getPurchaseManager, then the private boolean "purchased".
        Object vm = rooms.getClass().getMethod("getViewModel").invoke(rooms);
        Object manager = vm.getClass().getMethod("getPurchaseManager").invoke(vm);
        Field purchased = manager.getClass().getDeclaredField("purchased");
        purchased.setAccessible(true);
        purchased.setBoolean(manager, true);
    }

    static Activity paidSignIn(String nickname) throws Exception {
        Activity rooms = signIn(nickname, 1);
        pay(rooms);
        return rooms;
    }

    static String password(String roomId) {
        // The room's password is read from its plain database entry.
        return (String) read("PrivateRooms/" + roomId + "/password").getValue();
    }

    /** Create room on the rooms list: the new room opens with its password shown. */
    static Activity createRoom(Activity rooms) throws Exception {
        rooms.findViewById(R.id.create_room_button).performClick();
        Activity creation = follow(rooms);
        assertEquals("CreatePrivateRoomActivity", creation.getClass().getSimpleName());
        // The creation screen finishes once the room exists, and only then does the rooms list
        // start the room screen.
        await("the room is created", creation::isFinishing);
        Activity room = follow(rooms);
        assertEquals("ChatRoomActivity", room.getClass().getSimpleName());
        return room;
    }

    static String roomId(Activity room) {
        return room.getIntent().getStringExtra("chat_room_extra");
    }

    static DialogFragment dialog(Activity activity, String simpleName) {
        // The first fragment with that simple class name is returned, and null when none is added.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName)) return (DialogFragment) f;
        }
        return null;
    }

    static String textOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Texts are joined with spaces and trimmed. For example, a row holding "Ann" and "2"
            // gives "Ann 2", which the unread checks match with endsWith. Non-text leaves add
            // empty parts.
            for (int i = 0; i < g.getChildCount(); i++) b.append(textOf(g.getChildAt(i))).append(' ');
        }
        return b.toString().trim();
    }

    static String screenText(Activity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    /** The password the join dialog's seven fields take, one character each, then Continue. */
    static void enterPassword(Activity rooms, String password) throws Exception {
        DialogFragment join = dialog(rooms, "EnterPrivateRoomDialogFragment");
        // When the join dialog is not open, the button with this id on the rooms list opens it.
        if (join == null) {
            rooms.findViewById(R.id.delete_folder_button).performClick();
            VaultNotesTest.settle();
            join = dialog(rooms, "EnterPrivateRoomDialogFragment");
        }
        View root = join.requireDialog().getWindow().getDecorView();
        int[] fields = {R.id.room_password_text_input_layout_1, R.id.room_password_text_input_layout_2,
                R.id.room_password_text_input_layout_3, R.id.room_password_text_input_layout_4,
                R.id.room_password_text_input_layout_5, R.id.room_password_text_input_layout_6,
                R.id.room_password_text_input_layout_7};
        // The password needs at least seven characters, or substring throws, and each field gets
        // one character.
        for (int i = 0; i < 7; i++) ((EditText) root.findViewById(fields[i])).setText(password.substring(i, i + 1));
        root.findViewById(R.id.button_continue).performClick();
    }

    static void send(Activity room, String text) throws Exception {
        ((EditText) room.findViewById(R.id.edit_field)).setText(text);
        // The send button is disabled for blank text, so this catches a message that would not be
        // sent.
        assertTrue(room.findViewById(R.id.send_button).isEnabled());
        room.findViewById(R.id.send_button).performClick();
    }

    static String messages(Activity room) {
        RecyclerView list = room.findViewById(R.id.message_recycler_view);
        StringBuilder b = new StringBuilder();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter == null) return "";
        // Each item is bound into a fresh holder, so rows that are off screen count too.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            bind(adapter, holder, i);
            View text = holder.itemView.findViewById(R.id.message_text_view);
            // Each text ends with '|', so "note 1|" does not match inside "note 12|".
            if (text != null) b.append(textOf(text)).append('|');
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static <VH extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<VH> adapter, RecyclerView.ViewHolder holder, int i) {
        // The unchecked cast is needed because the adapter's holder type is unknown here.
        adapter.onBindViewHolder((VH) holder, i);
    }

    /** A finger drawn down the list, as a user pulls it towards the older messages. */
    static void dragDown(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 4f;
        // The touch starts a quarter of the way down at the list's centre.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves follow, each 60 px lower and 20 ms later, and the finger lifts 300 px
            // below the start at 200 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 300, 0));
    }

    @Test
    public void signsInWithNicknameAndAvatarAndComesBackToTheRooms() throws Exception {
        Activity rooms = signIn("Ann", 1);
        AppStartTest.shot(rooms, "chat-rooms");
        assertEquals("Ann", read("Users/" + uid() + "/displayName").getValue());
        assertEquals("avatar_1", read("Users/" + uid() + "/avatarImgUrl").getValue());
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.empty_rooms_text).getVisibility());
        // Once signed in, the Chat button goes straight to the rooms list.
        assertEquals("ChatsMainActivity", openChat().getClass().getSimpleName());

        FirebaseAuth.getInstance().signOut();
        signIn("   ", 0);
        // A nickname of only spaces stores no display name.
        assertNull(read("Users/" + uid() + "/displayName").getValue());
        assertEquals("avatar_0", read("Users/" + uid() + "/avatarImgUrl").getValue());
    }

    @Test
    public void createsARoomWhosePasswordIsShownAndCopiedAndWhoseKeyIsKeptEncrypted() throws Exception {
        Activity rooms = signIn("Ann", 0);
        rooms.findViewById(R.id.create_room_button).performClick();
        // Without a purchase, the create button leads to a different screen, so the chat is
        // reopened and the purchase set.
        assertEquals("QuaroMexActivity", follow(rooms).getClass().getSimpleName());

        rooms = openChat();
        pay(rooms);
        Activity room = createRoom(rooms);
        String password = password(roomId(room));
        // Seven letters or digits, the length the join dialog's seven fields take.
        assertTrue(password, password.matches("[A-Za-z0-9]{7}"));
        DialogFragment shown = dialog(room, "RoomPasswordDialogFragment");
        assertNotNull(shown);
        View dialogRoot = shown.requireDialog().getWindow().getDecorView();
        assertTrue(textOf(dialogRoot).contains(password));
        dialogRoot.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Map<String, ?> stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("calculator-vault-encrypted-shared-preferences", 0).getAll();
        assertFalse(stored.isEmpty());
        for (Map.Entry<String, ?> e : stored.entrySet()) {
            // The encrypted preferences must hold entries, and no key may contain the room id and
            // no value the text "aes".
            assertFalse(e.getKey(), e.getKey().contains(roomId(room)) || String.valueOf(e.getValue()).contains("aes"));
        }
    }

    @Test
    public void joinsWithThePasswordAfterTheCodesErrors() throws Exception {
        String id = roomId(createRoom(paidSignIn("Ann")));
        String password = password(id);

        FirebaseAuth.getInstance().signOut();
        Activity roomsB = paidSignIn("Bob");
        // The wrong password is chosen so that it can never equal the real one.
        enterPassword(roomsB, password.equals("ZZZZZZZ") ? "YYYYYYY" : "ZZZZZZZ");
        await("wrong password", () -> screenText(roomsB).contains(roomsB.getString(R.string.TRANS_INVALID_ROOM_PASSWORD)));

        // With 50 active members the room is full, and no room is opened. The count is then set
        // back to 1 so the real join succeeds.
        FirebaseDatabase.getInstance().getReference().child("PrivateRooms/" + id + "/numActiveMembers").setValue(50L);
        enterPassword(roomsB, password);
        await("room full", () -> screenText(roomsB).contains(roomsB.getString(R.string.TRANS_ROOM_PASSWORD_ROOM_FULL_ERROR)));
        assertNull(shadowOf(roomsB).getNextStartedActivity());
        FirebaseDatabase.getInstance().getReference().child("PrivateRooms/" + id + "/numActiveMembers").setValue(1L);

        enterPassword(roomsB, password);
        Activity joined = follow(roomsB);
        assertEquals(id, roomId(joined));
        assertEquals(Boolean.TRUE, read("PrivateRooms/" + id + "/members/" + uid()).getValue());

        // Joining a room the user is already in shows its own error.
        enterPassword(roomsB, password);
        await("already in it", () -> screenText(roomsB).contains(roomsB.getString(R.string.TRANS_ROOM_PASSWORD_USER_ALREADY_EXITS_ERROR)));
    }

    @Test
    public void twoUsersExchangeEncryptedMessagesAndTheRoomsListCountsTheUnread() throws Exception {
        Activity roomsA = paidSignIn("Ann");
        File picture = new File(roomsA.getCacheDir(), "ann.jpg");
        Files.write(picture.toPath(), VaultPhotosTest.jpeg(Color.RED));
        FirebaseDatabase.getInstance().getReference().child("Users/" + uid() + "/avatarImgUrl")
                .setValue(picture.toURI().toString());
        Activity roomA = createRoom(roomsA);
        String id = roomId(roomA);
        String password = password(id);
        // A second room gives the rooms list two rows for the unread counts.
        createRoom(roomsA);
        RecyclerView list = roomsA.findViewById(R.id.rooms_list);
        await("two rooms listed", () -> list.getAdapter().getItemCount() == 2);

        FirebaseAuth.getInstance().signOut();
        Activity roomsB = paidSignIn("Bob");
        enterPassword(roomsB, password);
        Activity roomB = follow(roomsB);

        send(roomB, "Hello Ann");
        ((EditText) roomB.findViewById(R.id.edit_field)).setText("  ");
        assertFalse(roomB.findViewById(R.id.send_button).isEnabled());
        ((EditText) roomB.findViewById(R.id.edit_field)).setText("");
        await("Ann reads Bob", () -> messages(roomA).contains("Hello Ann"));
        send(roomA, "Hi Bob");
        await("Bob reads Ann", () -> messages(roomB).contains("Hi Bob") && messages(roomB).contains("Hello Ann"));
        // Ann's profile picture, a plain one, shows next to her message
        RecyclerView rowsB = roomB.findViewById(R.id.message_recycler_view);
        await("Ann's picture", () -> {
            for (int i = 0; i < rowsB.getChildCount(); i++) {
                ImageView avatar = rowsB.getChildAt(i).findViewById(R.id.messenger_image_view);
                if (avatar != null && VaultPhotosTest.showsPhoto(avatar)) return true;
            }
            return false;
        });
        AppStartTest.shot(roomB, "chat-room");
        for (int word : new int[] {R.string.chat_word_back, R.string.chat_word_alerts, R.string.chat_word_menu,
                R.string.chat_word_attach, R.string.chat_word_send}) {
            assertTrue(screenText(roomB).contains(roomB.getString(word)));
        }
        for (DataSnapshot m : read("Messages/" + id).getChildren()) {
            String stored = (String) m.child("text").getValue();
            // The stored text of every message must not contain either plain message.
            assertFalse(stored, stored.contains("Hello") || stored.contains("Hi Bob"));
        }

        // Ann leaves the room, so Bob's next two messages stay unread for her.
        back(roomA, R.id.back_button);
        send(roomB, "Are you there?");
        send(roomB, "Ann?");
        await("Ann's rooms list counts the unread", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            // The list is measured and laid out by hand so that its rows exist as children. The
            // first row must end in "2" for the two unread messages.
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() == 2 && textOf(list.getChildAt(0)).endsWith("2");
        });
        assertTrue(textOf(list.getChildAt(1)).endsWith("0"));
    }

    @Test
    public void olderMessagesLoadWhenScrolledToTheTop() throws Exception {
        Activity rooms = paidSignIn("Ann");
        Activity room = createRoom(rooms);
        for (int i = 1; i <= 12; i++) {
            send(room, "note " + i);
            int n = i;
            // Waiting for each message keeps the twelve in sending order.
            await("message " + i, () -> messages(room).contains("note " + n + "|"));
        }
        back(room, R.id.back_button);
        RecyclerView list = rooms.findViewById(R.id.rooms_list);
        await("the room listed", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() == 1;
        });
        list.getChildAt(0).performClick();
        Activity reopened = follow(rooms);
        await("the last page", () -> messages(reopened).contains("note 12|"));
        // Only the last page loads at first. The '|' stops "note 12|" from matching "note 1|".
        assertFalse(messages(reopened).contains("note 1|"));
        dragDown(reopened.findViewById(R.id.message_recycler_view));
        await("the older messages", () -> messages(reopened).contains("note 1|") && messages(reopened).contains("note 2|"));
    }

    @Test
    public void chatSettingsShowTheUserSetThePreviewAndLogOut() throws Exception {
        Activity rooms = signIn("Ann", 0);
        rooms.findViewById(R.id.profile_avatar).performClick();
        Activity settings = follow(rooms);
        TextView name = settings.findViewById(R.id.user_name_text);
        await("the user's name", () -> "Ann".equals(name.getText().toString()));
        settings.findViewById(R.id.notif_hidden).performClick();
        TextView preview = settings.findViewById(R.id.preview_text);
        // Turning the preview to hidden shows the hidden push text in the preview.
        await("the hidden preview", () -> settings.getString(R.string.TRANS_PUSH_NOTIFICATION_HIDDEN_TEXT)
                .equals(preview.getText().toString()));

        settings.findViewById(R.id.exit_chats_button).performClick();
        VaultNotesTest.settle();
        // Cancel must keep the user signed in, which the next assertion checks.
        dialog(settings, "ExitChatsDialogFragment").requireDialog().findViewById(R.id.button_cancel).performClick();
        VaultNotesTest.settle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        settings.findViewById(R.id.exit_chats_button).performClick();
        VaultNotesTest.settle();
        dialog(settings, "ExitChatsDialogFragment").requireDialog().findViewById(R.id.button_yes).performClick();
        await("logged out", settings::isFinishing);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("SignInActivity", openChat().getClass().getSimpleName());
    }

    @Test
    public void changesTheAvatarFromTheChatSettings() throws Exception {
        Activity rooms = signIn("Ann", 0);
        rooms.findViewById(R.id.profile_avatar).performClick();
        Activity settings = follow(rooms);
        settings.findViewById(R.id.change_avatar_button).performClick();
        Activity change = follow(settings);
        assertEquals("ChangeAvatarActivity", change.getClass().getSimpleName());
        change.findViewById(R.id.save_button).performClick();
        VaultNotesTest.settle();
        // Saving before picking an avatar leaves the screen open.
        assertFalse(change.isFinishing());
        RecyclerView avatars = change.findViewById(R.id.avatars_rv);
        await("the built-in avatars", () -> avatars.getChildCount() > 3);
        avatars.getChildAt(3).performClick();
        change.findViewById(R.id.save_button).performClick();
        await("saved", change::isFinishing);
        String avatar = (String) read("Users/" + uid() + "/avatarImgUrl").getValue();
        // The fourth built-in avatar is stored as an "avatar_" id other than "avatar_0".
        assertTrue(avatar, avatar.startsWith("avatar_") && !avatar.equals("avatar_0"));
    }
}
