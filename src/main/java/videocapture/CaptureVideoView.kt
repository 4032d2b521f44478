package videocapture

/** The capture-video activity as its controller sees it. */
interface CaptureVideoView
