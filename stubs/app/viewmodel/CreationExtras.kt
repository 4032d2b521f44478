// Stand-in for lifecycle-viewmodel's CreationExtras and ViewModelInitializer, whose map/clazz/initializer are internal to that library (R8 merged a copy into app/viewmodel); no app path reaches it.
package app.viewmodel

abstract class CreationExtras {
    val map: MutableMap<Any, Any?> = LinkedHashMap()
}

object EmptyCreationExtras : CreationExtras()

class ViewModelInitializer<T>(val clazz: Class<T>, val initializer: (CreationExtras) -> T)
