package vaulthome

/** The screen VaultHomeViewModel shows the folders on (VaultHomeFragment). */
interface VaultHomeView
