package app.vault.thumbnail

import android.media.MediaMetadataRetriever
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import java.io.IOException

/**
 * Picasso's handler for the "video" scheme the vault lists load (video:/<encoded vault path>): the
 * first frame of the video file as its thumbnail.
 */
class VideoFrameRequestHandler : RequestHandler() {
    override fun canHandleRequest(data: Request): Boolean = data.uri?.scheme == "video"

    override fun load(request: Request, networkPolicy: Int): Result {
        val retriever = MediaMetadataRetriever()
        try {
            // The whole path is one encoded segment.
            retriever.setDataSource(request.uri.pathSegments.first())
            val frame = retriever.getFrameAtTime(0L) ?: throw IOException("No frame in ${request.uri}")
            return Result(frame, Picasso.LoadedFrom.DISK)
        } catch (e: RuntimeException) {
            throw IOException(e)
        } finally {
            retriever.release()
        }
    }
}
