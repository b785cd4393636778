/*
 * Drives one form block that lets the user attach a single photo or video, either from the gallery
 * or from an in-app camera dialog. The block switches between a picker layout and a preview
 * layout. A chosen image is compressed on the IO dispatcher, cached and shown as a bitmap. A
 * chosen video is length-checked, thumbnailed, compressed and played through a StreamPlayer. The
 * view holder keeps the chosen media state, which getInputValue turns into a submission map.
 * getBundleToRestore and restoreFromBundle carry that state across recreation, and block
 * visibility pauses or resumes the player.
 */
package com.prirero.android.models.block.common

import o.Injection
import o.PrireRoApplication
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.android.gms.common.util.IOUtils
import com.prirero.android.R
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogCallbacks
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import java.io.ByteArrayInputStream
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.findFragment
import app.ImageLoader
import common.ErrorReporter
import core.RenderUtils
import shared.ImageUtils
import shared.MediaUtils
import o.StreamPlayer
import o.PlayerControlsView as VideoPlayerView
import shared.VideoUtils
import o.findActivity
import shared.isImage
import shared.isVideo
import o.setThrottledClickListener

class AttachmentBlockCreator : NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {

    /**
     * Created anew by each placePreviewVideo call, reset by the video remove button, and played or
     * paused by onBlockVisible and onBlockHidden.
     */
    private var controller: StreamPlayer? = null
    /**
     * Set only when showCompressingVideoDialog finds an activity; dismissed on both the success
     * and the failure path of showPreviewVideo.
     */
    private var compressingVideoDialog: CompressingVideoDialog? = null

    /**
     * Latest gallery or camera URI. getUrl falls back to it when the content has no URL, and
     * placePreviewImage copies it into viewHolder.imageUri. clearPreviewStatus resets it.
     */
    private var mediaUri: Uri? = null

    class AttachmentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {

        val mPickerLayout: RelativeLayout = blockView.findViewById(R.id.rlPicker)

        val mPreviewLayout: LinearLayout = blockView.findViewById(R.id.llPreview)

        val rlGallery: RelativeLayout = blockView.findViewById(R.id.rlGallery)

        val rlCamera: RelativeLayout = blockView.findViewById(R.id.rlCamera)

        val mGalleryIcon: ImageView = blockView.findViewById(R.id.ivGallery)

        val mCameraIcon: ImageView = blockView.findViewById(R.id.ivCamera)

        val mImage: ImageView = blockView.findViewById(R.id.ivImage)

        val mRemoveBtn: Button = blockView.findViewById(R.id.btnRemove)

        val playerView: VideoPlayerView = blockView.findViewById(R.id.pvVideo)

        /**
         * Set only in placePreviewImage from mediaUri, so it holds the source URI and not the
         * compressed cache path; saved by getBundleToRestore.
         */
        var imageUri: Uri? = null

        var videoUri: Uri? = null
        var videoThumbnail: Bitmap? = null
        /**
         * Selects which map getInputValue builds; set true by placePreviewVideo and back to false
         * by clearPreviewStatus.
         */
        var isVideoPost: Boolean = false

        override fun getInputValue(): Any {
            return when (isVideoPost) {
                true -> getVideoInput()
                else -> getImageInput()
            }
        }
        private fun getVideoInput(): Any {
            val videoData: MutableMap<String, Any> = hashMapOf()
            val viewWidth = videoThumbnail?.width
            val viewHeight = videoThumbnail?.height
            // With no thumbnail, for example when no video has been prepared or restored, the
            // input is an empty map.
            if (viewHeight == null || viewWidth == null) return videoData

            val MAX_HEIGHT = 1200
            val MAX_WIDTH = 1200
            // Worked example: a 720x1280 thumbnail gives aspect 0.5625 and is taller, so the size
            // is 675x1200. A 1920x1080 one gives 1200x675. A square one falls to the else branches
            // and gives 1200x1200. The bitmap itself is not resized; only the reported size is.
            val aspectRatio = viewWidth.toDouble() / viewHeight.toDouble()
            val resizedWidth = when (viewHeight > viewWidth) {
                true -> (MAX_WIDTH * aspectRatio).toInt()
                else -> MAX_WIDTH
            }
            val resizedHeight = when (viewHeight > viewWidth) {
                true -> MAX_HEIGHT
                else -> (MAX_HEIGHT / aspectRatio).toInt()
            }

            // If compressing or caching the thumbnail throws, the error is logged and the
            // thumbnail data falls back to an empty string, so the map is still built.
            val thumbnailPath: String = try {
                val stream = ImageUtils.compressToStream(videoThumbnail!!)
                ImageUtils.storeInCache(ByteArrayInputStream(stream.toByteArray()), "video_thumbnail.jpg")
            } catch (e: Exception) {
                ErrorReporter.logError(e)
                ""
            }

            val thumbnailInfo: MutableMap<String, Any> = hashMapOf()
            thumbnailInfo.put("contentType", "image/jpeg")
            thumbnailInfo.put("data", thumbnailPath)
            thumbnailInfo.put(
                key = "size",
                value = hashMapOf<String, Any>().apply {
                    put("height", resizedHeight)
                    put("width", resizedWidth)
                }
            )
            videoData["thumbnail"] = thumbnailInfo
            // The video entry reports the same resized dimensions as its thumbnail, not the
            // video's own size.
            try {
                val path = videoUri.toString()
                videoData["data"] = path
                videoData["contentType"] = "video/mp4"
                videoData["size"] = hashMapOf<String, Any>().apply {
                    put("height", resizedHeight)
                    put("width", resizedWidth)
                }
            } catch (e: Exception) {
                ErrorReporter.logError(e)
            }

            return videoData
        }

        /**
         * Relies on placePreviewImage having stored the cached file path in the image view's tag.
         * A missing drawable, or a null or empty tag, yields an empty map.
         */
        private fun getImageInput(): Any {
            val imagePath = mImage.tag
            if (mImage.drawable == null || imagePath == null || imagePath.toString().length == 0) {
                return hashMapOf<String, Any>()
            }
            val bitmap = (mImage.drawable as BitmapDrawable).bitmap
            return generateImageInputParams(bitmap, mImage.tag.toString())
        }

        /**
         * Image sizes use the keys image_height and image_width, unlike the height and width keys
         * in the video map, and report the bitmap's real pixel size.
         */
        fun generateImageInputParams(bitmap: Bitmap, savedImagePath: String): HashMap<String, Any> {
            val imageData = hashMapOf<String, Any>()
            imageData["contentType"] = "image/jpeg"
            imageData["data"] = savedImagePath
            imageData["size"] = hashMapOf<String, Any>().apply {
                put("image_height", bitmap.height)
                put("image_width", bitmap.width)
            }
            return imageData
        }

        override fun getBlockTitleId(): Int = 0
    }

    /**
     * The bitmap is decoded before the coroutine starts, so a failure there is not routed to this
     * handler. Path lookup, compression and caching run on Dispatchers.IO. Any exception inside
     * the launched block shows a dialog whose retry button reopens the gallery.
     */
    internal fun showPreviewImage(imageUri: Uri) {
        val bitmap = ImageUtils.getBitmap(PrireRoApplication.instance.contentResolver, imageUri, true)
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            ErrorReporter.logError(exception)
            val translator = Injection.trHelper()
            AlertDialog.Builder(viewHolder.blockView.context)
                .setMessage(translator.translate("camera_nav.image_format_not_supported"))
                .setPositiveButton(translator.translate("general.try_again")) { _, _ -> requestMediaFromGallery() }
                .setNegativeButton(translator.translate("general.dismiss")) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        Injection.appScope.launch(exceptionHandler) {
            val compressedImagePath = withContext(Dispatchers.IO) {
                val path: String = MediaUtils.getPath(PrireRoApplication.instance, imageUri)
                val os = ImageUtils.compressToStream(bitmap)
                val array = os.toByteArray()
                IOUtils.closeQuietly(os)

                // The cached copy is named after the last segment of the resolved file path.
                ImageUtils.storeInCache(ByteArrayInputStream(array), Uri.parse(path).lastPathSegment)
            }
            placePreviewImage(compressedImagePath)
        }
    }

    /**
     * Switches the layout before setting the decoded bitmap. It stores the cache path in the tag
     * for getImageInput and records mediaUri as the state that getBundleToRestore saves.
     */
    internal fun placePreviewImage(compressedImagePath: String) {
        val imageBitmap = BitmapFactory.decodeFile(compressedImagePath)
        setImagePreviewMode()
        viewHolder.mImage.setImageBitmap(imageBitmap)
        viewHolder.mImage.setTag(compressedImagePath)
        viewHolder.imageUri = mediaUri
    }

    private fun showPreviewVideo(videoUri: Uri) {
        // Rejects clips longer than the content's maximum before any dialog or background work
        // starts; for example, a 30-second limit compares against 30000 ms.
        if (VideoUtils.isVideoTooLong(videoUri, getVideoMaxLengthInMillis())) {
            Toast.makeText(PrireRoApplication.instance, "Video cannot last more than ${blockContent!!.getVideoMaxLength()} sec", Toast.LENGTH_SHORT).show()
            return
        }

        // Shown before the launch so it covers the whole thumbnail-and-compress step; both the
        // normal path and the exception handler dismiss it.
        showCompressingVideoDialog()

        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            ErrorReporter.logError(exception)
            dismissCompressingVideoDialog()
            Toast.makeText(PrireRoApplication.instance, "Video file is corrupted or empty", Toast.LENGTH_SHORT).show()
        }

        Injection.appScope.launch(exceptionHandler) {
            val compressedVideoPath = withContext(Dispatchers.IO) {
                prepareVideo(videoUri)
            }
            dismissCompressingVideoDialog()
            placePreviewVideo(compressedVideoPath)
        }
    }

    /**
     * Converts the content's limit from seconds to milliseconds; the Long literal keeps the
     * product in Long.
     */
    private fun getVideoMaxLengthInMillis() = blockContent!!.getVideoMaxLength() * 1000L

    /**
     * When no activity can be found from the view's context, nothing is shown and the previous
     * dialog reference is kept.
     */
    private fun showCompressingVideoDialog() {
        viewHolder.itemView.context.findActivity()?.let {
            val compress = CompressingVideoDialog.newInstance()
            compress?.show(it.supportFragmentManager, "FeedCompressVideoDialog")
            compressingVideoDialog = compress
        }
    }

    internal fun dismissCompressingVideoDialog() {
        compressingVideoDialog?.dismiss()
    }

    /**
     * Runs on the IO dispatcher. Setting the thumbnail here is what lets getVideoInput produce a
     * non-empty map later. The return value is the compressed file path.
     */
    internal fun prepareVideo(videoUri: Uri): String {
        viewHolder.videoThumbnail = VideoUtils.getVideoThumbnail(videoUri)
        return VideoUtils.compressVideo(videoUri)
    }

    /**
     * Requires a non-null path, because the player source is set with a non-null assertion. Each
     * call builds and starts a fresh player, then attaches it to the view before the layout
     * switches to video preview.
     */
    internal fun placePreviewVideo(videoUrl: String?) {
        viewHolder.isVideoPost = true
        viewHolder.videoUri = Uri.parse(videoUrl)
        val videoUriString = videoUrl

        controller = StreamPlayer(PrireRoApplication.instance, Injection.appScope, Injection.okHttpClient).apply {
            setMediaSource(videoUriString!!)
            play()
        }
        viewHolder.playerView.setController(controller)

        setVideoPreviewMode()
    }

    private fun releaseExoVideoPlayer() = controller?.reset()

    /**
     * A non-empty URL from the content or from mediaUri opens the image preview; only an empty URL
     * shows the picker.
     */
    override fun setupBlockView(): AttachmentBlockCreator {
        super.setupBlockView()

        if (TextUtils.isEmpty(getUrl())) {
            setPickerMode()
        } else {
            setImagePreviewMode()
        }
        return this
    }

    /**
     * The content's own URL wins; mediaUri is used only when the content URL is null.
     */
    private fun getUrl(): String? {
        var url = blockContent!!.getUrl()
        if (url == null && mediaUri != null) {
            url = mediaUri.toString()
        }
        return url
    }

    /**
     * Shows the picker layout and loads each icon only when its rendered URL is non-empty. Both
     * options get the theme's borderless selectable background. The camera option appears only
     * when the device reports at least one camera, while the gallery option is always wired.
     */
    private fun setPickerMode() {
        viewHolder.mPickerLayout.setVisibility(View.VISIBLE)
        viewHolder.mPreviewLayout.setVisibility(View.GONE)

        val mediaGalleryIcon: String? = optionalRender(blockContent!!.getGalleryIconUrl())
        if (!TextUtils.isEmpty(mediaGalleryIcon)) {
            ImageLoader.loadImage(mediaGalleryIcon, viewHolder.mGalleryIcon)
        }

        val mediaCameraIcon: String? = optionalRender(blockContent!!.getCameraIconUrl())
        if (!TextUtils.isEmpty(mediaCameraIcon)) {
            ImageLoader.loadImage(mediaCameraIcon, viewHolder.mCameraIcon)
        }

        val typedValue = TypedValue()
        viewHolder.blockView.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)

        viewHolder.rlGallery.setBackgroundResource(typedValue.resourceId)
        viewHolder.rlCamera.setBackgroundResource(typedValue.resourceId)

        val numberOfCameras = Camera.getNumberOfCameras()
        if (numberOfCameras > 0) {
            viewHolder.rlCamera.setVisibility(View.VISIBLE)
            // The camera flow runs only after BlocksNavFragment grants camera permission through
            // its callback.
            viewHolder.rlCamera.setThrottledClickListener(2000L) {
                try {
                    viewHolder.itemView.findFragment<BlocksNavFragment>().requestCameraPermission {
                        val arguments = Bundle()
                        // Center of the camera button
                        val location = intArrayOf(0, 0)
                        viewHolder.rlCamera.getLocationOnScreen(location)
                        // Worked example: a button at screen position (100, 500) measuring 200x80
                        // gives the center point (200, 540).
                        location[0] += viewHolder.rlCamera.getMeasuredWidth() / 2
                        location[1] += viewHolder.rlCamera.getMeasuredHeight() / 2
                        arguments.putInt("FeedCameraDialogFragment#EVENT_X", location[0])
                        arguments.putInt("FeedCameraDialogFragment#EVENT_Y", location[1])

                        // The camera dialog gets the same maximum video length and supported media
                        // types that the gallery path enforces.
                        arguments.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", blockContent!!.getVideoMaxLength())
                        arguments.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", blockContent!!.getSupportedTypes())

                        // Clipping background
                        val activity = viewHolder.itemView.context.findActivity()!!
                        // A screenshot of the activity's root view is passed as the dialog's
                        // clipping background.
                        arguments.putParcelable(
                            "CameraDialogFragment#ClippingBackground", ImageUtils.captureBitmap(activity.window.decorView.rootView)
                        )

                        CameraDialogFragment()
                            .apply {
                                this.arguments = arguments
                                setCameraDialogCallbacks(
                                    object : CameraDialogCallbacks {
                                        // These failure callbacks do nothing, so a failed capture
                                        // or recording leaves the block unchanged.
                                        override fun onImageNotPersisted() {
                                        }

                                        override fun onVideoNotPersisted() {
                                        }

                                        override fun onVideoNotMonitored() {
                                        }

                                        // mediaUri is set before the preview starts so
                                        // placePreviewImage can copy it into the holder's
                                        // imageUri.
                                        override fun onPhotoTaken(storedUri: Uri?) {
                                            this@AttachmentBlockCreator.mediaUri = storedUri
                                            this@AttachmentBlockCreator.showPreviewImage(storedUri!!)
                                        }

                                        override fun onVideoTaken(storedUri: Uri?) {
                                            this@AttachmentBlockCreator.mediaUri = storedUri
                                            this@AttachmentBlockCreator.showPreviewVideo(storedUri!!)
                                        }

                                        override fun onVideoRecordingStartFailed() {
                                        }
                                    }
                                )
                            }.show(activity.supportFragmentManager, "FeedCameraDialog")
                    }
                } catch (e: Exception) {
                    ErrorReporter.logError(e)
                }
            }
        } else {
            viewHolder.rlCamera.setVisibility(View.GONE)
        }

        viewHolder.rlGallery.setOnClickListener({
            requestMediaFromGallery()
        })
    }

    /**
     * mediaUri is overwritten even when the picker returns null. A non-null URI is routed by MIME
     * type, and types that are neither image nor video are ignored.
     */
    internal fun requestMediaFromGallery() {
        try {
            viewHolder.itemView.findFragment<BlocksNavFragment>().requestMediaFromGallery { uri ->
                mediaUri = uri

                uri?.let {
                    val mediaType = MediaUtils.getMimeType(uri)
                    when {
                        mediaType.isImage() -> showPreviewImage(uri)
                        mediaType.isVideo() -> showPreviewVideo(uri)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorReporter.logError(e)
        }
    }

    /**
     * Only the source URIs and the thumbnail are saved; the compressed image path and the player
     * are rebuilt on restore.
     */
    override fun getBundleToRestore(): Bundle {
        val state = Bundle()
        state.putParcelable("imageUri", viewHolder.imageUri)
        state.putParcelable("videoUri", viewHolder.videoUri)
        state.putParcelable("videoThumbnail", viewHolder.videoThumbnail)
        return state
    }

    /**
     * Reads the nested bundle stored under "blocks_nav_" plus the block input key. An image goes
     * through the full compression pipeline again. A video skips compression and length checks,
     * and its thumbnail is restored first so getVideoInput works.
     */
    override fun restoreFromBundle(bundle: Bundle) {
        bundle.getBundle("blocks_nav_" + getBlockInputKey())?.let { savedState ->
            savedState.getParcelable<Uri>("imageUri")?.let {
                mediaUri = it
                showPreviewImage(it)
            }

            savedState.getParcelable<Uri>("videoUri")?.let {
                viewHolder.videoThumbnail = savedState.getParcelable("videoThumbnail")
                placePreviewVideo(it.encodedPath)
            }
        }
    }

    /**
     * Loads the block's URL, rendered through optionalRender, into the image view. The remove
     * button clears all media state and returns to the picker.
     */
    private fun setImagePreviewMode() {
        viewHolder.mPickerLayout.setVisibility(View.GONE)
        viewHolder.mPreviewLayout.setVisibility(View.VISIBLE)

        getUrl()?.let {
            val mediaContentUrl: String? = optionalRender(it)
            if (!TextUtils.isEmpty(mediaContentUrl)) {
                ImageLoader.loadImage(mediaContentUrl, viewHolder.mImage)
            }
        }

        // Uses the photo-specific label, or the generic one when that is empty.
        viewHolder.mRemoveBtn.setText(optionalRender(getRemoveImageLabel(blockContent!!)))
        viewHolder.mRemoveBtn.setOnClickListener({
            clearPreviewStatus()
            setPickerMode()
        })
    }

    /**
     * Loads no image, because the player view shows the video. Removing resets the player before
     * the state is cleared.
     */
    private fun setVideoPreviewMode() {
        viewHolder.mPickerLayout.setVisibility(View.GONE)
        viewHolder.mPreviewLayout.setVisibility(View.VISIBLE)
        viewHolder.mRemoveBtn.setText(optionalRender(getRemoveVideoLabel(blockContent!!)))
        viewHolder.mRemoveBtn.setOnClickListener({
            releaseExoVideoPlayer()
            clearPreviewStatus()
            setPickerMode()
        })
    }

    /**
     * The content URL is also cleared, so getUrl returns null afterwards and a later
     * setupBlockView opens the picker.
     */
    private fun clearPreviewStatus() {
        viewHolder.mImage.setImageDrawable(null)
        blockContent!!.setUrl(null)
        mediaUri = null
        viewHolder.isVideoPost = false
        viewHolder.videoThumbnail = null
        viewHolder.imageUri = null
        viewHolder.videoUri = null
    }

    /**
     * An empty photo label falls back to the generic remove label; getRemoveVideoLabel applies the
     * same rule for videos.
     */
    fun getRemoveImageLabel(attachmentContent: AttachmentContent): String = when (attachmentContent.getRemovePhotoLabel()) {
        "" -> attachmentContent.getRemoveLabel()
        else -> attachmentContent.getRemovePhotoLabel()
    }

    fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String = when (attachmentContent.getRemoveVideoLabel()) {
        "" -> attachmentContent.getRemoveLabel()
        else -> attachmentContent.getRemoveVideoLabel()
    }

    /**
     * The label colour is rendered with renderValues before parsing and then asserted non-null.
     * The button gravity accepts right or center, and any other value aligns it left.
     */
    override fun themeBlockView(): AttachmentBlockCreator {
        val directives = blockDirectives

        if (directives.has(THEME_LABEL_COLOR)) {
            val color = ThemeHelper.getInstance().parseColorOrNull(RenderUtils.execute(directives.path(THEME_LABEL_COLOR).asText(), renderValues))
            viewHolder.mRemoveBtn.setTextColor(color!!)
        }
        if (directives.has(THEME_BUTTON_GRAVITY)) {
            val pos = directives.path(THEME_BUTTON_GRAVITY).asText()
            val params = viewHolder.mRemoveBtn.getLayoutParams() as LinearLayout.LayoutParams
            params.gravity = when (pos) {
                "right" -> Gravity.RIGHT
                "center" -> Gravity.CENTER_HORIZONTAL
                else -> Gravity.LEFT
            }
            viewHolder.mRemoveBtn.setLayoutParams(params)
        }
        return this
    }

    /**
     * Restarts playback of any existing player when the block becomes visible; with no video it
     * does nothing.
     */
    override fun onBlockVisible() {
        super.onBlockVisible()
        resumeVideoEventually()
    }

    private fun resumeVideoEventually() = controller?.play()

    /**
     * Pauses the player while the block is hidden so the video does not keep playing off screen.
     */
    override fun onBlockHidden() {
        super.onBlockHidden()
        pauseVideoEventually()
    }

    private fun pauseVideoEventually() = controller?.pause()

    /**
     * Keys read from the block directives by themeBlockView.
     */
    companion object {

        private const val THEME_LABEL_COLOR = "color_label"
        private const val THEME_BUTTON_GRAVITY = "button_gravity"
    }
}
