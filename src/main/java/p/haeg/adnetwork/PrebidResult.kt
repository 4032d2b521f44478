// One value read out of an ad network's objects: the key it was found under and the value.
package p.haeg.adnetwork

class PrebidResult<T>(val key: String, val value: T?)
