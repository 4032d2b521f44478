package app.capture2

import app.ads2.InterstitialController
import app.capture3.CaptureVideoUseCase
import app.scope.CoroutineScopeHolder
import j5.SchedulerProvider
import kotlin.properties.Delegates
import p0.FragmentHolder
import z5.DeviceCapabilities

class CaptureVideoController(
    val schedulerProvider: SchedulerProvider,
    private val settings: CoroutineScopeHolder?,
    val captureVideo: CaptureVideoUseCase,
    private val deviceCapabilities: DeviceCapabilities,
    val showInterstitialUseCase: InterstitialController,
) : FragmentHolder(4) {

    var folderId: Long by Delegates.notNull()

}
