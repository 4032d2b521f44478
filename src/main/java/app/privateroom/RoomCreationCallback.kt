/*
 * Observer for the room-creation screen that reacts to the view model's loading, room and error
 * values. Loading shows or hides a progress dialog. A created room is broadcast over EventBus and
 * closes the screen. Errors either close the screen or show a snackbar. invoke casts its argument
 * to match the kind set at construction.
 */
package app.privateroom


import com.google.android.material.snackbar.Snackbar
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.RoomResource
import app.chats.flow.PrivateRoomError
import app.ui.dialogs.LoadingDialogs
import app.vault.calculator.CalculatorButtonClickListener
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomActivity
import calculator.vault.hide.app.lock.photos.free.R
import org.greenrobot.eventbus.EventBus
import vault.PrivateRoomCreatedEvent

internal class RoomCreationCallback(
    private val activity: CreatePrivateRoomActivity,
    private val kind: Int
) : Function1<Any?, Unit> {

    // kind 0 observes the loading state, 1 the created room, any other value the creation errors
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> onLoadingChanged(p1 as Boolean)
            else -> onResource(p1 as RoomResource<*>?)
        }
    }

    fun onResource(resource: RoomResource<*>?) {
        when (kind) {
            1 -> {
                // A null resource is ignored. The room inside a resource may still be null, and it
                // is posted as-is.
                if (resource != null) {
                    EventBus.getDefault().post(PrivateRoomCreatedEvent(resource.data as PrivateRoomFirebaseDBModel?))
                    activity.finish()
                }
            }
            else -> {
                // Error observers expect a non-null resource, and a null error inside it shows
                // nothing.
                val error = resource!!.data as PrivateRoomError?
                if (error != null) {
                    when (error) {
                        // Without a signed-in user the screen just closes, with no message.
                        PrivateRoomError.NOT_SIGNED_IN -> {
                            activity.finish()
                        }
                        else -> {
                            // Only SERVER_OR_INTERNET gets the general-error text and a retry
                            // action. Every other error gets the failed text with no action.
                            @StringRes val errorText = if (error == PrivateRoomError.SERVER_OR_INTERNET) {
                                R.string.TRANS_OPERATION_GENERAL_ERROR
                            } else {
                                R.string.TRANS_OPERATION_FAILED
                            }
                            val snackbar = Snackbar.make(activity.binding.view as ConstraintLayout, errorText, Snackbar.LENGTH_LONG)
                            if (error == PrivateRoomError.SERVER_OR_INTERNET) {
                                snackbar.setAction(
                                    activity.getString(R.string.TRANS_RETRY),
                                    CalculatorButtonClickListener(activity, 11)
                                )
                            }
                            snackbar.show()
                        }
                    }
                }
            }
        }
    }

    private fun onLoadingChanged(p1: Boolean) {
        // true shows a dialog with the creating-room message, and false hides it.
        if (p1) LoadingDialogs.show(
            activity,
            activity,
            activity.getString(R.string.TRANS_CREATING_PRIVATE_ROOM_LOADING_MSG)
        )
        else LoadingDialogs.hide(activity)
    }

}
