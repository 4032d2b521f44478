package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    val initializers = initializers

    fun a(
        modelClass: Class<*>,
        extras: MutableCreationExtras
    ): ViewModel {
        // The last initializer registered for the class wins
        var viewModel: ViewModel? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                // A result that is not a ViewModel becomes null, which also discards an earlier match
                // for the same class.
                viewModel = initializer.initializer.invoke(extras) as? ViewModel
            }
        }
        // Thrown when no initializer matches, or when the last match yields no ViewModel.
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
