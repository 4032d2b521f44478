// One value read out of an ad network's objects: the key it was found under and the value.
package p.haeg.adnetwork

class PrebidResult<T>(val key: String, @get:JvmName("value") val value: T?) {
    /** The value (its getter's name for Java and for the callers that call it so). */
    fun getValue(): T? = value

    /** The value of a match a search found (a search gives no null values), for the callers that read it so. */
    val `object`: T get() = value!!

    /** The value as text: the text a search reads further (the URLs in it...). */
    fun getSource(): String? = value?.toString()
}
