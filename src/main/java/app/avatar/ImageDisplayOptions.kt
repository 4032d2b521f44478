package app.avatar

import android.view.View

/** How a chat picture is shown: the progress view hidden once it has loaded. */
class ImageDisplayOptions(val progressView: View?)
