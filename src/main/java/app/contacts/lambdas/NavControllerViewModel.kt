/*
 * Keeps one ViewModelStore for each string key, in insertion order. When the ViewModel is cleared,
 * it clears every store and then empties the map; toString lists the keys after an identity hash.
 */
package app.contacts.lambdas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import factories.StoreFactory

class NavControllerViewModel : ViewModel(), StoreProvider {
    @JvmField
    val stores = LinkedHashMap<String, ViewModelStore>()

    public override fun onCleared() {
        stores.values.forEach { it.clear() }
        stores.clear()
    }

    override fun toString() = "NavControllerViewModel{${Integer.toHexString(System.identityHashCode(this))}} ViewModelStores (${stores.keys.joinToString(", ")})"

    companion object {
        @JvmField
        val FACTORY = StoreFactory(1)
    }
}
