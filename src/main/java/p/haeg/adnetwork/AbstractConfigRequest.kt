/*
 * Base for config requests: routes the outcome of a request to a stored event callback and reports
 * config failures. The listener from newResponseListener reads defaultCallback at the moment each
 * response arrives, so a callback set through setCallback after the listener was built still gets
 * the event. setCallback writes both the instance field and defaultCallback, which is declared
 * outside this class. logConfigFailure sends a diagnostic report only while attempts is at most 1.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AppHarbr

/**
 * Base request that keeps a callback, falling back to a no-op one when none is given,
 * and reports config failures.
 *
 * @param <T> The type of the response
 */
abstract class AbstractConfigRequest<T>(
    blockInfo: BlockInfo? = null,
    responseType: Class<T>? = null,
    eventCallback: EventCallback<T>? = null,
) : ImpressionRequest<T>(blockInfo ?: BlockInfo(false), responseType, eventCallback) {

    /**
     * Starts from defaultCallback, or from a do-nothing callback when that is null, so it stays
     * non-null until setCallback is given null.
     */
    private var callback: EventCallback<T>? = defaultCallback ?: EventCallback<T> { _, _, _ -> }

    fun setCallback(newCallback: EventCallback<T>?) {
        this.callback = newCallback
        // The response listener reads defaultCallback, not callback, so without this line
        // responses would keep going to the old callback.
        defaultCallback = newCallback
    }

    fun getCallback(): EventCallback<T>? {
        return callback
    }

    fun getDefaultCallback(): EventCallback<T>? {
        return defaultCallback
    }

    /** Sent on the caller's thread when false. */
    open val isAsync: Boolean
        get() = true

    /** The class the response is parsed into. */
    open val dataClass: Class<T>?
        get() = responseClass

    open fun isCacheable(): Boolean = false

    val newResponseListener: ResponseListener<T>
        get() = object : ResponseListener<T> {
            // Passes on the raw text and the parsed object; the url is not used.
            override fun onSuccess(rawResponse: String, url: String, `object`: T?) {
                val current: EventCallback<T>? = getDefaultCallback()
                current?.onEvent(AdEventSink.SUCCESS, rawResponse, `object`)
            }

            // Drops the message and code and sends FAILURE_AND_STOP with null data.
            override fun onFailure(errorMessage: String?, errorCode: Int, url: String?) {
                val current: EventCallback<T>? = getDefaultCallback()
                current?.onEvent(AdEventSink.FAILURE_AND_STOP, null, null)
            }
        }

    fun logConfigFailure(
        failureConfigName: String,
        configKeyExists: String,
        i: Int,
        s: String?,
    ) {
        // Reports only when attempts is at most 1; higher counts send nothing.
        if (attempts <= 1) {
            // Puts into one CONFIG_FAILED report whether the config key is already stored, the
            // foreground and init state, both stored timestamps, and the error code and message.
            ErrorReporter.report(
                ErrorType.CONFIG_FAILED,
                "\n                " +
                        failureConfigName + " Failed, Already Have " + failureConfigName + "? " +
                        SharedStorage.getInstance().getBoolean(configKeyExists, false) +
                        "\n                Is Application Foreground? " +
                        ClassAvailability.isForeground(
                            AppHarbr.getContext(),
                            GlobalParams.packageName
                        ) +
                        "\n                Is Init Done? " + SdkController.isInitDone() +
                        "\n                BL Timestamp: " +
                        ComponentManager.blStorage().get("bdTs") +
                        "\n                SDK Timestamp: " +
                        ComponentManager.sdkStorage().get("config_ts") +
                        "\n                with Code: " + i +
                        ",\n                message: " + s +
                        "\n                ", source
            )
        }
    }
}
