// Stand-in for Navigation's NavControllerViewModel factory (called from app/contacts/lambdas/NavControllerViewModel.kt, library code R8 merged in).
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoreFactory(private val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}
