/*
 * Records which digit field of the PIN dialog gained focus. Step n (0–5) sets focusedIndex to n +
 * 1, so the indices are 1-based.
 */
package app.privateroom

import android.view.View

class DigitFocusListener(private val dialog: EnterPrivateRoomDialogFragment, private val step: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(p0: View?, p1: Boolean) {
        when (step) {
            0 -> {
                if (p1) dialog.focusedIndex = 1
            }
            1 -> {
                if (p1) dialog.focusedIndex = 2
            }
            2 -> {
                if (p1) dialog.focusedIndex = 3
            }
            3 -> {
                if (p1) dialog.focusedIndex = 4
            }
            4 -> {
                if (p1) dialog.focusedIndex = 5
            }
            5 -> {
                if (p1) dialog.focusedIndex = 6
            }
            else -> {
                // Any step outside 0–5, such as 6 or a negative value, maps to 7. Losing focus
                // changes nothing.
                if (p1) dialog.focusedIndex = 7
            }
        }
    }

}
