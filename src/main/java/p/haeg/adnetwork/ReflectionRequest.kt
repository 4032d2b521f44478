/*
 * Holds everything one reflection lookup needs. That covers the scope and the two dispatchers to
 * run it, the id and a weakly held source object. It also carries a flag, the JS wrapper flow, the
 * class and function to look up, and an optional transform for extra parameters.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

class ReflectionRequest(
    val coroutineScope: CoroutineScope,
    val extractorDispatcher: CoroutineDispatcher,
    val callbackDispatcher: CoroutineDispatcher,
    val reflectionId: ReflectionId,
    val from: WeakReference<Any?>,
    val extraFlag: Int,
    val jsWrapperFlow: JsWrapperFlow,
    val adNetworkClass: Class<*>,
    val functionName: String,
    val extraParams: ((Any?) -> Any?)?,
) {

    /**
     * Shorter form in which both dispatchers are Dispatchers.Default and the source is wrapped in
     * a new WeakReference.
     */
    constructor(
        coroutineScope: CoroutineScope,
        reflectionId: ReflectionId,
        from: Any,
        flag: Int,
        jsWrapperFlow: JsWrapperFlow,
        adNetworkClass: Class<*>,
        functionName: String,
        extraParams: ((Any?) -> Any?)? = null,
    ) : this(
        coroutineScope,
        Dispatchers.Default,
        Dispatchers.Default,
        reflectionId,
        WeakReference(from),
        flag,
        jsWrapperFlow,
        adNetworkClass,
        functionName,
        extraParams
    )
}
