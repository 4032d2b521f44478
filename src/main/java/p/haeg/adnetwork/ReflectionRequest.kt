package p.haeg.adnetwork

import bn.CoroutineDispatcher
import bn.CoroutineScope
import bn.Dispatchers
import qm.ExtraParams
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
    val extraParams: ExtraParams?,
) {

    /**
     * Convenience form: extraction and callbacks share one dispatcher, and `from` is wrapped
     * weakly.
     */
    constructor(
        coroutineScope: CoroutineScope,
        reflectionId: ReflectionId,
        from: Any,
        flag: Int,
        jsWrapperFlow: JsWrapperFlow,
        adNetworkClass: Class<*>,
        functionName: String,
        extraParams: ExtraParams? = null,
    ) : this(
        coroutineScope,
        Dispatchers.a,
        Dispatchers.a,
        reflectionId,
        WeakReference(from),
        flag,
        jsWrapperFlow,
        adNetworkClass,
        functionName,
        extraParams
    )
}
