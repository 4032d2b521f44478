/*
 * Routes clicks on the document detail screen by type: 0 pops the back stack once the fragment is
 * resumed, 1 shares the vault file, 2 opens it through a chooser, 3 and 4 show the delete and
 * restore confirmations, and any other type shows the move-to-folder dialog. Each branch casts
 * fragment.presenter.view to DocumentDetailFragment, which throws if the view is of another type.
 */
package app.dialogs

import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope


import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment

import kotlinx.coroutines.launch

import java.io.File

class DocumentDetailClickListener(
  val fragment: DocumentDetailFragment,
  val type: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        val view = fragment.presenter.view as DocumentDetailFragment
        // Launched in the view's lifecycle scope, so the wait inside loadMetadata is cancelled if
        // the fragment is destroyed before it resumes.
        view.lifecycleScope.launch {
          loadMetadata(view)
        }
      }
      1 ->
        fragment.presenter.let {
          val view = it.view as DocumentDetailFragment
          val vaultPath = it.file.vaultPath
          val name = it.file.name
          // loadDocumentDetails sets mimeType from the loaded metadata; while it is null the file
          // is shared as generic binary data.
          val mimeType = it.mimeType ?: "application/octet-stream"
          app.util.AppUtils.shareFile(view.requireActivity(), vaultPath, name, mimeType)
        }
      2 ->
        fragment.presenter.let {
          val view = it.view as DocumentDetailFragment
          val vaultPath = it.file.vaultPath
          val name = it.file.name
          val mimeType = it.mimeType ?: "application/octet-stream"
          val activity = view.requireActivity()
          // The authority must match the FileProvider declared for the app, and the last argument
          // gives the URI the document's name instead of the vault file's name.
          val uriForFile =
            FileProvider.getUriForFile(
              activity,
              "calculator.vault.hide.app.lock.photos.free",
              File(vaultPath),
              name,
            )
          val intent = Intent(Intent.ACTION_VIEW)
          intent.setDataAndType(uriForFile, mimeType)
          intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
          val chooser = Intent.createChooser(intent, activity.getString(R.string.TRANS_GENERAL_OPEN))
          // If no app can take the intent or the start fails, the user gets a toast instead of a
          // crash.
          runCatching { activity.startActivity(chooser) }
            .onFailure {
              Toast.makeText(activity, R.string.TRANS_OPEN_ERROR, Toast.LENGTH_SHORT).show()
            }
        }
      3 ->
        DeleteConfirmationDialog().show(
          (fragment.presenter.view as DocumentDetailFragment).childFragmentManager,
          null,
        )
      4 ->
        RestoreConfirmationDialog().show(
          (fragment.presenter.view as DocumentDetailFragment).childFragmentManager,
          null,
        )
      else ->
        MoveToFolderFragment().show(
          (fragment.presenter.view as DocumentDetailFragment).childFragmentManager,
          null,
        )
    }
  }
}
