/*
 * Converts the video at a uri into the given directory and filename at half the requested size.
 * The converter's output file is returned whether convert reports completion or not, and a
 * URISyntaxException is logged and gives null.
 */
package o

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.URISyntaxException

object VideoConverter {

    @JvmStatic
    fun convertVideo(
        context: Context,
        inUri: Uri,
        outPath: String,
        outFilename: String,
        width: Int,
        height: Int
    ): File? {
        try {
            return if (FfmpegConverter.instance().convert(
                    context = context,
                    uri = inUri,
                    outDir = File(outPath),
                    filename = outFilename,
                    width = width / 2,
                    height = height / 2,
                    bitRate = 0
                )
            ) {
                Logger.logDebug("Video Conversion Complete")
                FfmpegConverter.outputFile
            } else {
                Logger.logDebug("Video conversion in progress")
                FfmpegConverter.outputFile
            }
        } catch (error: URISyntaxException) {
            Logger.logDebug(error)
            return null
        }
    }
}
