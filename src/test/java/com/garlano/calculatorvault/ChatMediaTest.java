/*
 * Checks file messages in chat rooms end to end, starting from the app's launch. One signed-in
 * user imports media from a fake media store into the vault, creates a room, and sends files
 * through the attach dialog and the vault picker. A second user then joins with the room's
 * password and opens, plays or downloads those files. The room id in field id is set by annSends
 * and is then read by files and bobJoins, so a send must always come before a join. Results are
 * checked against the messages stored under Messages/, the bytes behind each contentUrl, and the
 * activities each row opens.
 */
package com.garlano.calculatorvault;

import static com.garlano.calculatorvault.ChatTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import calculator.vault.hide.app.lock.photos.free.R;
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity;
import com.garlano.chats.screens.main.chat.image.ImageDetailActivity;
import com.garlano.chats.screens.main.chat.video.VideoDetailActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Files from Ann's vault sent in a room, opened by Bob, and downloaded to his device, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatMediaTest {
    /**
     * Fixture bytes come from the vault tests' helpers; later assertions compare decrypted and
     * downloaded content against these exact arrays.
     */
    private static final byte[] PHOTO = VaultPhotosTest.jpeg(Color.RED);
    private static final byte[] AUDIO = VaultAudiosTest.wav(3000);
    private static final byte[] VIDEO = VaultVideosTest.clip(2);
    private static final byte[] NOTES = "milk, eggs".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    /**
     * Set by annSends and read by files and bobJoins, so it is valid only after a send.
     */
    private String id;

    @Before
    public void deviceWithAPhotoAndAnAudio() throws Exception {
        // Signing out first means each test begins with no signed-in user, whatever an earlier
        // test left behind.
        FirebaseAuth.getInstance().signOut();
        FakeMediaStore media = FakeMediaStore.install();
        // Grants the audio and all-files storage permissions that the imports below depend on.
        FakeMediaStore.grant(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        VaultPhotosTest.grantStorage();
        media.add(Environment.DIRECTORY_DCIM, "red.jpg", PHOTO, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        media.add(Environment.DIRECTORY_MUSIC, "Birdsong.wav", AUDIO, MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL));
        media.add(Environment.DIRECTORY_DCIM, "beach.mp4", VIDEO, VaultVideosTest.VIDEOS);
        // The text file is added with no content URI, unlike the three media files.
        media.add(Environment.DIRECTORY_DOCUMENTS, "Notes.txt", NOTES, null);
    }

    /** Opens the attach dialog's button of a kind: the vault picker of that kind. */
    private static Activity picker(Activity room, int kindButton) throws Exception {
        room.findViewById(R.id.attach_button).performClick();
        // Settling before the lookup lets the attach dialog finish showing, so AttachFileFragment
        // can be found.
        VaultNotesTest.settle();
        DialogFragment attach = ChatTest.dialog(room, "AttachFileFragment");
        // The button pressed in the dialog decides which kind of vault file the picker lists.
        attach.requireDialog().findViewById(kindButton).performClick();
        Activity picker = ChatTest.follow(room);
        assertEquals("ChatFilePickerActivity", picker.getClass().getSimpleName());
        return picker;
    }

    /** The picker's only vault file, tapped. */
    private static void pickFirst(Activity room, int kindButton) throws Exception {
        Activity picker = picker(room, kindButton);
        RecyclerView files = picker.findViewById(R.id.content);
        // The picker lists asynchronously, so the wait is for exactly one row; a vault with more
        // files of that kind would time out here.
        await("the vault's file listed", () -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        // The picker closes itself once a file is chosen, and that is the signal the pick was
        // accepted.
        assertTrue(picker.isFinishing());
    }

    private static List<DataSnapshot> files(String roomId) {
        List<DataSnapshot> sent = new ArrayList<>();
        for (DataSnapshot m : ChatTest.read("Messages/" + roomId).getChildren()) {
            // Only messages that carry a contentUrl child count as files, so any text messages in
            // the room are skipped; the order is that of the snapshot's children.
            if (m.child("contentUrl").exists()) sent.add(m);
        }
        return sent;
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole stored object, which is the encrypted form and not the original
            // file.
            return in.readAllBytes();
        }
    }

    /** Ann imports the photo and the audio into her vault, makes a room and sends both from it. */
    private Activity annSendsBoth() throws Exception {
        // The photo is imported from the first folder and the audio from the first row of the
        // audio import list, so each vault holds exactly one file of its kind for pickFirst.
        VaultPhotosTest.importAll(VaultPhotosTest.openFolder(0).get(), R.id.import_photo_button);
        Activity audios = VaultAudiosTest.openImport("Audios", R.id.import_audio_button);
        VaultAudiosTest.tapRow(audios, R.id.items, 0);
        VaultNotesTest.click(audios, R.id.cta_import);
        return annSends(R.id.import_photo_button, R.id.import_audio_button);
    }

    /** Ann makes a room and sends from it her vault's file of each of the two kinds. */
    private Activity annSends(int firstKind, int secondKind) throws Exception {
        // The room is created while the sender is signed in, and its id is kept for the second
        // user to join with.
        Activity room = ChatTest.createRoom(ChatTest.paidSignIn("Ann"));
        id = ChatTest.roomId(room);
        pickFirst(room, firstKind);
        pickFirst(room, secondKind);
        // Uploads finish asynchronously, so the wait ends only once both file messages exist.
        await("both files uploaded", () -> files(id).size() == 2);
        return room;
    }

    private Activity bobJoins() throws Exception {
        // Signing out before the second paid sign-in makes the join happen as a different user
        // from the room's creator.
        FirebaseAuth.getInstance().signOut();
        Activity rooms = ChatTest.paidSignIn("Bob");
        // The password is the one ChatTest.password returns for the saved room id.
        ChatTest.enterPassword(rooms, ChatTest.password(id));
        return ChatTest.follow(rooms);
    }

    /** The room's row whose view of that id shows. */
    private static View row(Activity room, int viewId) throws InterruptedException {
        RecyclerView list = room.findViewById(R.id.message_recycler_view);
        // A one-element array carries the match out of the lambda, since a lambda can only capture
        // effectively final locals.
        View[] found = new View[1];
        await("a row with " + room.getResources().getResourceEntryName(viewId), () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(viewId);
                // Only a visible view of that id counts; the assignment stores the row, and
                // because a child within the count is never null the expression returns true and
                // ends the wait.
                if (v != null && v.getVisibility() == View.VISIBLE) return (found[0] = list.getChildAt(i)) != null;
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void photoAndAudioFromTheVaultAreSentEncryptedWithTheRoomKey() throws Exception {
        Activity room = annSendsBoth();
        Activity none = picker(room, R.id.import_video_button);
        // With no vault video imported, the video picker shows the view with id second, and
        // close_button then finishes it.
        assertEquals(View.VISIBLE, none.findViewById(R.id.second).getVisibility());
        none.findViewById(R.id.close_button).performClick();
        assertTrue(none.isFinishing());
        VaultNotesTest.settle();

        List<DataSnapshot> sent = files(id);
        assertEquals(2, sent.size());
        // Messages are ordered as they were sent, so the photo comes first and the audio second.
        assertEquals("image_type", sent.get(0).child("type").getValue());
        assertEquals("audio_type", sent.get(1).child("type").getValue());
        byte[][] originals = {PHOTO, AUDIO};
        for (int i = 0; i < 2; i++) {
            String url = (String) sent.get(i).child("contentUrl").getValue();
            // The storage URL must not reveal either original file name.
            assertFalse(url, url.contains("red") || url.contains("Birdsong"));
            byte[] stored = download(url);
            assertTrue(stored.length >= originals[i].length);
            // The stored object is at least as long as the original, and its leading bytes differ
            // from it, so the plain file was not uploaded as is.
            assertFalse(Arrays.equals(originals[i], Arrays.copyOf(stored, originals[i].length)));
        }
        row(room, R.id.message_image_view);
        TextView audioName = row(room, R.id.audio_message_view).findViewById(R.id.audio_file_name);
        assertEquals("Birdsong.wav", audioName.getText().toString());
        AppStartTest.shot(room, "chat-files-sent");
    }

    @Test
    public void bobOpensThePhotoAndPlaysTheAudioDecrypted() throws Exception {
        annSendsBoth();
        Activity room = bobJoins();

        row(room, R.id.message_image_view).findViewById(R.id.message_image_view).performClick();
        ImageDetailActivity photo = (ImageDetailActivity) ChatTest.follow(room);
        // Decryption is asynchronous; the result live data holds the plain bytes once it
        // completes.
        await("the photo decrypted", () -> photo.getViewModel().getResultLiveData().getValue() != null);
        assertArrayEquals(PHOTO, photo.getViewModel().getResultLiveData().getValue());
        ImageView shown = photo.findViewById(R.id.image_view);
        // The decoded bitmap must be 8 pixels wide, so the decrypted bytes were decoded as an
        // image and not only compared.
        assertEquals(8, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        AppStartTest.shot(photo, "chat-photo-detail");
        ChatTest.back(photo, R.id.back_button);

        row(room, R.id.audio_message_view).findViewById(R.id.audio_message_view).performClick();
        AudioMessageDetailActivity audio = (AudioMessageDetailActivity) ChatTest.follow(room);
        await("the audio decrypted", () -> audio.getViewModel().getFileUri().getValue() != null);
        // The decrypted audio is written to a local file, and its path comes from the view model's
        // file URI.
        assertArrayEquals(AUDIO, Files.readAllBytes(new File(audio.getViewModel().getFileUri().getValue().getPath()).toPath()));
        TextView title = audio.findViewById(R.id.title_view);
        assertEquals("Birdsong.wav", title.getText().toString());
        TextView play = audio.findViewById(R.id.secondary_button);
        // The play button is enabled only once the player is ready; each press after that toggles
        // its label between pause and play.
        await("ready to play", play::isEnabled);
        play.performClick();
        assertEquals(audio.getString(R.string.TRANS_CHAT_PAUSE), play.getText().toString());
        play.performClick();
        assertEquals(audio.getString(R.string.TRANS_CHAT_PLAY), play.getText().toString());
        ChatTest.back(audio, R.id.back_button);
    }

    /**
     * The device is on a validated network with its battery full, as WorkManager's constraints ask, and the app
     * runs in its main process, named after its package as the manifest names no other, where WorkManager runs work.
     */
    private static void deviceOnlineAndCharged() {
        Application app = RuntimeEnvironment.getApplication();
        // The process name is set both on the application info and on Robolectric's shadow, so any
        // check against either one sees the main process.
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        // A sticky battery broadcast stays available to later registrations, so a battery check
        // made after this still reads the full level.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the current active network, which is the network a
        // connectivity check will look at.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void aVideoAndADocumentAreSentAndBobPlaysTheVideoDecrypted() throws Exception {
        // Videos are imported from VaultVideosTest.FOLDER, and the text file by browsing into
        // Documents and tapping it.
        VaultPhotosTest.importAll(VaultPhotosTest.openFolder(VaultVideosTest.FOLDER).get(), R.id.import_video_button);
        Activity documents = VaultAudiosTest.openImport("Documents", R.id.import_document_button);
        VaultDocumentsTest.tapEntry(documents, "Documents");
        VaultDocumentsTest.tapEntry(documents, "Notes.txt");
        VaultNotesTest.click(documents, R.id.cta_import);
        annSends(R.id.import_video_button, R.id.import_document_button);
        // The document is the second file sent, so it is second in the message order.
        assertEquals("document_type", files(id).get(1).child("type").getValue());
        Activity room = bobJoins();

        row(room, R.id.message_video_view).findViewById(R.id.message_video_view).performClick();
        VideoDetailActivity video = (VideoDetailActivity) ChatTest.follow(room);
        await("the video decrypted", () -> video.getViewModel().getFileUri().getValue() != null);
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(video.getViewModel().getFileUri().getValue().getPath()).toPath()));
        // A player with one media item shows the decrypted video was handed to the player.
        assertEquals(1, video.player.getMediaItemCount());
        ChatTest.back(video, R.id.back_button);

        TextView name = row(room, R.id.document_message_view).findViewById(R.id.document_file_name);
        assertEquals("Notes.txt", name.getText().toString());
    }

    @Test
    public void selectedFilesAreDownloadedToTheDeviceThroughWorkManager() throws Exception {
        annSendsBoth();
        Activity room = bobJoins();
        deviceOnlineAndCharged();
        // A long click on the photo row starts selection, and a plain click on the audio row adds
        // it to the selection.
        row(room, R.id.message_image_view).performLongClick();
        row(room, R.id.audio_message_view).performClick();
        room.findViewById(R.id.download_button).performClick();
        // The selection bar is gone once the download has been queued.
        assertEquals(View.GONE, room.findViewById(R.id.selection_bar).getVisibility());

        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File photo = new File(downloads, "red.jpg");
        File audio = new File(downloads, "Birdsong.wav");
        // Lengths are awaited before bytes are compared, so a file that is still being written is
        // not read early.
        await("both downloaded", () -> photo.length() == PHOTO.length && audio.length() == AUDIO.length);
        assertArrayEquals(PHOTO, Files.readAllBytes(photo.toPath()));
        assertArrayEquals(AUDIO, Files.readAllBytes(audio.toPath()));
    }
}
