/*
 * For step 0, backspace moves PIN focus back one field. Other steps pass the event to f8_2.a and
 * return its result.
 */
package app.privateroom

import android.view.KeyEvent
import android.view.View
import com.inmobi.media.f8_2

class PinKeyListener(private val target: Any, private val step: Int) :
    View.OnKeyListener {
    override fun onKey(p0: View?, p1: Int, p2: KeyEvent): Boolean {
        when (step) {
            0 -> {
                val dialog = target as EnterPrivateRoomDialogFragment
                if (p2.keyCode == KeyEvent.KEYCODE_DEL && p2.action == KeyEvent.ACTION_DOWN) {
                    // Backspace moves focus to the previous digit field
                    val previousIndex = dialog.focusedIndex - 1
                    // Field 1 is the first field, so backspace on focusedIndex 3 moves to field 2,
                    // but on field 1 it stays put.
                    if (previousIndex > 0) {
                        dialog.focusedIndex = previousIndex
                        val edit = dialog.getCharEditText(previousIndex)
                        edit?.requestFocus()
                    }
                }
                // Returning false leaves the key unconsumed, so it still gets normal handling.
                return false
            }
            else -> return f8_2.a(target as f8_2, p0, p1, p2)
        }
    }

}
