/*
 * Holds the scheduler, scope, capture use case, device capabilities and interstitial controller
 * that CaptureAndShowCoroutine reaches through its owner.
 */
package app.capture2

import app.ads2.InterstitialController
import app.capture3.CaptureVideoUseCase
import app.scope.CoroutineScopeHolder
import schedulers.SchedulerProvider
import kotlin.properties.Delegates
import app.base.FragmentHolder
import device.DeviceCapabilities

class CaptureVideoController(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder?,
    val captureVideo: CaptureVideoUseCase,
    val deviceCapabilities: DeviceCapabilities,
    val showInterstitialUseCase: InterstitialController,
) : FragmentHolder(4) {

    /**
     * Reading folderId before it is assigned throws IllegalStateException.
     */
    var folderId: Long by Delegates.notNull()

}
