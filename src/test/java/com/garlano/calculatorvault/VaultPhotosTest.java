/*
 * Runs the photo flows from a cold start. Each test begins with two solid-colour 8 by 6 JPEGs, one
 * red and one blue, registered in a FakeMediaStore under the device's DCIM folder. It then unlocks
 * the vault, opens the Images folder, and goes through import, the detail pager, capture or the
 * storage permission screen. Storage access is granted per test with grantStorage, so the
 * permission test, which skips it, meets the permission screen instead of the import list. Results
 * are read from the UI through VaultNotesTest's row helpers, and from disk by listing the vault's
 * .VAULT/files directory and by counting media store entries. settle and await only run what is
 * already due, while passTime also advances the looper clock, which image loading and tap timeouts
 * need.
 */
package com.garlano.calculatorvault;

import static com.garlano.calculatorvault.VaultNotesTest.click;
import static com.garlano.calculatorvault.VaultNotesTest.rows;
import static com.garlano.calculatorvault.VaultNotesTest.screen;
import static com.garlano.calculatorvault.VaultNotesTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import androidx.activity.ComponentActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import calculator.vault.hide.app.lock.photos.free.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** Photos: import from the device, the detail viewer, capture and the storage permission, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultPhotosTest {
    /** The device's camera folder, where FakeMediaStore.add puts the files (each test has its own storage). */
    static File dcim() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
    }

    /**
     * The media store's images collection URI: add registers photos under it and count queries it.
     */
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * The store installed for the current test, kept so that tests can add more photos and count
     * the remaining entries.
     */
    private FakeMediaStore media;

    @Before
    public void deviceWithTwoPhotos() throws Exception {
        // Storage permissions are not granted here, so the tests that import call grantStorage
        // first.
        media = FakeMediaStore.install();
        media.add(Environment.DIRECTORY_DCIM, "red.jpg", jpeg(Color.RED), IMAGES);
        media.add(Environment.DIRECTORY_DCIM, "blue.jpg", jpeg(Color.BLUE), IMAGES);
        ShadowEnvironment.addExternalDir("emulated");
    }

    static byte[] jpeg(int color) {
        // 8 pixels wide and 6 high, every pixel in the given colour, so the centre pixel that
        // showsPhoto reads carries that colour after JPEG encoding at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The user lets the app read the device's images and videos and manage its files. */
    static void grantStorage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Reading media and managing all files are separate grants, so both the runtime
        // permissions and the app op are set. MODE_ALLOWED applies to this app's own uid and
        // package.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(92 /* OP_MANAGE_EXTERNAL_STORAGE */,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** From the vault home, opens the folder row at index (0 Images, 2 Videos). */
    static ActivityController<? extends Activity> openFolder(int folder) throws Exception {
        // The controller is returned, not only the activity, so that capture can drive the vault
        // through pause and resume.
        ActivityController<? extends Activity> controller = VaultNotesTest.unlock();
        Activity vault = controller.get();
        // Lays out the home list so that the row at folder exists as a child.
        rows(vault);
        tap(screen(vault).requireView().findViewById(R.id.items), folder);
        return controller;
    }

    /** Picks option in the folder's create menu. */
    static void createMenu(Activity vault, int option) throws Exception {
        click(vault, R.id.create_file);
        DialogFragment menu = null;
        // Any DialogFragment among the current screen's child fragments counts, and the last one
        // found wins. If none is shown, menu stays null and the click below throws a
        // NullPointerException.
        for (Fragment f : screen(vault).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) menu = (DialogFragment) f;
        }
        menu.requireView().findViewById(option).performClick();
        settle();
    }

    static void tap(RecyclerView list, int position) throws InterruptedException {
        // position is a child index, so it reaches only rows already laid out. The settle lets the
        // tap's navigation or selection take effect.
        list.getChildAt(position).performClick();
        settle();
    }

    /** Taps the folder at position in the move dialog's list, laid out first so that its rows exist. */
    static void tapMoveDialogFolder(int position) throws InterruptedException {
        RecyclerView folders = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.items);
        folders.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 720, 1280);
        tap(folders, position);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks done before each of up to 100 settles and returns quietly either way, so callers
        // assert again afterwards to fail with a clear message.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) settle();
    }

    /** Lets the clock run: Picasso hands its pictures over in timed batches, the screens lay out on frames. */
    static void passTime() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // idleMainLooper with a duration moves the looper clock forward 50 ms and runs what
            // becomes due, so the 20 rounds cover one second of looper time. A plain settle runs
            // only what is already due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Whether view shows one of the test's photos (red or blue), not a placeholder or nothing. */
    static boolean showsPhoto(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is checked.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Exactly one of red and blue must exceed 200, and green must stay below 60. A red photo's
        // centre near (255, 0, 0) passes. White (255, 255, 255) fails the exclusive or, and a
        // green photo has neither red nor blue above 200.
        return (Color.red(pixel) > 200 ^ Color.blue(pixel) > 200) && Color.green(pixel) < 60;
    }

    static String screenName(Activity vault) {
        return screen(vault).getClass().getSimpleName();
    }

    static File[] vaultFiles() {
        // The vault keeps its files under .VAULT/files in the app's external files directory. This
        // listing is the on-disk count of what the vault holds.
        File[] files = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".VAULT/files").listFiles();
        // listFiles returns null when the directory does not exist, as before any import, so that
        // case counts as zero files.
        return files == null ? new File[0] : files;
    }

    /** Imports every device item of the import screen that option opens, back on the folder. */
    static void importAll(Activity vault, int option) throws Exception {
        createMenu(vault, option);
        RecyclerView items = screen(vault).requireView().findViewById(R.id.items);
        // Only laid-out rows are counted and tapped, so every device item must fit in the
        // 1280-pixel list for all of them to be imported.
        int count = rows(vault).size();
        for (int i = 0; i < count; i++) tap(items, i);
        click(vault, R.id.cta_import);
        // The import is done once the folder screen is back and lists as many rows as were
        // imported.
        await(() -> "ListFolderFilesFragment".equals(screenName(vault)) && rows(vault).size() == count);
    }

    @Test
    public void importMovesTheChosenPhotosIntoTheFolder() throws Exception {
        grantStorage();
        Activity vault = openFolder(0).get();
        createMenu(vault, R.id.import_photo_button);
        assertEquals("ImportPhotoFragment", screenName(vault));
        // Both photos from setup are offered.
        assertEquals(2, rows(vault).size());
        click(vault, R.id.cta_import);
        assertEquals("nothing chosen, nothing imported", "ImportPhotoFragment", screenName(vault));
        click(vault, R.id.back);
        importAll(vault, R.id.import_photo_button);
        passTime();
        // The first grid cell's icon must show real photo pixels, and passTime gives the image
        // loader time to deliver them.
        assertTrue(showsPhoto(screen(vault).requireView().findViewById(R.id.items).findViewById(R.id.icon_image)));
        AppStartTest.shot(vault, "photos-grid");
        click(vault, R.id.list_mode);
        String list = String.join("|", rows(vault));
        assertTrue(list, list.contains("red.jpg") && list.contains("blue.jpg"));
        // The photos were moved, not copied: two files are in the vault, red.jpg is gone from
        // DCIM, and blue.jpg's media store entry is removed.
        assertEquals(2, vaultFiles().length);
        assertFalse(new File(dcim(), "red.jpg").exists());
        assertEquals(0, media.count(IMAGES, new File(dcim(), "blue.jpg").getPath()));
        passTime();
        AppStartTest.shot(vault, "photos-imported");
        createMenu(vault, R.id.import_photo_button);
        View none = screen(vault).requireView().findViewById(R.id.empty_message);
        // The empty message can appear only after the device query returns, so it is awaited
        // before it is checked.
        await(none::isShown);
        assertTrue("no photo left on the device", none.isShown());
        AppStartTest.shot(vault, "photos-import-none");
        // Leaving the import screen before the import ends does not crash the app, and the photo is still imported
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The default handler is swapped for one that collects uncaught throwables from any
        // thread, and it is restored once the import has finished. Anything thrown by the
        // abandoned import then lands in crashes and fails the assertion below.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        click(vault, R.id.back);
        media.add(Environment.DIRECTORY_DCIM, "green.jpg", jpeg(Color.GREEN), IMAGES);
        createMenu(vault, R.id.import_photo_button);
        await(() -> rows(vault).size() == 1);
        tap(screen(vault).requireView().findViewById(R.id.items), 0);
        // The import click gets no settle. Back is pressed at once and the fragment transaction is
        // executed, so the import screen is gone before its import work has run.
        screen(vault).requireView().findViewById(R.id.cta_import).performClick();
        ((ComponentActivity) vault).getOnBackPressedDispatcher().onBackPressed();
        screen(vault).getParentFragmentManager().executePendingTransactions();
        // The third file must arrive even though the screen that started the import has left.
        await(() -> vaultFiles().length == 3);
        settle();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals("[]", crashes.toString());
        assertEquals("ListFolderFilesFragment", screenName(vault));
        assertEquals(3, vaultFiles().length);

        // The folder is gone before the import: the photo stays on the device.
        media.add(Environment.DIRECTORY_DCIM, "white.jpg", jpeg(Color.WHITE), IMAGES);
        createMenu(vault, R.id.import_photo_button);
        await(() -> rows(vault).size() == 1);
        tap(screen(vault).requireView().findViewById(R.id.items), 0);
        // The folders are dropped after the photo is selected and before the import click.
        VaultAudiosTest.dropFolders(vault);
        click(vault, R.id.cta_import);
        settle();
        assertTrue(new File(dcim(), "white.jpg").exists());
    }

    private static int rotated() throws Exception {
        int count = 0;
        for (File f : vaultFiles()) {
            // Counts the vault files whose EXIF orientation gives 90 degrees, read by
            // ExifInterface from the file on disk.
            if (new ExifInterface(f.getPath()).getRotationDegrees() == 90) count++;
        }
        return count;
    }

    /** Imports the two photos and opens the first one's detail: the image view of its page, once shown. */
    static ImageView openDetail(Activity vault) throws Exception {
        importAll(vault, R.id.import_photo_button);
        tap(screen(vault).requireView().findViewById(R.id.items), 0);
        assertEquals("PhotoDetailFragment", screenName(vault));
        ViewPager2 pager = screen(vault).requireView().findViewById(R.id.photo_detail_view_pager);
        // The pager fills asynchronously, so the test waits until its adapter holds both photos.
        // passTime then lets the page bitmaps load.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        passTime();
        // ViewPager2's first child is the RecyclerView that hosts its pages, and the holder for
        // the current item is looked up there. If that page is not laid out, the holder is null
        // and the call throws a NullPointerException.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.photoFrame);
    }

    /** Hands view a touch of one finger at each x (y 500), in a gesture that began at down. */
    static void touch(View view, long down, int action, float... xs) {
        // One PointerProperties and one PointerCoords per x, with pointer ids 0, 1 and so on in
        // the order of xs. This keeps each finger's id the same across the calls of one gesture.
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // downTime is shared by every event of the gesture, while eventTime is now. The remaining
        // arguments are metaState 0, buttonState 0, x and y precision 1, device 0, edge flags 0,
        // the touchscreen source and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, pointers, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The horizontal scale factor of the view's image matrix, taken as the zoom level.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void aPinchZoomsTheDetailPhoto() throws Exception {
        grantStorage();
        ImageView photo = openDetail(openFolder(0).get());
        assertTrue(showsPhoto(photo));
        float before = scale(photo);
        long down = SystemClock.uptimeMillis();
        touch(photo, down, MotionEvent.ACTION_DOWN, 150);
        // Pointer index 1 is packed into the action's high bits with ACTION_POINTER_INDEX_SHIFT,
        // so the event reads as the second finger going down.
        touch(photo, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 570);
        // Each step moves both fingers 25 pixels outward. They start at 150 and 570, 420 apart,
        // and after step 5 are at 25 and 695, 670 apart. That is a ratio of about 1.6, above the
        // 1.2 required.
        for (int step = 1; step <= 5; step++) touch(photo, down, MotionEvent.ACTION_MOVE, 150 - 25 * step, 570 + 25 * step);
        assertTrue(scale(photo) + " after a pinch, " + before + " before", scale(photo) > before * 1.2f);
    }

    /** A quick tap, then time enough for it to count as one (not the first of a double tap). */
    private static void tapOnce(View view) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // Down and up at x 300 share one down time, so the up follows immediately.
        touch(view, down, MotionEvent.ACTION_DOWN, 300);
        touch(view, down, MotionEvent.ACTION_UP, 300);
        passTime();
    }

    @Test
    public void aSingleTapOnTheDetailPhotoHidesThenShowsTheBars() throws Exception {
        grantStorage();
        Activity vault = openFolder(0).get();
        ImageView photo = openDetail(vault);
        View top = screen(vault).requireView().findViewById(R.id.top_container);
        View bottom = screen(vault).requireView().findViewById(R.id.bottom_actions);
        tapOnce(photo);
        // isShown also requires every ancestor to be visible, so a bar counts as hidden if it or
        // any of its containers is hidden.
        assertFalse(top.isShown() || bottom.isShown());
        tapOnce(photo);
        assertTrue(top.isShown() && bottom.isShown());
    }

    @Test
    public void detailSwipesRotatesShowsInfoOpensWithAndMoves() throws Exception {
        grantStorage();
        Activity vault = openFolder(0).get();
        openDetail(vault);
        ViewPager2 pager = screen(vault).requireView().findViewById(R.id.photo_detail_view_pager);
        // Switches to the second page before the actions below.
        pager.setCurrentItem(1);
        passTime();
        AppStartTest.shot(vault, "photo-detail");

        click(vault, R.id.rotate);
        // rotated throws when a file can't be read as EXIF, so an exception during the wait counts
        // as not done yet.
        await(() -> {
            try { return rotated() == 1; } catch (Exception e) { return false; }
        });
        assertEquals(1, rotated());

        click(vault, R.id.info);
        // The info dialog is found by its tag and dismissed, so the next clicks reach the detail
        // screen.
        assertNotNull(screen(vault).getChildFragmentManager().findFragmentByTag("file-info"));
        ((DialogFragment) screen(vault).getChildFragmentManager().findFragmentByTag("file-info")).dismiss();
        settle();

        click(vault, R.id.share);
        Intent chooser = shadowOf(vault).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The shared photo is offered as a content URI. Opening it through the app's content
        // resolver must yield at least one byte, because read returns -1 only at the end of the
        // stream.
        assertEquals("content", view.getData().getScheme());
        assertTrue(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData()).read() >= 0);

        click(vault, R.id.move_to_folder);
        // Picks position 2 of the move dialog's folder list. Afterwards the Images folder lists
        // one photo, while the vault still holds both files on disk.
        tapMoveDialogFolder(2);
        await(() -> "ListFolderFilesFragment".equals(screenName(vault)) && rows(vault).size() == 1);
        assertEquals(1, rows(vault).size());
        assertEquals(2, vaultFiles().length);
    }

    private static void menu(Activity vault, int item) throws InterruptedException {
        click(vault, R.id.settings_button);
        // The popup is reached through the shadow's latest popup menu. Its listener is called
        // directly with the item found by id, as a tap on that entry would call it.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem entry = popup.getMenu().findItem(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(entry);
        settle();
    }

    private static void confirm(Activity vault) throws InterruptedException {
        // Presses OK on the most recently shown dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        settle();
    }

    @Test
    public void detailRestoresAndDeletes() throws Exception {
        grantStorage();
        Activity vault = openFolder(0).get();
        importAll(vault, R.id.import_photo_button);
        RecyclerView files = screen(vault).requireView().findViewById(R.id.items);

        tap(files, 0);
        menu(vault, R.id.restore_image);
        confirm(vault);
        await(() -> "ListFolderFilesFragment".equals(screenName(vault)) && rows(vault).size() == 1);
        assertEquals(1, rows(vault).size());
        assertEquals(1, vaultFiles().length);
        // Which photo sits at row 0 is not fixed, so the restored name is taken from whichever
        // file reappeared in DCIM.
        String restored = new File(dcim(), "red.jpg").exists() ? "red.jpg" : "blue.jpg";
        assertTrue(new File(dcim(), restored).exists());
        // Restoring registers the file with the media store again, exactly once.
        assertEquals(1, media.count(IMAGES, new File(dcim(), restored).getPath()));

        tap(screen(vault).requireView().findViewById(R.id.items), 0);
        menu(vault, R.id.delete);
        confirm(vault);
        await(() -> "ListFolderFilesFragment".equals(screenName(vault)) && rows(vault).isEmpty());
        assertEquals(0, vaultFiles().length);
        // After the last deletion the vault directory is empty and the folder shows its empty
        // message.
        assertTrue(screen(vault).requireView().findViewById(R.id.empty_message).isShown());
    }

    /** Picks option in the folder's create menu, hands back what the camera app wrote (null: cancelled), and comes back to the folder. */
    static void capture(ActivityController<? extends Activity> controller, int option, String action, byte[] taken)
            throws Exception {
        // Storage, the camera permission and the camera system feature are all set up before the
        // create menu is opened.
        grantStorage();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Activity vault = controller.get();
        createMenu(vault, option);
        // The vault starts an in-between activity, which the test builds itself from the recorded
        // intent. That activity in turn asks a camera app for a result.
        Intent start = shadowOf(vault).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
        // Waits until that activity has asked for a result, peeking without taking the request;
        // the next line takes it.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, camera.intent.getAction());
        // The camera app's output goes to the URI passed in EXTRA_OUTPUT, so the test writes taken
        // there itself. A null taken writes nothing, and RESULT_CANCELED is reported instead of
        // RESULT_OK.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (taken != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                out.write(taken);
            }
        }
        shadowOf(screen).receiveResult(camera.intent, taken != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent());
        // The in-between activity must finish once it has the result, whether the result is OK or
        // cancelled.
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // Runs the vault through the lifecycle of coming back to the foreground after the other
        // activity.
        controller.pause().stop().restart().start().resume();
        // Only a kept photo adds a row to wait for.
        if (taken != null) await(() -> rows(vault).size() == 1);
    }

    @Test
    public void captureTakesAPhotoIntoTheFolder() throws Exception {
        ActivityController<? extends Activity> controller = openFolder(0);
        capture(controller, R.id.take_photo_button, MediaStore.ACTION_IMAGE_CAPTURE, jpeg(Color.GREEN));
        assertEquals(1, vaultFiles().length);
        click(controller.get(), R.id.list_mode);
        // list_mode switches to the list, whose rows show file names; a captured photo's name
        // starts with VaultPhoto_.
        assertTrue(rows(controller.get()).get(0).startsWith("VaultPhoto_"));
    }

    @Test
    public void theStoragePermissionScreenAsksRefusedThenGranted() throws Exception {
        Activity vault = openFolder(0).get();
        createMenu(vault, R.id.import_photo_button);
        // Without grantStorage, the import option opens the permission screen instead of the
        // import list.
        assertEquals("StoragePermissionsFragment", screenName(vault));
        AppStartTest.shot(vault, "storage-permissions");
        click(vault, R.id.request_read_permission);
        ShadowActivity.PermissionsRequest asked = shadowOf(vault).getLastRequestedPermission();
        // READ_MEDIA_IMAGES is the first permission requested. The answer is delivered by calling
        // onRequestPermissionsResult directly, here as denied.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        vault.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        click(vault, R.id.back);
        assertEquals("ImportPhotoFragment", screenName(vault));
        // After a refusal, the import screen shows its permission container, whose settings button
        // leads back to the permission screen.
        assertTrue(screen(vault).requireView().findViewById(R.id.permission_container).isShown());

        click(vault, R.id.settings);
        assertEquals("StoragePermissionsFragment", screenName(vault));
        click(vault, R.id.request_read_permission);
        asked = shadowOf(vault).getLastRequestedPermission();
        // The shadow's grants are set before the granted result arrives, so any check the app
        // makes at that point sees the permissions as held.
        grantStorage();
        vault.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
        click(vault, R.id.back);
        assertEquals("ImportPhotoFragment", screenName(vault));
        // With access granted, both photos from setup are listed.
        await(() -> rows(vault).size() == 2);
        assertEquals(2, rows(vault).size());
    }
}
