package app.storage2

/**
 * Key value store class to store different types datas with specific key name
 */
internal object KeyValueStore {
    @JvmField
    val values: HashMap<String, Any?> = hashMapOf()

    /**
     * Return the object value with specific key name
     * @param type the object type to check equality to key value
     */
    @Synchronized
    fun <T : Any> get(type: Class<T>, key: String): T? {
        // A missing key and a key stored with null both return null, so callers cannot tell the
        // two apart.
        val defaultValue = if (values.containsKey(key)) values[key] else null
        return when {
            defaultValue == null -> null
            // Long::class.java is the primitive class, which never equals a boxed value's class,
            // so these branches accept primitive type tokens for the boxed values.
            defaultValue is Long && type == Long::class.java -> defaultValue as T
            defaultValue is Float && type == Float::class.java -> defaultValue as T
            defaultValue is Boolean && type == Boolean::class.java -> defaultValue as T
            defaultValue is Int && type == Int::class.java -> defaultValue as T
            defaultValue is String && type == String::class.java -> defaultValue as T
            // Any other type must match the stored class exactly; a supertype of the stored value
            // throws.
            defaultValue::class.java == type -> defaultValue as T
            else -> throw IllegalArgumentException("Default and storage type are not same")
        }
    }
}
