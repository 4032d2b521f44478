package app.media

/** The permission errors of the three MediaStore collections, made once on first use. */
object AudiosErrors {
    val missingPermission: Lazy<Throwable> = lazy { MediaQuery(MediaQuery.audioManagePermission).invoke() as Throwable }
}

object ImagesErrors {
    val missingPermission: Lazy<Throwable> = lazy { MediaQuery(MediaQuery.imageManagePermission).invoke() as Throwable }
}

object VideosErrors {
    val missingPermission: Lazy<Throwable> = lazy { MediaQuery(MediaQuery.videoManagePermission).invoke() as Throwable }
}

val missingReadPermissionError: Throwable by lazy { MediaQuery(MediaQuery.videoReadPermission).invoke() as Throwable }

val missingWritePermissionError: Throwable by lazy { MediaQuery(MediaQuery.videoManagePermission).invoke() as Throwable }
