package ads.config

// A fixed ad size marker for banner configurations; instances of one kind are equal.
open class AdSize {
    override fun equals(other: Any?) = other != null && other.javaClass == javaClass
    override fun hashCode() = javaClass.hashCode()
}
