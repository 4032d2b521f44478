package calculator.vault.hide.app.lock.photos.free.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** The notification mode part of the sign-in screen: the preview (container + text) or the three choices. */
class NotificationModeBinding(
    private val rootView: View,
    val variant: Int,
    val containerView: View,
    val firstView: View?,
    val secondView: View?,
    val thirdView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
