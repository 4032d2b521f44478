/*
 * Runs the presenter's rotation-support check for one image and stores the answer in a shared
 * boolean reference for the caller.
 */
package app.photodetail

import com.garlano.calculatorvault.domain.vault.VaultImage
import kotlin.jvm.internal.Ref

class CheckImageJob(
    private val resultRef: Ref.BooleanRef,
    private val viewModel: PhotoDetailPresenter,
    private val image: VaultImage
) {
    suspend fun run() {
        resultRef.element = viewModel.checkRotationSupported(image)
    }
}
