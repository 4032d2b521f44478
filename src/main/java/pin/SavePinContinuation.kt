/*
 * Returns a suspend block for a coroutine scope that writes the PIN into the authenticator's
 * preferences with apply, then uses the ChangePinDialog held as the presenter's view.
 */
package pin

import android.widget.Toast

import calculator.vault.hide.app.lock.photos.free.R

import app.security.question2.SecurityQuestionPresenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores the new PIN, then confirms it on the main thread and closes the dialog.
fun savePin(presenter: SecurityQuestionPresenter, password: String): suspend CoroutineScope.() -> Unit = {
    val authenticator = presenter.authenticator
    val editor = authenticator.preferences.edit()
    editor.putString("data.pref.vault.pin", password)
    editor.apply()
    withContext(Dispatchers.Main) {
        // presenter.view must still be the ChangePinDialog, because onDestroyView sets it to null
        // and a null cannot be cast to this type.
        val context = (presenter.view as ChangePinDialog).requireContext()
        Toast.makeText(context, R.string.TRANS_CHANGE_PIN_SUCCESS, Toast.LENGTH_SHORT).show()
        (presenter.view as ChangePinDialog).dismiss()
    }
}
