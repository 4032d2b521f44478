package listeners

// Told when an app-open ad is shown and dismissed.
interface AppOpenListener {
    fun onAppOpenShown() {}
    fun onAppOpenDismissed() {}
}

object DefaultAppOpenListener : AppOpenListener
