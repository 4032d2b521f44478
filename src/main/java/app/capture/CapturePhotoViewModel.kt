/*
 * Holds what a photo capture needs, shared by the capture and interstitial extension functions,
 * plus the target folder id.
 */
package app.capture

import app.ads2.InterstitialController
import app.capture3.CapturePhotoUseCase
import app.scope.CoroutineScopeHolder
import device.DeviceCapabilities
import app.base.BasePresenter as FragmentHolder
import schedulers.SchedulerProvider
import kotlin.properties.Delegates

class CapturePhotoViewModel(
    val schedulerProvider: SchedulerProvider,
    val tracker: CoroutineScopeHolder?,
    val capturePhoto: CapturePhotoUseCase,
    val deviceCapabilities: DeviceCapabilities,
    val showInterstitialUseCase: InterstitialController,
) : FragmentHolder<CapturePhotoView>(4) {
    /**
     * Must be assigned before it is read; an early read throws IllegalStateException.
     */
    var folderId: Long by Delegates.notNull()
}
