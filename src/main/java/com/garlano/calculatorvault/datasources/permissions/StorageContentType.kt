package com.garlano.calculatorvault.datasources.permissions

/** The kind of shared-storage content a permission is asked for. */
enum class StorageContentType {
    IMAGES, VIDEO, AUDIO, OTHER
}
