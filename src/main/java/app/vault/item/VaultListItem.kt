package app.vault.item

/** A row of the move-to-folder list: the create-folder row or an existing folder. */
sealed class VaultListItem

/** The single create-folder row. */
object CreateFolderItem : VaultListItem()

/** The name VaultItemClickHandler and ShowFoldersAction use for ExistingFolder. */
typealias ExistingFolderItem = ExistingFolder
