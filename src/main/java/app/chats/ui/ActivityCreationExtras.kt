/*
 * Wraps a ComponentActivity as a no-argument function; invoking it returns the activity's default
 * ViewModel creation extras, whatever the type value.
 */
package app.chats.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
    private val activity: ComponentActivity,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        return creationExtras()
    }
    fun creationExtras(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
