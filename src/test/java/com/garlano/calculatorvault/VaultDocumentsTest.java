/*
 * Drives the vault's document flow through the UI from the app's start. Each test begins with a
 * FakeMediaStore that holds two files in the device's Documents directory, reaches the import file
 * browser through VaultAudiosTest.openImport, and reads results back from the laid-out rows of the
 * current screen. Navigation and reading use the static helpers of VaultNotesTest and
 * VaultAudiosTest, and the click helpers settle the main looper, so each assertion sees the screen
 * that the previous tap led to. importBoth leaves the Documents folder listing Invoice.pdf at row
 * 0 and Recipe.txt at row 1, and the later tests tap those indices.
 */
package com.garlano.calculatorvault;

import static com.garlano.calculatorvault.VaultAudiosTest.openFolder;
import static com.garlano.calculatorvault.VaultAudiosTest.openImport;
import static com.garlano.calculatorvault.VaultAudiosTest.tapDialogButton;
import static com.garlano.calculatorvault.VaultAudiosTest.tapRow;
import static com.garlano.calculatorvault.VaultNotesTest.click;
import static com.garlano.calculatorvault.VaultNotesTest.rows;
import static com.garlano.calculatorvault.VaultNotesTest.screen;
import static com.garlano.calculatorvault.VaultNotesTest.settle;
import static com.garlano.calculatorvault.VaultNotesTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import calculator.vault.hide.app.lock.photos.free.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import android.Manifest;

/** Documents: imported through the file browser into the Documents folder, opened, moved, deleted, restored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultDocumentsTest {
    /**
     * The device-side file that add returned for Invoice.pdf. The tests check that importing
     * removes it and that restoring brings it back at the same path.
     */
    private File pdf;
    /**
     * The device-side file for Recipe.txt, checked only for its absence after the import.
     */
    private File text;

    /**
     * Runs before each test, so every test starts with a fresh FakeMediaStore, the
     * MANAGE_EXTERNAL_STORAGE grant and both files. The last argument is null here, where the
     * photo tests pass the images collection URI.
     */
    @Before
    public void deviceHasTwoDocuments() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        FakeMediaStore.grant(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        pdf = store.add(Environment.DIRECTORY_DOCUMENTS, "Invoice.pdf",
                "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII), null);
        text = store.add(Environment.DIRECTORY_DOCUMENTS, "Recipe.txt",
                "flour, water, salt".getBytes(StandardCharsets.US_ASCII), null);
    }

    /**
     * The simple class name of the current navigation destination, such as
     * "ImportDocumentFragment", compared as a string.
     */
    private static String screenName(Activity vault) {
        return screen(vault).getClass().getSimpleName();
    }

    /** Taps the row of the files list that shows name. */
    static void tapEntry(Activity vault, String name) throws Exception {
        // A row matches only if its whole text equals name, unlike VaultNotesTest.rowOf, which
        // accepts any row that contains the text. The index tapped is that of the first equal row.
        java.util.List<String> entries = rows(vault, R.id.files_list);
        assertTrue(entries + " has " + name, entries.contains(name));
        tapRow(vault, R.id.files_list, entries.indexOf(name));
    }

    /** From the app's start to the Documents folder holding both documents. */
    private Activity importBoth() throws Exception {
        // Enters the Documents directory, selects both files by exact name and imports them. The
        // caller's first assertions run right after the import click.
        Activity vault = openImport("Documents", R.id.import_document_button);
        tapEntry(vault, "Documents");
        tapEntry(vault, "Invoice.pdf");
        tapEntry(vault, "Recipe.txt");
        click(vault, R.id.cta_import);
        return vault;
    }

    @Test
    public void documentsAreImportedThroughTheFileBrowser() throws Exception {
        Activity vault = openImport("Documents", R.id.import_document_button);
        assertEquals("ImportDocumentFragment", screenName(vault));
        tapEntry(vault, "Documents");
        // Only the two added files appear inside Documents, in this order.
        assertEquals("[Invoice.pdf, Recipe.txt]", rows(vault, R.id.files_list).toString());
        click(vault, R.id.back);
        // Back from inside Documents returns to its parent, whose rows include the Documents entry
        // again.
        assertTrue("back goes up a folder", rows(vault, R.id.files_list).contains("Documents"));
        tapEntry(vault, "Documents");
        // Importing with no row selected must leave the browser open.
        click(vault, R.id.cta_import);
        assertEquals("nothing selected: nothing imported", "ImportDocumentFragment", screenName(vault));
        tapEntry(vault, "Invoice.pdf");
        tapEntry(vault, "Recipe.txt");
        click(vault, R.id.cta_import);
        AppStartTest.shot(vault, "documents-imported");
        assertEquals("ListFolderFilesFragment", screenName(vault));
        String list = String.join("|", rows(vault));
        assertTrue(list, list.contains("Invoice.pdf") && list.contains("Recipe.txt"));
        // The import moves the files rather than copying them, so neither source file is left on
        // the device.
        assertFalse(pdf.exists() || text.exists());

        // The folder is gone before the import: the document stays on the device.
        File notes = new File(pdf.getParentFile(), "Notes.txt");
        // A third file is written straight into the same directory after the first import, so the
        // browser has something left to offer.
        java.nio.file.Files.write(notes.toPath(), "eggs".getBytes(StandardCharsets.US_ASCII));
        VaultAudiosTest.create(vault, R.id.import_document_button);
        tapEntry(vault, "Documents");
        tapEntry(vault, "Notes.txt");
        // The folders are dropped after the selection but before the import click, so the import
        // finds no destination.
        VaultAudiosTest.dropFolders(vault);
        click(vault, R.id.cta_import);
        // With nowhere to import to, the file must still be on the device.
        assertTrue(notes.exists());
    }

    @Test
    public void aDocumentShowsItsInfoAndOpensWithAnotherApp() throws Exception {
        Activity vault = importBoth();
        // Row 0 is Invoice.pdf, as importBoth leaves it.
        tapRow(vault, R.id.items, 0);
        assertEquals("DocumentDetailFragment", screenName(vault));
        AppStartTest.shot(vault, "document-detail");
        String info = textOf(screen(vault).requireView().findViewById(R.id.metadata_container));
        // The metadata text joins all the TextViews of the container through
        // VaultNotesTest.textOf, so the name and the MIME type are matched as substrings.
        assertTrue(info, info.contains("Invoice.pdf") && info.contains("application/pdf"));
        click(vault, R.id.open);
        // The open button starts a chooser, and the intent it wraps is read from EXTRA_INTENT.
        // getNextStartedActivity takes the intent off the shadow's queue, so the share check below
        // reads the next started activity.
        Intent chooser = shadowOf(vault).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        click(vault, R.id.share);
        Intent share = shadowOf(vault).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void aDocumentIsDeleted() throws Exception {
        Activity vault = importBoth();
        // Row 1 is Recipe.txt, so only Invoice.pdf should remain.
        tapRow(vault, R.id.items, 1);
        click(vault, R.id.delete);
        tapDialogButton(R.id.button_ok);
        assertEquals("ListFolderFilesFragment", screenName(vault));
        assertEquals("[Invoice.pdf]", rows(vault).toString());
    }

    @Test
    public void aDocumentIsRestoredToTheDevice() throws Exception {
        Activity vault = importBoth();
        tapRow(vault, R.id.items, 0);
        click(vault, R.id.restore);
        // Cancel on the confirmation dialog must leave the detail screen in place.
        tapDialogButton(R.id.button_cancel);
        assertEquals("cancelled: nothing restored", "DocumentDetailFragment", screenName(vault));
        click(vault, R.id.restore);
        tapDialogButton(R.id.button_ok);
        assertEquals("ListFolderFilesFragment", screenName(vault));
        assertEquals("[Recipe.txt]", rows(vault).toString());
        // Restoring Invoice.pdf puts it back at its original device path.
        assertTrue(pdf.exists());
    }

    @Test
    public void aDocumentMovesToAnotherFolder() throws Exception {
        Activity vault = importBoth();
        tapRow(vault, R.id.items, 1);
        click(vault, R.id.move_to_folder);
        // The dialog's rows are read as the dialog has laid them out. Unlike
        // VaultPhotosTest.tapMoveDialogFolder, no measure or layout is forced here. Every row
        // whose text contains "Audios" is clicked.
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.items);
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (textOf(folders.getChildAt(i)).contains("Audios")) folders.getChildAt(i).performClick();
        }
        // A single settle after the loop, because performClick here does not go through
        // VaultNotesTest.click.
        settle();
        assertEquals("[Invoice.pdf]", rows(vault).toString());
        click(vault, R.id.back);
        // The target folder is opened from the vault home by name. Its list must hold the moved
        // document, and its title must name the folder.
        openFolder(vault, "Audios");
        assertEquals("[Recipe.txt]", rows(vault).toString());
        assertEquals("Audios", ((TextView) screen(vault).requireView().findViewById(R.id.title)).getText().toString());
    }
}
