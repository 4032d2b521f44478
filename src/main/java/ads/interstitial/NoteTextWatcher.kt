package ads.interstitial

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.garlano.calculatorvault.screens.main.listnotes.detail.NoteDetailFragment
import com.garlano.calculatorvault.screens.main.settings.securityquestion.ChangeSecurityQuestionFragment

/**
 * Text watcher that reports the text length of a note field (kind 0)
 * or of a security question field (any other kind).
 */
class NoteTextWatcher(
    private val fragment: Fragment,
    private val position: Int,
    private val kind: Int,
) : TextWatcher {
    /**
     * Only the final length matters, so the earlier callbacks do nothing.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    /**
     * kind must match the fragment: 0 needs NoteDetailFragment and any other value needs
     * ChangeSecurityQuestionFragment. A mismatch throws ClassCastException. position is passed
     * through unchanged.
     */
    override fun afterTextChanged(editable: Editable?) {
        when (kind){
            0 -> (fragment as NoteDetailFragment).onTextLengthChanged(editable!!.length, position)
            else -> (fragment as ChangeSecurityQuestionFragment).onTextLengthChanged(editable!!.length, position)
        }
    }
}
