/*
 * Wraps a ComponentActivity as a no-argument function that supplies either its default
 * ViewModelProvider.Factory or its ViewModelStore. The type code picks which one: invoke sends
 * even codes 0 through 20 to the factory and every other code to the store.
 */
package app.chats.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val type: Int
): () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20 -> viewModelFactory()
            else -> viewModelStore()
        }
    }
    /**
     * Both branches return the same store, so the result is the activity's store for any type.
     */
    fun viewModelStore(): ViewModelStore = when (type) {
        1, 3, 5, 7, 9, 11, 13, 15, 17, 19 -> activity.viewModelStore
        else -> activity.viewModelStore
    }

    fun viewModelFactory(): ViewModelProvider.Factory = when (type) {
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18 -> activity.defaultViewModelProviderFactory
        else -> activity.defaultViewModelProviderFactory
    }
}
