package app.media

/** The device's images, as the import and restore code sees them (MediaStoreImagesDataSource on the device). */
interface ImagesDataSource
