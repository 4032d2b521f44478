package app.folder.ui

import com.garlano.calculatorvault.domain.vault.VaultItem
import java.util.ArrayList

/** The folder screen as its presenter and result listeners see it. */
interface FolderFilesView {
    val selectedItems: ArrayList<VaultItem>
    fun showProgressDialog()
    fun dismissProgressDialog()
}
