package model

/** The file lists' names for the vault's media types and items. */
typealias FileCategory = app.converter.MediaType
typealias GenericVaultItem = com.garlano.calculatorvault.domain.vault.VaultItem
