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
import shared.AppDialogBuilder
import shared.AppImageView
import shared.ImageUtils
import shared.MediaUtils
import shared.VideoPlayerController
import shared.VideoPlayerControllerFactory
import o.PlayerControlsView as VideoPlayerView
import shared.VideoUtils
import shared.findActivity
import shared.findFragment
import shared.isImage
import shared.isVideo
import shared.loadImage
import shared.logError
import shared.render
import shared.setThrottledClickListener

class AttachmentBlockCreator : NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {

    private var controller: VideoPlayerController? = null
    private var compressingVideoDialog: CompressingVideoDialog? = null

    private var mediaUri: Uri? = null

    class AttachmentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {

        val mPickerLayout: RelativeLayout = blockView.findViewById(R.id.rlPicker)

        val mPreviewLayout: LinearLayout = blockView.findViewById(R.id.llPreview)

        val rlGallery: RelativeLayout = blockView.findViewById(R.id.rlGallery)

        val rlCamera: RelativeLayout = blockView.findViewById(R.id.rlCamera)

        val mGalleryIcon: AppImageView = blockView.findViewById(R.id.ivGallery)

        val mCameraIcon: AppImageView = blockView.findViewById(R.id.ivCamera)

        val mImage: AppImageView = blockView.findViewById(R.id.ivImage)

        val mRemoveBtn: Button = blockView.findViewById(R.id.btnRemove)

        val playerView: VideoPlayerView = blockView.findViewById(R.id.pvVideo)

        var imageUri: Uri? = null

        var videoUri: Uri? = null
        var videoThumbnail: Bitmap? = null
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
            // With no thumbnail there is nothing to size from, so an empty map is returned and no
            // video data is sent.
            if (viewHeight == null || viewWidth == null) return videoData

            // Both the thumbnail and the video get this same size: the longer side is fixed at
            // 1200 and the shorter one keeps the aspect ratio. A portrait 1080x1920 thumbnail
            // gives 675x1200, a landscape 1920x1080 gives 1200x675, and a square one gives
            // 1200x1200.
            val MAX_HEIGHT = 1200
            val MAX_WIDTH = 1200
            val aspectRatio = viewWidth.toDouble() / viewHeight.toDouble()
            val resizedWidth = when (viewHeight > viewWidth) {
                true -> (MAX_WIDTH * aspectRatio).toInt()
                else -> MAX_WIDTH
            }
            val resizedHeight = when (viewHeight > viewWidth) {
                true -> MAX_HEIGHT
                else -> (MAX_HEIGHT / aspectRatio).toInt()
            }

            // If caching the thumbnail fails, the path becomes an empty string and the thumbnail
            // entry is still added.
            val thumbnailPath: String = try {
                val stream = ImageUtils.compressToStream(videoThumbnail!!)
                val tmp: ByteArray = stream.toByteArray()
                ImageUtils.storeInCache(ByteArrayInputStream(tmp), "video_thumbnail.jpg")
            } catch (e: Exception) {
                logError(e)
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
            try {
                val path = videoUri.toString()
                videoData["data"] = path
                videoData["contentType"] = "video/mp4"
                videoData["size"] = hashMapOf<String, Any>().apply {
                    put("height", resizedHeight)
                    put("width", resizedWidth)
                }
            } catch (e: Exception) {
                logError(e)
            }

            return videoData
        }

        private fun getImageInput(): Any {
            val imagePath = mImage.tag
            // The tag holds the cached compressed file path set by placePreviewImage. Without both
            // a drawable and a non-empty tag, the input is an empty map.
            if (mImage.drawable == null || imagePath == null || imagePath.toString().length == 0) {
                return hashMapOf<String, Any>()
            }
            // This assumes the drawable was set from a bitmap, as placePreviewImage and loadImage
            // do here.
            val bitmap = (mImage.drawable as BitmapDrawable).bitmap
            return generateImageInputParams(bitmap, mImage.tag.toString())
        }

        fun generateImageInputParams(bitmap: Bitmap, savedImagePath: String): HashMap<String, Any> {
            val imageData = hashMapOf<String, Any>()
            imageData["contentType"] = "image/jpeg"
            imageData["data"] = savedImagePath
            // Images report "image_height"/"image_width", while video input uses "height"/"width".
            imageData["size"] = hashMapOf<String, Any>().apply {
                put("image_height", bitmap.height)
                put("image_width", bitmap.width)
            }
            return imageData
        }

        override fun getBlockTitleId(): Int = 0
    }

    internal fun showPreviewImage(imageUri: Uri) {
        // The bitmap is decoded on the calling thread, before the coroutine starts. Only the
        // compression and caching run on IO.
        val bitmap = ImageUtils.getBitmap(PrireRoApplication.instance.contentResolver, imageUri, true)
        // When compression fails, the error is logged and a dialog offers to pick again from the
        // gallery.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            logError(exception)
            val translator = Injection.getTranslator()
            AppDialogBuilder(getViewHolder().getBlockView().getContext())
                .setMessage(translator.translate("camera_nav.image_format_not_supported"))
                .setPositiveButton(translator.translate("general.try_again")) { _, _ -> requestMediaFromGallery() }
                .setNegativeButton(translator.translate("general.dismiss")) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        Injection.getAppScope().launch {
            val compressedImagePath = withContext(Dispatchers.IO + exceptionHandler) {
                val path: String = MediaUtils.getPath(PrireRoApplication.instance, imageUri)
                val os = ImageUtils.compressToStream(bitmap)
                val array = os.toByteArray()
                IOUtils.closeQuietly(os)

                // The cached copy takes the file name of the original media's last path segment.
                ImageUtils.storeInCache(ByteArrayInputStream(array), Uri.parse(path).lastPathSegment)
            }
            placePreviewImage(compressedImagePath)
        }
    }

    internal fun placePreviewImage(compressedImagePath: String) {
        val imageBitmap = BitmapFactory.decodeFile(compressedImagePath)
        setImagePreviewMode()
        getViewHolder().mImage.setImageBitmap(imageBitmap)
        // getImageInput later reads this tag as the path to upload.
        getViewHolder().mImage.setTag(compressedImagePath)
        // imageUri is what getBundleToRestore saves, so the image can be rebuilt after a restore.
        getViewHolder().imageUri = mediaUri
    }

    private fun showPreviewVideo(videoUri: Uri) {
        // The length check runs before the compressing dialog is shown, so a clip that is too long
        // never starts compression.
        if (VideoUtils.isVideoTooLong(videoUri, getVideoMaxLengthInMillis())) {
            Toast.makeText(PrireRoApplication.instance, "Video cannot last more than ${blockContent!!.getVideoMaxLength()} sec", Toast.LENGTH_SHORT).show()
            return
        }

        showCompressingVideoDialog()

        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            logError(exception)
            Toast.makeText(PrireRoApplication.instance, "Video file is corrupted or empty", Toast.LENGTH_SHORT).show()
        }

        Injection.getAppScope().launch {
            val compressedVideoPath = withContext(Dispatchers.IO + exceptionHandler) {
                prepareVideo(videoUri)
            }
            // The dialog is only dismissed after prepareVideo returns a path.
            dismissCompressingVideoDialog()
            placePreviewVideo(compressedVideoPath)
        }
    }

    /**
     * The maximum length is in seconds. Multiplying by 1000L keeps the result a Long, so 60
     * becomes 60000 ms.
     */
    private fun getVideoMaxLengthInMillis() = blockContent!!.getVideoMaxLength() * 1000L

    private fun showCompressingVideoDialog() {
        getViewHolder().itemView.findActivity()?.let {
            val compress = CompressingVideoDialog.newInstance()
            compress?.show(it.supportFragmentManager, "FeedCompressVideoDialog")
            compressingVideoDialog = compress
        }
    }

    internal fun dismissCompressingVideoDialog() {
        compressingVideoDialog?.dismiss()
    }

    internal fun prepareVideo(videoUri: Uri): String {
        // This runs on the IO dispatcher. The thumbnail set here is what getVideoInput sizes the
        // upload from.
        getViewHolder().videoThumbnail = VideoUtils.getVideoThumbnail(videoUri)
        return VideoUtils.compressVideo(videoUri)
    }

    internal fun placePreviewVideo(videoUrl: String?) {
        // This switches getInputValue to build video input instead of image input.
        getViewHolder().isVideoPost = true
        getViewHolder().videoUri = Uri.parse(videoUrl)
        val videoUriString = videoUrl

        controller = VideoPlayerControllerFactory.create().apply {
            prepare(videoUriString!!)
            playWhenReady = true
        }
        getViewHolder().playerView.controller = controller

        setVideoPreviewMode()
    }

    private fun releaseExoVideoPlayer() = controller?.release()

    override fun setupBlockView(): AttachmentBlockCreator {
        super.setupBlockView()

        // An empty or null URL means nothing has been attached yet, so the picker is shown.
        if (TextUtils.isEmpty(getUrl())) {
            setPickerMode()
        } else {
            setImagePreviewMode()
        }
        return this
    }

    private fun getUrl(): String? {
        // A URL already in the block content takes precedence over media picked in this session.
        var url = blockContent!!.getUrl()
        if (url == null && mediaUri != null) {
            url = mediaUri.toString()
        }
        return url
    }

    private fun setPickerMode() {
        getViewHolder().mPickerLayout.setVisibility(View.VISIBLE)
        getViewHolder().mPreviewLayout.setVisibility(View.GONE)

        val mediaGalleryIcon: String? = optionalRender(blockContent!!.getGalleryIconUrl())
        if (!TextUtils.isEmpty(mediaGalleryIcon)) {
            loadImage(mediaGalleryIcon, getViewHolder().mGalleryIcon)
        }

        val mediaCameraIcon: String? = optionalRender(blockContent!!.getCameraIconUrl())
        if (!TextUtils.isEmpty(mediaCameraIcon)) {
            loadImage(mediaCameraIcon, getViewHolder().mCameraIcon)
        }

        val typedValue = TypedValue()
        getViewHolder().getBlockView().getContext().theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)

        getViewHolder().rlGallery.setBackgroundResource(typedValue.resourceId)
        getViewHolder().rlCamera.setBackgroundResource(typedValue.resourceId)

        // The camera button is only offered when the device reports at least one camera.
        val numberOfCameras = Camera.getNumberOfCameras()
        if (numberOfCameras > 0) {
            getViewHolder().rlCamera.setVisibility(View.VISIBLE)
            // The 2000 ms throttle stops quick repeated taps from opening several camera dialogs.
            getViewHolder().rlCamera.setThrottledClickListener(2000L) {
                try {
                    getViewHolder().itemView.findFragment<BlocksNavFragment>().requestCameraPermission {
                        val arguments = Bundle()
                        // Center of the camera button
                        val location = intArrayOf(0, 0)
                        getViewHolder().rlCamera.getLocationOnScreen(location)
                        // This turns the top-left screen position into the button's centre. A
                        // button at (100, 500) measuring 200x80 gives (200, 540).
                        location[0] += getViewHolder().rlCamera.getMeasuredWidth() / 2
                        location[1] += getViewHolder().rlCamera.getMeasuredHeight() / 2
                        arguments.putInt("FeedCameraDialogFragment#EVENT_X", location[0])
                        arguments.putInt("FeedCameraDialogFragment#EVENT_Y", location[1])

                        arguments.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", blockContent!!.getVideoMaxLength())
                        arguments.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", blockContent!!.getSupportedTypes())

                        // Clipping background
                        val activity = getViewHolder().itemView.findActivity()!!
                        // A screenshot of the whole window is passed so the camera dialog can draw
                        // it as its background.
                        arguments.putParcelable(
                            "CameraDialogFragment#ClippingBackground", ImageUtils.captureBitmap(activity.window.decorView.rootView)
                        )

                        CameraDialogFragment()
                            .apply {
                                this.arguments = arguments
                                setCameraDialogCallbacks(
                                    object : CameraDialogCallbacks {
                                        override fun onImageNotPersisted() {
                                        }

                                        override fun onVideoNotPersisted() {
                                        }

                                        override fun onVideoNotMonitored() {
                                        }

                                        override fun onPhotoTaken(storedUri: Uri?) {
                                            // mediaUri is set before the preview so that getUrl
                                            // and placePreviewImage see the new media.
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
                    logError(e)
                }
            }
        } else {
            getViewHolder().rlCamera.setVisibility(View.GONE)
        }

        // Unlike the camera button, the gallery button has no throttle.
        getViewHolder().rlGallery.setOnClickListener({
            requestMediaFromGallery()
        })
    }

    internal fun requestMediaFromGallery() {
        try {
            // A null URI still clears mediaUri. A type that is neither image nor video is ignored.
            getViewHolder().itemView.findFragment<BlocksNavFragment>().requestMediaFromGallery { uri ->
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
            logError(e)
        }
    }

    override fun getBundleToRestore(): Bundle {
        val state = Bundle()
        state.putParcelable("imageUri", getViewHolder().imageUri)
        state.putParcelable("videoUri", getViewHolder().videoUri)
        state.putParcelable("videoThumbnail", getViewHolder().videoThumbnail)
        return state
    }

    override fun restoreFromBundle(bundle: Bundle) {
        // Saved state is read from a nested bundle stored under "blocks_nav_" plus the block input
        // key.
        bundle.getBundle("blocks_nav_" + getBlockInputKey())?.let { savedState ->
            savedState.getParcelable<Uri>("imageUri")?.let {
                mediaUri = it
                showPreviewImage(it)
            }

            // A restored video skips compression. It reuses the saved thumbnail and the path of
            // the already compressed file.
            savedState.getParcelable<Uri>("videoUri")?.let {
                getViewHolder().videoThumbnail = savedState.getParcelable("videoThumbnail")
                placePreviewVideo(it.encodedPath)
            }
        }
    }

    private fun setImagePreviewMode() {
        getViewHolder().mPickerLayout.setVisibility(View.GONE)
        getViewHolder().mPreviewLayout.setVisibility(View.VISIBLE)

        // If there is no URL, the layout still switches to preview but no image is loaded into it.
        getUrl()?.let {
            val mediaContentUrl: String? = optionalRender(it)
            if (!TextUtils.isEmpty(mediaContentUrl)) {
                loadImage(mediaContentUrl, getViewHolder().mImage)
            }
        }

        // The remove button clears the attachment and returns the block to picker mode.
        getViewHolder().mRemoveBtn.setText(optionalRender(getRemoveImageLabel(blockContent!!)))
        getViewHolder().mRemoveBtn.setOnClickListener({
            clearPreviewStatus()
            setPickerMode()
        })
    }

    private fun setVideoPreviewMode() {
        getViewHolder().mPickerLayout.setVisibility(View.GONE)
        getViewHolder().mPreviewLayout.setVisibility(View.VISIBLE)
        getViewHolder().mRemoveBtn.setText(optionalRender(getRemoveVideoLabel(blockContent!!)))
        getViewHolder().mRemoveBtn.setOnClickListener({
            // The player is released before the state is cleared, so playback stops when the video
            // is removed.
            releaseExoVideoPlayer()
            clearPreviewStatus()
            setPickerMode()
        })
    }

    /**
     * Clearing both the content URL and mediaUri makes getUrl return null, so a rebuilt view opens
     * in picker mode.
     */
    private fun clearPreviewStatus() {
        getViewHolder().mImage.setImageDrawable(null)
        blockContent!!.setUrl(null)
        mediaUri = null
        getViewHolder().isVideoPost = false
        getViewHolder().videoThumbnail = null
    }

    /**
     * An empty photo-specific label falls back to the generic remove label.
     */
    fun getRemoveImageLabel(attachmentContent: AttachmentContent): String = when (val removePhotoLabel: String = attachmentContent.getRemovePhotoLabel()) {
        "" -> attachmentContent.getRemoveLabel()
        else -> attachmentContent.getRemovePhotoLabel()
    }

    /**
     * An empty video-specific label falls back to the generic remove label.
     */
    fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String = when (val removeVideoLabel: String = attachmentContent.getRemoveVideoLabel()) {
        "" -> attachmentContent.getRemoveLabel()
        else -> attachmentContent.getRemoveVideoLabel()
    }

    override fun themeBlockView(): AttachmentBlockCreator {
        val directives = getBlockDirectives()

        if (directives.has(THEME_LABEL_COLOR)) {
            val color = ThemeHelper.getInstance().parseColor(render(directives.path(THEME_LABEL_COLOR).asText(), getRenderValues()))
            getViewHolder().mRemoveBtn.setTextColor(color!!)
        }
        if (directives.has(THEME_BUTTON_GRAVITY)) {
            val pos = directives.path(THEME_BUTTON_GRAVITY).asText()
            // This cast requires the remove button's parent to be a LinearLayout.
            val params = getViewHolder().mRemoveBtn.getLayoutParams() as LinearLayout.LayoutParams
            // Any value other than "right" or "center" aligns the button to the left.
            params.gravity = when (pos) {
                "right" -> Gravity.RIGHT
                "center" -> Gravity.CENTER_HORIZONTAL
                else -> Gravity.LEFT
            }
            getViewHolder().mRemoveBtn.setLayoutParams(params)
        }
        return this
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
        // Playback resumes only if a video player has been created. Otherwise this does nothing.
        resumeVideoEventually()
    }

    private fun resumeVideoEventually() = controller?.play()

    override fun onBlockHidden() {
        super.onBlockHidden()
        // The video is paused while the block is hidden and resumed by onBlockVisible.
        pauseVideoEventually()
    }

    private fun pauseVideoEventually() = controller?.pause()

    companion object {

        private const val THEME_LABEL_COLOR = "color_label"
        private const val THEME_BUTTON_GRAVITY = "button_gravity"
    }
}
