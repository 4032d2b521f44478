/*
 * Holds a vault file's path, its original path and an optional extra path.
 */
package vault

class VaultFilePaths(
    val vaultFilePath: String,
    val originalFilePath: String,
    val extraPath: String?
)
