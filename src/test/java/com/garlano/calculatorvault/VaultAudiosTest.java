/*
 * Exercises the vault's Audios folder end to end through Robolectric, with the UI driven by taps
 * rather than calls into the app. Before each test, a fake MediaStore is installed, holding two
 * silent WAV files built by wav(). Static helpers, partly borrowed from VaultNotesTest, chain from
 * the app's start through opening a folder, its create menu and an import screen. Each one settles
 * the main looper after its tap, so the next step sees the screen that tap produced. Each test
 * then imports the audios and checks one action: playback, seeking, info and share, delete,
 * restore or move.
 */
package com.garlano.calculatorvault;

import static com.garlano.calculatorvault.VaultNotesTest.click;
import static com.garlano.calculatorvault.VaultNotesTest.rows;
import static com.garlano.calculatorvault.VaultNotesTest.screen;
import static com.garlano.calculatorvault.VaultNotesTest.settle;
import static com.garlano.calculatorvault.VaultNotesTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import calculator.vault.hide.app.lock.photos.free.R;
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Audios: imported from the device's MediaStore into the Audios folder, played, moved, deleted, restored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultAudiosTest {
    /**
     * Content URI of the external volume's audio table; store.add registers files under it and
     * store.count reads their rows back by path.
     */
    private static final Uri AUDIOS = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
    /**
     * Set afresh by deviceHasTwoAudios before every test, so no test sees another's imports or
     * deletions.
     */
    private FakeMediaStore store;
    private File first;
    private File second;

    /** A WAV file of silence, 8 kHz mono 8-bit. */
    static byte[] wav(int millis) {
        // At 8000 samples per second there are 8 samples per millisecond, so wav(1500) holds 12000
        // samples and is 12044 bytes long.
        int samples = 8 * millis;
        // 44 bytes of RIFF/WAVE header plus one byte per 8-bit mono sample; RIFF stores its
        // integers little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8 (36 + data). The fmt chunk is 16 bytes: PCM
        // format 1, 1 channel, 8000 Hz, a byte rate of 8000 (8000 × 1 channel × 1 byte), block
        // align 1 and 8 bits. The data chunk's size is the sample count.
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        // Unsigned 8-bit PCM is centred on 128, so every sample is silence.
        for (int i = 0; i < samples; i++) b.put((byte) 128);
        return b.array();
    }

    @Before
    public void deviceHasTwoAudios() throws Exception {
        // The permissions are granted before any screen opens, so the import screen can read the
        // store as on a device where the user has already allowed access.
        store = FakeMediaStore.install();
        FakeMediaStore.grant(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Order and lengths matter later: Birdsong lists first, Rain second, and the seek test
        // relies on Birdsong lasting exactly 1500 ms.
        first = store.add(Environment.DIRECTORY_MUSIC, "Birdsong.wav", wav(1500), AUDIOS);
        second = store.add(Environment.DIRECTORY_MUSIC, "Rain.wav", wav(800), AUDIOS);
    }

    /** Opens the vault's folder row that shows name. */
    static void openFolder(Activity vault, String name) throws Exception {
        // The current screen's list; its child order matches the texts that rows returns.
        RecyclerView items = screen(vault).requireView().findViewById(R.id.items);
        List<String> folders = rows(vault);
        // Every row whose text contains name is clicked, not only the first match.
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).contains(name)) items.getChildAt(i).performClick();
        }
        // Lets the fragment transaction finish before the screen's class is checked.
        settle();
        assertEquals("ListFolderFilesFragment", screen(vault).getClass().getSimpleName());
    }

    /** Taps the folder's create button and the given option of the menu it opens. */
    static void create(Activity vault, int option) throws Exception {
        click(vault, R.id.create_file);
        // The latest dialog is the menu that create_file opened; option is the id of one of its
        // buttons.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        settle();
    }

    static void tapRow(Activity vault, int list, int position) throws Exception {
        rows(vault, list);
        RecyclerView items = screen(vault).requireView().findViewById(list);
        // position indexes the attached child views, so it must be a row already on screen.
        items.getChildAt(position).performClick();
        settle();
    }

    static Dialog tapDialogButton(int id) throws Exception {
        // The dialog is returned so the caller can still inspect it after the button closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        settle();
        return dialog;
    }

    /** From the app's start to the import screen that option opens in the folder of that name. */
    static Activity openImport(String folder, int option) throws Exception {
        // unlock goes from the app's start through the PIN to the vault home.
        Activity vault = VaultNotesTest.unlock().get();
        openFolder(vault, folder);
        create(vault, option);
        return vault;
    }

    /** From the app's start to the Audios folder holding both device audios. */
    private Activity importBoth() throws Exception {
        Activity vault = openImport("Audios", R.id.import_audio_button);
        // Both device audios are selected before the import button is tapped; importBoth leaves
        // the vault on the folder list.
        tapRow(vault, R.id.items, 0);
        tapRow(vault, R.id.items, 1);
        click(vault, R.id.cta_import);
        return vault;
    }

    @Test
    public void audiosAreImportedFromTheDeviceIntoTheFolder() throws Exception {
        Activity vault = openImport("Audios", R.id.import_audio_button);
        assertEquals("ImportAudioFragment", screen(vault).getClass().getSimpleName());
        assertEquals("[Birdsong.wav, Rain.wav]", rows(vault).toString());
        click(vault, R.id.cta_import);
        // With nothing selected, the import button leaves the import screen open.
        assertEquals("nothing selected: nothing imported", "ImportAudioFragment",
                screen(vault).getClass().getSimpleName());

        tapRow(vault, R.id.items, 0);
        tapRow(vault, R.id.items, 1);
        click(vault, R.id.cta_import);
        AppStartTest.shot(vault, "audios-imported");
        assertEquals("ListFolderFilesFragment", screen(vault).getClass().getSimpleName());
        String list = String.join("|", rows(vault));
        assertTrue(list, list.contains("Birdsong.wav") && list.contains("Rain.wav"));
        // Import moves the files: both originals leave the device and their MediaStore rows go
        // too.
        assertFalse(first.exists() || second.exists());
        assertEquals(0, store.count(AUDIOS, first.getPath()));

        // The folder is gone before the import: the audio stays on the device.
        File third = store.add(Environment.DIRECTORY_MUSIC, "Wind.wav", wav(500), AUDIOS);
        // The create button is tapped on the folder screen the import returned to, so this import
        // aims at the same Audios folder.
        create(vault, R.id.import_audio_button);
        tapRow(vault, R.id.items, 0);
        // The folders vanish between selecting Wind.wav and tapping import, so the import has no
        // destination and must leave the file where it is.
        dropFolders(vault);
        click(vault, R.id.cta_import);
        assertTrue(third.exists());
    }

    /** Deletes every folder from the vault's database, as if another screen had deleted them meanwhile. */
    static void dropFolders(Activity vault) {
        // The vault's database lives under the app's external files directory.
        File db = new File(vault.getExternalFilesDir(null), ".VAULT/db/vault.sqlite");
        // A separate connection changes the data under the app's own; try-with-resources closes it
        // before the import runs.
        try (SQLiteDatabase other = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            other.execSQL("DELETE FROM vaultFolders");
        }
    }

    @Test
    public void anImportedAudioPlaysAndPauses() throws Exception {
        Activity vault = importBoth();
        // Row 0 is Birdsong.wav, as the title check confirms.
        tapRow(vault, R.id.items, 0);
        assertEquals("AudioDetailFragment", screen(vault).getClass().getSimpleName());
        assertEquals("Birdsong.wav", ((TextView) screen(vault).requireView().findViewById(R.id.title)).getText());
        Button play = screen(vault).requireView().findViewById(R.id.play_pause);
        assertEquals("PLAY", play.getText().toString());
        // Each tap on the button toggles its label between PLAY and PAUSE.
        click(vault, R.id.play_pause);
        assertEquals("PAUSE", play.getText().toString());
        click(vault, R.id.play_pause);
        assertEquals("PLAY", play.getText().toString());
    }

    /** A finger drags the seek bar from the start of its track to fraction of it and lets go. */
    private static void drag(SeekBar seek, float fraction) throws Exception {
        // The touch stays on the bar's vertical middle; x maps fraction onto the track between the
        // paddings. For example, a width of 300 with paddings of 16 gives 16 + 0.9 × 268 = 257.2.
        float y = seek.getHeight() / 2f;
        float x = seek.getPaddingLeft() + fraction * (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t and form one gesture: down at the track's start, a
        // move 50 ms later and an up at 100 ms.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getPaddingLeft(), y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void draggingTheSeekBarMovesThePlayer() throws Exception {
        Activity vault = importBoth();
        tapRow(vault, R.id.items, 0);
        AudioDetailFragment detail = (AudioDetailFragment) screen(vault);
        SeekBar seek = detail.requireView().findViewById(R.id.sb_playable_progress);
        // The bar's max is set only once the player knows the file's length, so the main looper is
        // advanced in 100 ms steps, up to 100 rounds, until the max is non-zero.
        for (int i = 0; i < 100 && seek.getMax() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals("the seek bar spans the 1.5 s file in ms", 1500, seek.getMax());
        // 0.9 of 1500 ms is 1350 ms; the asserted window of 1200–1500 leaves room for the
        // touch-to-progress rounding.
        drag(seek, 0.9f);
        long position = detail.player.getCurrentPosition();
        assertTrue("at " + position, position > 1200 && position < 1500);
        // 1350 ms shows as minutes:seconds 0:01.
        assertEquals("0:01", ((TextView) detail.requireView().findViewById(R.id.tv_elapsed)).getText().toString());
        AppStartTest.shot(vault, "audio-detail");
    }

    @Test
    public void anAudioShowsItsInfoAndIsShared() throws Exception {
        Activity vault = importBoth();
        // Row 1 is Rain.wav; its info dialog must show its name and the path it was imported from.
        tapRow(vault, R.id.items, 1);
        click(vault, R.id.info);
        String info = textOf(ShadowDialog.getLatestDialog().findViewById(R.id.metadata_container));
        assertTrue(info, info.contains("Rain.wav") && info.contains(second.getPath()));
        click(vault, R.id.share);
        // Share starts a chooser; the real share intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(vault).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("audio/*", share.getType());
    }

    @Test
    public void anAudioIsDeleted() throws Exception {
        Activity vault = importBoth();
        tapRow(vault, R.id.items, 0);
        click(vault, R.id.delete);
        // Cancel must leave the detail screen open and the file in place.
        tapDialogButton(R.id.button_cancel);
        assertEquals("cancelled: nothing deleted", "AudioDetailFragment", screen(vault).getClass().getSimpleName());
        click(vault, R.id.delete);
        tapDialogButton(R.id.button_ok);
        assertEquals("ListFolderFilesFragment", screen(vault).getClass().getSimpleName());
        assertEquals("[Rain.wav]", rows(vault).toString());
    }

    @Test
    public void anAudioIsRestoredToTheDevice() throws Exception {
        Activity vault = importBoth();
        tapRow(vault, R.id.items, 0);
        click(vault, R.id.settings_button);
        // The popup's item listener is called directly with the restore item, as a tap on that
        // menu entry would.
        shadowOf(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu()
                        .findItem(R.id.restore_audio));
        settle();
        tapDialogButton(R.id.button_ok);
        assertEquals("ListFolderFilesFragment", screen(vault).getClass().getSimpleName());
        assertEquals("[Rain.wav]", rows(vault).toString());
        // Restore puts Birdsong.wav back at its original path and adds exactly one MediaStore row
        // for it.
        assertTrue(first.exists());
        assertEquals(1, store.count(AUDIOS, first.getPath()));
    }

    @Test
    public void anAudioMovesToAnotherFolder() throws Exception {
        Activity vault = importBoth();
        tapRow(vault, R.id.items, 1);
        click(vault, R.id.move_to_folder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView folders = dialog.findViewById(R.id.items);
        // Every dialog row that mentions Documents is tapped, which picks that folder as the
        // target.
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (textOf(folders.getChildAt(i)).contains("Documents")) folders.getChildAt(i).performClick();
        }
        settle();
        assertEquals("[Birdsong.wav]", rows(vault).toString());
        // Back to the vault home, so openFolder can find the Documents row.
        click(vault, R.id.back);
        openFolder(vault, "Documents");
        assertEquals("[Rain.wav]", rows(vault).toString());
    }
}
