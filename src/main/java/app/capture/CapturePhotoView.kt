package app.capture

/** The capture-photo activity as its view model sees it. */
interface CapturePhotoView
