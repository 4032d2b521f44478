package app.photodetail

import com.garlano.calculatorvault.domain.vault.VaultImage

/**
 * The loaded photo, whether it can be rotated, and the list of photos it belongs to.
 */
data class LoadResult(
	val photo: VaultImage,
	val canRotate: Boolean,
	val photosList: List<VaultImage>)
