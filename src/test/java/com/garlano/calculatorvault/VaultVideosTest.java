/*
 * Robolectric tests that drive the vault from one folder screen through importing videos from the
 * device, the video detail player and recording a video, checking both the vault's stored files
 * and a fake media store. Before each test a new FakeMediaStore is installed with two DCIM clips,
 * and an external dir is registered. Screen, row and click helpers are shared with the notes,
 * photos and audios tests. The import and detail tests call grantStorage before openFolder, and
 * each later step relies on the screen the previous step left open.
 */
package com.garlano.calculatorvault;

import static com.garlano.calculatorvault.VaultNotesTest.click;
import static com.garlano.calculatorvault.VaultNotesTest.rows;
import static com.garlano.calculatorvault.VaultNotesTest.screen;
import static com.garlano.calculatorvault.VaultNotesTest.settle;
import static com.garlano.calculatorvault.VaultPhotosTest.dcim;
import static com.garlano.calculatorvault.VaultPhotosTest.await;
import static com.garlano.calculatorvault.VaultPhotosTest.createMenu;
import static com.garlano.calculatorvault.VaultPhotosTest.grantStorage;
import static com.garlano.calculatorvault.VaultPhotosTest.importAll;
import static com.garlano.calculatorvault.VaultPhotosTest.openFolder;
import static com.garlano.calculatorvault.VaultPhotosTest.screenName;
import static com.garlano.calculatorvault.VaultPhotosTest.tap;
import static com.garlano.calculatorvault.VaultPhotosTest.tapMoveDialogFolder;
import static com.garlano.calculatorvault.VaultPhotosTest.vaultFiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import calculator.vault.hide.app.lock.photos.free.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import java.io.File;
import java.io.OutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Videos: import from the device, the player screen and capture, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultVideosTest {
    /**
     * Every fake entry is added to this collection and counted in it.
     */
    static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * The folder index passed to openFolder in every test.
     */
    static final int FOLDER = 2;
    private FakeMediaStore media;

    @Before
    public void deviceWithTwoVideos() throws Exception {
        // The two clips added here are the beach and party rows that the import test expects to
        // find.
        media = FakeMediaStore.install();
        media.add(Environment.DIRECTORY_DCIM, "beach.mp4", clip(1), VIDEOS);
        media.add(Environment.DIRECTORY_DCIM, "party.mp4", clip(2), VIDEOS);
        ShadowEnvironment.addExternalDir("emulated");
    }

    /** A few bytes under an .mp4 name: the vault moves files, it doesn't decode them. */
    static byte[] clip(int n) {
        // Lengths grow with n, so clips differ in size: clip(1) is 64 bytes, clip(3) is 192. Byte
        // i is (byte) (i * n); in clip(2), byte 100 is 200, which wraps to -56.
        byte[] bytes = new byte[64 * n];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * n);
        return bytes;
    }

    @Test
    public void importMovesTheChosenVideosIntoTheFolder() throws Exception {
        grantStorage();
        Activity vault = openFolder(FOLDER).get();
        createMenu(vault, R.id.import_video_button);
        assertEquals("ImportVideoFragment", screenName(vault));
        // Rows are joined with "|" so that a failed assertion prints everything the import screen
        // listed.
        String found = String.join("|", rows(vault));
        assertTrue(found, found.contains("beach.mp4") && found.contains("party.mp4"));
        click(vault, R.id.back);
        importAll(vault, R.id.import_video_button);
        click(vault, R.id.list_mode);
        String list = String.join("|", rows(vault));
        assertTrue(list, list.contains("beach.mp4") && list.contains("party.mp4"));
        // The import moves rather than copies: two files in the vault, the DCIM file gone and its
        // media-store entry removed.
        assertEquals(2, vaultFiles().length);
        assertFalse(new File(dcim(), "beach.mp4").exists());
        assertEquals(0, media.count(VIDEOS, new File(dcim(), "party.mp4").getPath()));

        // The folder is gone before the import: the video stays on the device.
        media.add(Environment.DIRECTORY_DCIM, "hike.mp4", clip(3), VIDEOS);
        createMenu(vault, R.id.import_video_button);
        // Beach and party were moved out above, so the row tapped is hike.mp4.
        tap(screen(vault).requireView().findViewById(R.id.items), 0);
        // With the folders dropped before cta_import, the import has no target, and hike.mp4 must
        // still exist on the device afterwards.
        VaultAudiosTest.dropFolders(vault);
        click(vault, R.id.cta_import);
        assertTrue(new File(dcim(), "hike.mp4").exists());
    }

    @Test
    public void detailPlaysSharesMovesRestoresAndDeletes() throws Exception {
        grantStorage();
        // A third clip means the folder holds three videos, so moving one away leaves the two rows
        // awaited below.
        media.add(Environment.DIRECTORY_DCIM, "sunset.mp4", clip(3), VIDEOS);
        Activity vault = openFolder(FOLDER).get();
        importAll(vault, R.id.import_video_button);
        tap(screen(vault).requireView().findViewById(R.id.items), 0);
        assertEquals("VideoDetailFragment", screenName(vault));
        PlayerView playerView = screen(vault).requireView().findViewById(R.id.player_view);
        Player player = playerView.getPlayer();
        assertEquals(1, player.getMediaItemCount());
        // The player starts paused; the play and pause buttons only flip playWhenReady.
        assertFalse(player.getPlayWhenReady());
        playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_play).performClick();
        assertTrue(player.getPlayWhenReady());
        playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause).performClick();
        assertFalse(player.getPlayWhenReady());

        click(vault, R.id.info);
        assertTrue(hasDialog(vault, "FileMetadataDialog"));
        click(vault, R.id.share);
        // The started activity wraps the send intent under EXTRA_INTENT, as a chooser does, so the
        // inner intent is unwrapped before its action and stream are checked.
        Intent send = shadowOf(vault).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(vault, R.id.move_to_folder);
        tapMoveDialogFolder(1);
        // await polls until the app is back on the folder list and the row count reflects the
        // move.
        await(() -> "ListFolderFilesFragment".equals(screenName(vault)) && rows(vault).size() == 2);
        assertEquals(2, rows(vault).size());

        tap(screen(vault).requireView().findViewById(R.id.items), 0);
        click(vault, R.id.settings_button);
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the restore_video item rather than through
        // a click on the shown menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.restore_video));
        settle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        await(() -> "ListFolderFilesFragment".equals(screenName(vault)) && rows(vault).size() == 1);
        // Of the three imported files, one restored to the device leaves two: one still here and
        // the one moved to the other folder.
        assertEquals(2, vaultFiles().length);
        int back = 0;
        // Which clip was restored depends on row order, so the loop sums the counts instead of
        // naming it. For each clip, the file exists exactly when its media-store count is 1.
        for (String name : new String[] {"beach.mp4", "party.mp4", "sunset.mp4"}) {
            back += media.count(VIDEOS, new File(dcim(), name).getPath());
            assertEquals(new File(dcim(), name).exists(), media.count(VIDEOS, new File(dcim(), name).getPath()) == 1);
        }
        assertEquals(1, back);

        tap(screen(vault).requireView().findViewById(R.id.items), 0);
        click(vault, R.id.delete);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        await(() -> "ListFolderFilesFragment".equals(screenName(vault)) && rows(vault).isEmpty());
        // Deleting the last row here leaves only the video moved to the other folder.
        assertEquals("the moved one stays", 1, vaultFiles().length);
    }

    /**
     * Dialogs are looked up among the current screen's child fragments, matched by simple class
     * name.
     */
    static boolean hasDialog(Activity vault, String name) {
        for (Fragment f : screen(vault).getChildFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) return true;
        }
        return false;
    }

    @Test
    public void captureRecordsAVideoIntoTheFolder() throws Exception {
        ActivityController<? extends Activity> controller = openFolder(FOLDER);
        // Null recorded bytes make a cancelled recording, after which nothing may land in the
        // vault.
        VaultPhotosTest.capture(controller, R.id.shoot_video_button, MediaStore.ACTION_VIDEO_CAPTURE, null);
        assertEquals("a cancelled recording keeps nothing", 0, vaultFiles().length);
        VaultPhotosTest.capture(controller, R.id.shoot_video_button, MediaStore.ACTION_VIDEO_CAPTURE, clip(3));
        assertEquals(1, vaultFiles().length);
        assertEquals(1, rows(controller.get()).size());
    }
}
