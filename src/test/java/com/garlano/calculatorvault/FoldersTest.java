package com.garlano.calculatorvault;

import static com.garlano.calculatorvault.VaultNotesTest.click;
import static com.garlano.calculatorvault.VaultNotesTest.rows;
import static com.garlano.calculatorvault.VaultNotesTest.screen;
import static com.garlano.calculatorvault.VaultNotesTest.settle;
import static com.garlano.calculatorvault.VaultNotesTest.unlock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.di.AppComponent;
import app.di.CalculatorVaultApplicationBase;
import calculator.vault.hide.app.lock.photos.free.R;
import com.garlano.calculatorvault.screens.main.VaultHomeFragment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import vault.data.VaultDataSourceImpl;

/** Folders: create, open with the files of each type, move items between folders, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoldersTest {

    /** Puts files into the vault's folder and its database the way the import handlers do. */
    private static void store(long folderId, String name, int kind) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".VAULT/files");
        dir.mkdirs();
        File file = new File(dir, name + ".bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        VaultDataSourceImpl vault = (VaultDataSourceImpl) ((AppComponent) ((CalculatorVaultApplicationBase)
                RuntimeEnvironment.getApplication()).generatedComponent()).roomDatabaseProvider.get();
        String path = file.getAbsolutePath();
        String original = "/sdcard/" + name;
        long now = System.currentTimeMillis();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
            switch (kind) {
                case 0: return vault.insertImage(name, now, path, original, folderId, false, cont);
                case 1: return vault.insertVideo(name, now, path, original, folderId, false);
                case 2: return vault.insertAudio(name, now, path, original, folderId, false, cont);
                default: return vault.insertFile(folderId, name, now, path, original, false, cont);
            }
        });
    }

    /** The vault home with the default folders, Images (1) holding one item of each type, Audios (2) one. */
    private static Activity vaultWithItems() throws Exception {
        unlock();
        store(1, "beach.jpg", 0);
        store(1, "party.mp4", 1);
        store(1, "song.mp3", 2);
        store(1, "taxes.pdf", 3);
        store(2, "voice.m4a", 2);
        return unlock().get();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    private static void openRow(Activity vault, int index) throws InterruptedException {
        rows(vault);
        RecyclerView items = screen(vault).requireView().findViewById(R.id.items);
        tap(items.getChildAt(index));
    }

    /** Opens the row that shows [name] on the screen's list. */
    private static void open(Activity vault, String name) throws Exception {
        openRow(vault, VaultNotesTest.rowOf(vault, name));
    }

    private static String visibleText(Activity vault, int id) {
        TextView text = screen(vault).requireView().findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    @Test
    public void aNewFolderAppearsOnTheHomeWithNoFiles() throws Exception {
        Activity vault = unlock().get();
        click(vault, R.id.create_folder);
        Dialog create = dialog();
        tap(create.findViewById(R.id.button_ok));
        assertTrue("a blank name is not saved", create.isShowing());
        ((EditText) create.findViewById(R.id.name_field)).setText("Trips");
        tap(create.findViewById(R.id.button_ok));
        List<String> folders = rows(vault);
        assertEquals(String.join("|", folders), 5, folders.size());
        assertTrue(folders.get(4), folders.get(4).startsWith("Trips") && folders.get(4).endsWith("0"));
    }

    @Test
    public void aFolderListsItsFilesOfEveryTypeAndAnEmptyOneSaysSo() throws Exception {
        Activity vault = vaultWithItems();
        List<String> folders = rows(vault);
        assertTrue(String.join("|", folders), folders.get(0).endsWith("4") && folders.get(1).endsWith("1"));
        openRow(vault, 0);
        assertEquals("ListFolderFilesFragment", screen(vault).getClass().getSimpleName());
        click(vault, R.id.list_mode);
        String files = String.join("|", rows(vault));
        for (String name : new String[] {"beach.jpg", "party.mp4", "song.mp3", "taxes.pdf"}) {
            assertTrue(files, files.contains(name));
        }
        assertEquals(4, rows(vault).size());
        click(vault, R.id.back);
        openRow(vault, 2);
        assertEquals("This folder is empty", visibleText(vault, R.id.empty_message));
    }

    @Test
    public void theFilesScreenLeadsToTheImportScreensAndToAnItemsDetail() throws Exception {
        Activity vault = vaultWithItems();
        ShadowEnvironment.addExternalDir("sdcard");
        openRow(vault, 0);
        click(vault, R.id.create_file);
        tap(dialog().findViewById(R.id.import_document_button));
        assertEquals("ImportDocumentFragment", screen(vault).getClass().getSimpleName());
        ((androidx.activity.ComponentActivity) vault).getOnBackPressedDispatcher().onBackPressed();
        settle();
        click(vault, R.id.list_mode);
        open(vault, "taxes.pdf");
        assertEquals("DocumentDetailFragment", screen(vault).getClass().getSimpleName());
    }

    @Test
    public void anItemMovesIntoAFolderMadeFromTheMoveDialogAndBothCountsFollow() throws Exception {
        Activity vault = vaultWithItems();
        openRow(vault, 0);
        click(vault, R.id.list_mode);
        open(vault, "taxes.pdf");
        click(vault, R.id.move_to_folder);
        Dialog move = dialog();
        RecyclerView folders = move.findViewById(R.id.items);
        assertEquals(5, folders.getAdapter().getItemCount());
        folders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 720, 1280);
        tap(folders.getChildAt(0));
        tap(dialog().findViewById(R.id.button_cancel));
        assertTrue("cancelling the new folder keeps the move dialog", move.isShowing());
        tap(folders.getChildAt(0));
        Dialog create = dialog();
        ((EditText) create.findViewById(R.id.name_field)).setText("Work");
        tap(create.findViewById(R.id.button_ok));
        assertTrue(!move.isShowing());
        for (int i = 0; i < 3 && !(screen(vault) instanceof VaultHomeFragment); i++) click(vault, R.id.back);
        String home = String.join("|", rows(vault));
        assertTrue(home, rows(vault).get(0).endsWith("3") && rows(vault).get(4).startsWith("Work")
                && rows(vault).get(4).endsWith("1"));
    }

    @Test
    public void deletingAFolderAsksFirstThenRemovesItAndItsFiles() throws Exception {
        Activity vault = vaultWithItems();
        openRow(vault, 1);
        click(vault, R.id.delete_folder);
        tap(dialog().findViewById(R.id.button_cancel));
        click(vault, R.id.delete_folder);
        tap(dialog().findViewById(R.id.button_ok));
        click(vault, R.id.back);
        String folders = String.join("|", rows(vault));
        assertEquals(folders, 3, rows(vault).size());
        assertTrue(folders, !folders.contains("Audios"));
    }
}
