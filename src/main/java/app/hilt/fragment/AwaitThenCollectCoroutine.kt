/*
 * Creates the default folders first, then returns the result of querying all vault data.
 */
package app.hilt.fragment

suspend fun VaultHomeViewModel.awaitThenCollect() = run {
    defaultFolderInitializer.createDefaultFolders()
    vaultDataQueries.queryAll()
}
