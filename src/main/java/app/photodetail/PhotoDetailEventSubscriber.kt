/*
 * Receives EventBus events on the main thread and toggles either the bottom action bar or the top
 * container, using the current visibility to pick the opposite state. The object gets events only
 * while it is registered with the bus. The work runs in the fragment's lifecycle scope, and the
 * binding is force-unwrapped, so a null binding throws.
 */
package app.photodetail

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.hilt.fragment.SwitchBottomActionsViewEvent
import app.hilt.fragment.SwitchToolBarViewEvent
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import views.ViewFinder as ViewBindings

/**
 * Subscriber that toggles the visibility of the bottom actions and the top bar.
 */
class PhotoDetailEventSubscriber(private val listener: PhotoDetailFragment) {

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onSwitchBottomActionsView(event: SwitchBottomActionsViewEvent) {
		listener.lifecycleScope.launch {
			listener.binding!!.bottomActions.run {
				// Anything not VISIBLE, whether INVISIBLE or GONE, counts as hidden, so the toggle
				// shows it.
				if (visibility == View.VISIBLE) {
					ViewBindings.hide(this)
				} else {
					ViewBindings.show(this)
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onSwitchToolBarView(event: SwitchToolBarViewEvent) {
		listener.lifecycleScope.launch {
			listener.binding!!.topContainer.run {
				// Same toggle rule as the bottom actions: only VISIBLE hides, every other state
				// shows.
				if (visibility == View.VISIBLE) {
					ViewBindings.hide(this)
				} else {
					ViewBindings.show(this)
				}
			}
		}
	}

}
