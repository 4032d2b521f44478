package ads.interstitial3

// Load result of one slot of the manager: a failure marks the slot and schedules a retry.
class AdLoadListener(val manager: InterstitialManager, val request: RequestInfo) {
    fun onLoadFailed() {
        synchronized(manager) {
            request.state = AdSlotState.LOAD_ERROR
            InterstitialManager.scheduleRetry(manager, request)
        }
    }
}
