/*
 * Updates the answer counter on every edit; only afterTextChanged does any work, and the other two
 * callbacks are empty.
 */
package app.security.question2

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.EditFieldsBinding

// Shows "<length>/<max>" in the answer limit counter.
class AnswerLengthWatcher(
    val owner: SecurityQuestionDialog,
    private val binding: EditFieldsBinding,
    private val maxCount: Int
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val count = s!!.length
        // For example, typing "abc" with a max of 40 shows "3/40".
        binding.subtitleText.setText("$count/$maxCount")
    }

    override fun beforeTextChanged(param1: CharSequence?, param2: Int, param3: Int, param4: Int) {
    }

    override fun onTextChanged(param1: CharSequence?, param2: Int, param3: Int, param4: Int) {}
}
