/*
 * Robolectric tests that walk the chat from the app's start to check push notifications and the
 * device's push token. The first test has two users share one back end. Ann writes in a room that
 * Bob joined, and the messaging service is handed a push built from the room's stored name and
 * last message text. The test then reads the notifications that Robolectric's NotificationManager
 * records, follows their content and delete intents, switches the preview to hidden and mutes the
 * room. The second test watches the user's entry under Tokens through sign-in, a new token and
 * logout.
 */
package com.garlano.calculatorvault;

import static com.garlano.calculatorvault.ChatTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import calculator.vault.hide.app.lock.photos.free.R;
import com.garlano.chats.services.NotificationLocalStorageService;
import com.garlano.chats.services.PushNotificationService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Push notifications and the push token, from the app's start: Ann's messages reach Bob on this device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatPushTest {

    @Before
    public void signedOut() {
        // FirebaseAuth keeps its user across tests in the process, so each test starts signed out
        // and the sign-in helpers reach SignInActivity.
        FirebaseAuth.getInstance().signOut();
    }

    /** The app's messaging service, as FCM starts it. */
    private static PushNotificationService service() {
        // Each call builds and creates a new service instance, as the system would for each
        // incoming push.
        return Robolectric.buildService(PushNotificationService.class).create().get();
    }

    /** FCM hands the service the push that the back end sends for the room's last message. */
    private static void push(String roomId, String senderId) {
        // The title and body are read from the database when this runs, so callers wait until the
        // message is stored before calling it. The string given to the builder only fills its
        // required destination.
        RemoteMessage message = new RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                .addData("roomId", roomId)
                .addData("title", (String) ChatTest.read("PrivateRooms/" + roomId + "/info/name").getValue())
                .addData("body", (String) ChatTest.read("PrivateRooms/" + roomId + "/info/lastMessageText").getValue())
                .addData("senderId", senderId)
                .build();
        // The call runs directly on the test thread, and its effects may be posted, so callers
        // settle or await before they inspect notifications.
        service().onMessageReceived(message);
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow lists every notification posted and not cancelled, so group summaries are
        // included.
        return shadowOf(manager).getAllNotifications();
    }

    /** The room's message notification (not its group summary) that shows this title. */
    private static Notification message(String title) {
        for (Notification n : shown()) {
            // Group summaries are skipped because a summary can carry the same title. The first
            // match is returned, and null lets await keep polling.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                    && title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }

    private static String text(Notification n) {
        // String.valueOf turns missing text into "null", so a later check for "" means the text
        // was set empty and was not left out.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aMessageShowsANotificationWithOrWithoutItsTextThatOpensTheRoomAndAMutedRoomShowsNone() throws Exception {
        // Ann creates the room first and keeps her room screen open. After she signs out, the rest
        // of the test still sends through it while Bob is the signed-in user.
        Activity roomsA = ChatTest.paidSignIn("Ann");
        Activity roomA = ChatTest.createRoom(roomsA);
        String id = ChatTest.roomId(roomA);
        String ann = ChatTest.uid();
        String name = (String) ChatTest.read("PrivateRooms/" + id + "/info/name").getValue();
        FirebaseAuth.getInstance().signOut();
        Activity roomsB = ChatTest.paidSignIn("Bob");
        ChatTest.enterPassword(roomsB, ChatTest.password(id));
        Activity roomB = ChatTest.follow(roomsB);

        ChatTest.send(roomA, "Hi Bob");
        await("Bob reads Ann", () -> ChatTest.messages(roomB).contains("Hi Bob|"));
        // The current user is now Bob, so this push comes from him. It must post nothing, and the
        // list is empty because no push came before it.
        push(id, ChatTest.uid());
        VaultNotesTest.settle();
        assertTrue("no notification of the user's own message", shown().isEmpty());
        push(id, ann);
        await("the message notification", () -> message(name) != null);
        Notification full = message(name);
        assertTrue(text(full), text(full).contains("Hi Bob"));
        // The room's group summary opens the room and clears its history too
        Notification summary = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(null, id.hashCode());
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        assertNotNull(summary.contentIntent);
        assertNotNull(summary.deleteIntent);
        // Sending the content intent starts two activities. The first carries the room id in
        // "chat_room_extra", and the next one is the rooms list.
        full.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(id, opened.getStringExtra("chat_room_extra"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName().endsWith(".ChatsMainActivity"));
        // Robolectric does not launch the started activity, so it is built from the intent to
        // check that the room really opens.
        Activity fromNotification = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        assertEquals("ChatRoomActivity", fromNotification.getClass().getSimpleName());
        await("the room opened from the notification", () -> ChatTest.messages(fromNotification).contains("Hi Bob|"));
        // Clearing the recorded services makes the next lookup return the service that the delete
        // intent starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        full.deleteIntent.send();
        // Robolectric does not run a started service, so it is built with the delete intent and
        // its start command is run by hand. This drops the dismissed message from the room's
        // history, which the summary check further down relies on.
        Robolectric.buildService(NotificationLocalStorageService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);

        roomsB.findViewById(R.id.profile_avatar).performClick();
        Activity settings = ChatTest.follow(roomsB);
        // From here on, pushes show the hidden-preview title with an empty text.
        settings.findViewById(R.id.notif_hidden).performClick();
        ChatTest.send(roomA, "Second secret");
        await("Bob reads the second", () -> ChatTest.messages(roomB).contains("Second secret|"));
        push(id, ann);
        String hidden = settings.getString(R.string.TRANS_PUSH_NOTIFICATION_HIDDEN_TEXT);
        await("the notification without text", () -> message(hidden) != null);
        assertEquals("", text(message(hidden)));
        for (Notification n : shown()) {
            // The dismissed notification left the room's history: the summary counts the new message alone.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                assertEquals(settings.getString(R.string.TRANS_PUSH_NOTIFICATION_SUMMARY, 1), text(n));
            }
        }

        roomB.findViewById(R.id.notifications_button).performClick();
        await("muted", () -> roomB.getString(R.string.TRANS_NOTIFICATIONS_OFF).equals(ShadowToast.getTextOfLatestToast()));
        // Earlier notifications stay posted, so the count before the push is compared with the
        // count after it.
        int before = shown().size();
        push(id, ann);
        VaultNotesTest.settle();
        assertEquals(before, shown().size());
    }

    @Test
    public void theDevicesPushTokenIsUploadedAtSignInAndWhenNewAndRemovedAtLogout() throws Exception {
        // No purchase is set, so uploading the token does not depend on payment.
        Activity rooms = ChatTest.signIn("Ann", 0);
        String uid = ChatTest.uid();
        await("the device's token uploaded at sign-in", () -> ChatTest.read("Tokens/" + uid).exists());
        // onNewToken is called directly, and the stored value must become exactly this string.
        service().onNewToken("a-new-token");
        await("the new token uploaded", () -> "a-new-token".equals(ChatTest.read("Tokens/" + uid).getValue()));

        rooms.findViewById(R.id.profile_avatar).performClick();
        Activity settings = ChatTest.follow(rooms);
        settings.findViewById(R.id.exit_chats_button).performClick();
        // Settling lets the exit dialog fragment be added before it is looked up by name.
        VaultNotesTest.settle();
        ChatTest.dialog(settings, "ExitChatsDialogFragment").requireDialog().findViewById(R.id.button_yes).performClick();
        await("logged out", settings::isFinishing);
        await("the token removed", () -> !ChatTest.read("Tokens/" + uid).exists());
    }
}
