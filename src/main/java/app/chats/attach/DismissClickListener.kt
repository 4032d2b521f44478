/*
 * Dismisses the attach dialog on a tap; both index values take the same path and fetch the
 * fragment back through the presenter's view.
 */
package app.chats.attach

import android.view.View

class DismissClickListener(
    val fragment: AttachFileFragment,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                (fragment.presenter.requireView() as AttachFileFragment).dismiss()
            }
            else -> {
                (fragment.presenter.requireView() as AttachFileFragment).dismiss()
            }
        }
    }
}
