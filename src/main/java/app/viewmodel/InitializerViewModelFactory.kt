package app.viewmodel

import androidx.lifecycle.g1_2
import androidx.lifecycle.k1_2

class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : k1_2 {
    val initializers = initializers

    override fun a(
        modelClass: Class<*>,
        extras: MutableCreationExtras
    ): g1_2 {
        // The last initializer registered for the class wins
        var viewModel: g1_2? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                // A result that is not a g1_2 becomes null, which also discards an earlier match
                // for the same class.
                viewModel = initializer.initializer.invoke(extras) as? g1_2
            }
        }
        // Thrown when no initializer matches, or when the last match yields no g1_2.
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
