package app.data

/** A device data source (MediaStore, file system) failed; [code] tells where. */
class DataSourceException(message: String, val code: Int) : Exception(message)
