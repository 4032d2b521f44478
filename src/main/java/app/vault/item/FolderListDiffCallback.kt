package app.vault.item

/** The diff of the move-to-folder list (VaultItemDiffCallback type 0). */
object FolderListDiffCallback {
    val DEFAULT = VaultItemDiffCallback(0)
}
