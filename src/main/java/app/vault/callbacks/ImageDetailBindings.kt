package app.vault.callbacks

import calculator.vault.hide.app.lock.photos.free.databinding.ActivityImageDetailBinding

/** The chat image screen's picture view, by the name MultiActionLambda kind 20 uses. */
val ActivityImageDetailBinding.image get() = imageView
