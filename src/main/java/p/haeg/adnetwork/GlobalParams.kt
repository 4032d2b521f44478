/*
 * Keeps process-wide SDK state: the API key, the user agent, app package and version names, a
 * session id and start time, and whether the stored SDK version differs from the running one. Most
 * values are lazy and fixed at first read. Only the first call to initialize does any work: it
 * makes sure a user agent exists, from memory, storage or a new WebView, and then pins the session
 * id and start time.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AppHarbr
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GlobalParams {

    lateinit var apiKey: String
        internal set

    private val initialized = AtomicBoolean(false)

    private val userAgentSet = AtomicBoolean(false)


    val isUserAgentMissing: Boolean
        get() = !userAgentSet.get()


    var userAgent: String = ""
        private set

    private val packageNameLazy: Lazy<String?> = lazy {
        AppHarbr.getContext()?.packageName
    }
    private val versionNameLazy: Lazy<String?> = lazy {
        // Gives null when there is no context, and an empty string when the package manager or
        // versionName yields nothing.
        val ctx = AppHarbr.getContext() ?: return@lazy null
        AppHarbr.getContext()?.packageManager?.getPackageInfo(ctx.packageName, 0)?.versionName ?: ""
    }


    val packageName: String?
        get() = packageNameLazy.value
    val versionName: String?
        get() = versionNameLazy.value

    /**
     * Computed once when the object is initialized. It is true when no version is stored, because
     * the default "0" never matches.
     */
    private val sdkUpdated: Boolean = checkSdkVersionChanged()

    val isSdkUpdated: Boolean
        get() = sdkUpdated

    private val startTimeLazy: Lazy<Long> = lazy { System.currentTimeMillis() }
    private val sessionUuidLazy: Lazy<UUID> = lazy { UUID.randomUUID() }

    /**
     * Whole seconds since startTime, truncated, so 90,500 ms gives 90.
     */
    val sessionSeconds: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)

    val startTime: Long
        get() = startTimeLazy.value
    val sessionUuid: UUID
        get() = sessionUuidLazy.value

    fun setUserAgent(value: String?) {
        // Only the first non-empty value sticks. A null or empty value leaves the flag clear, so a
        // later call can still set the agent.
        if (userAgentSet.get()) return
        if (!value.isNullOrEmpty()) {
            userAgentSet.set(true)
            userAgent = value
            SharedStorage.getInstance().putString("ua", userAgent)
        }
    }

    private fun withUserAgent(action: () -> Unit) {
        if (userAgent.isNotEmpty()) {
            action()
            return
        }

        // After an SDK version change, the stored agent is skipped and a new one is fetched.
        // Loading from storage leaves userAgentSet false, so isUserAgentMissing still reports
        // true.
        if (!sdkUpdated) {
            val storedValue = SharedStorage.getInstance().getString("ua", null)
            storedValue?.let {
                userAgent = it
                action()
                return
            }
        }

        // When CookieManager can be obtained, the fetch and the action run at once on the calling
        // thread. Otherwise both are launched on the main dispatcher, so the action runs later.
        if (isCookieManagerAvailable) {
            fetchUserAgent()
            action()
        } else {
            CoroutineScopeHolder.sharedScope.launch(
                Dispatchers.Main
            ) {
                fetchUserAgent()
                action()
            }
        }
    }

    internal fun fetchUserAgent() {
        AppHarbr.getContext()?.let { context ->
            try {
                val newUserAgent = WebView(context).settings.userAgentString
                userAgent = newUserAgent
                SharedStorage.getInstance().putString("ua", userAgent)
                userAgentSet.set(true)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    private fun checkSdkVersionChanged(): Boolean {
        val storedVersion = SharedStorage.getInstance().getString("sdk_last_version", "0")
        return "2.20.1" != storedVersion
    }

    fun initialize() {
        AppHarbr.getConfiguration()?.apiKey?.let { apiKey = it }
        // The API key is refreshed on every call, before this guard. Everything after it runs only
        // for the first caller.
        if (!initialized.compareAndSet(false, true)) return

        withUserAgent {
            // Reading the lazy values fixes the session id and start time
            sessionUuid
            startTime
        }
    }
}
