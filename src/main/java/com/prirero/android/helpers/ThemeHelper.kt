/*
 * Turns an event's JSON theme into Android colours and drawables and applies them to views,
 * through one lazily created shared instance. Colour strings in #rgb, #argb, #rrggbb, #aarrggbb,
 * rgb() or rgba() form go through parseColorString, which keeps results in colorCache. The public
 * apply and set methods resolve those strings with parseColor or parseColorOrNull, then build
 * ColorStateList, RippleDrawable or StateListDrawable objects from them. Images go through
 * loadBackgroundImage: it first reads the GL texture limit into companion state, then runs a
 * BackgroundImageTask that opens the asset, builds a nine-patch or a downscaled bitmap, and hands
 * it to the view in onSuccess.
 */
package com.prirero.android.helpers

import common.AppLog
import o.PrireRoApplication
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.opengl.EGL14
import android.opengl.GLES10
import android.text.TextUtils
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import o.DeviceUtils

class ThemeHelper {

    private val ninePatchFactory = NinePatchFactory()
    /**
     * Maps colour strings to parsed ARGB ints; a ConcurrentHashMap so parsing from background
     * image tasks and the UI can share it.
     */
    private val colorCache = ConcurrentHashMap<String, Int>()

    /**
     * Groups 2 to 4 capture the red, green and blue numbers and group 5 an optional alpha; each
     * may be a decimal with a sign.
     */
    private val rgbPattern = Pattern.compile("(rgb|rgba)\\s*\\(\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*\\,?\\s*([-+]?[0-9]*\\.?[0-9]+)?\\s*\\)\\s*")
    /**
     * Captures up to four groups of at most two hex digits after '#'; when group 5 is filled,
     * group 2 is read as alpha.
     */
    private val hexPattern = Pattern.compile("(#)([0-9A-F]{0,2})?([0-9A-F]{0,2})([0-9A-F]{0,2})([0-9A-F]{0,2})")
    /**
     * Captures four integers after "_r" in an image path; loadDrawable reads them as top, left,
     * bottom and right slice points.
     */
    private val bitmapSizePattern = Pattern.compile(".*_r(\\d+)x(\\d+)x(\\d+)x(\\d+).*")

    var cachedTheme: EventTheme? = null

    /** The event's theme, set when the event syncs; until then the bundled one. */
    var eventTheme: EventTheme
        get() = theme
        set(value) {
            // Only the backing field changes; reads go through theme, which prefers cachedTheme
            // once it is non-null.
            cachedTheme = value
        }

    /**
     * Reads navigation_bar.background_color from the theme's default node, with white when it is
     * missing or can't be parsed.
     */
    fun getNavigationBarBackgroundColor(): Int {
        return parseColor(theme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE)
    }

    fun getNavigationBarTitleColor(): Int {
        return parseColor(theme.default.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
    }

    /**
     * Uses the bar background unless it resolves to white, in which case the title colour stands
     * in, so a white or unset background still yields a visible primary colour.
     */
    fun getNavigationBarColor(): Int {
        return if (parseColor(theme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE) != Color.WHITE)
            parseColor(theme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE)
        else
            getNavigationBarTitleColor()
    }

    /** The event's main colour, that of its navigation bar. */
    val colorPrimary: Int get() = getNavigationBarColor()

    /** The colour of text drawn on colorPrimary. */
    val colorOnPrimary: Int
        get() = if (getNavigationBarBackgroundColor() != Color.WHITE) getNavigationBarTitleColor() else Color.WHITE

    /**
     * While cachedTheme is null, each read opens and parses theme.json from the assets again; the
     * result is not stored.
     */
    val theme: EventTheme
        get() {
            if (this.cachedTheme == null) {
                try {
                    return loadTheme("theme.json")
                } catch (ex: IOException) {
                    AppLog.e(ex, "Unable to load bundle theme")
                }

            }
            return cachedTheme!!
        }

    /**
     * Returns null for null, empty or the literal "null", and also when parsing throws, after
     * logging a warning.
     */
    fun parseColorOrNull(color: String?): Int? {
        return if (TextUtils.isEmpty(color) || "null" == color) {
            null
        } else {
            try {
                parseColorString(color)
            } catch (ex: Exception) {
                AppLog.warn("Can't parse color's string: $color")
                null
            }

        }
    }

    /**
     * Same rules as parseColorOrNull, but answers fallbackColor wherever that one answers null.
     */
    fun parseColor(color: String?, fallbackColor: Int): Int {
        var newColor: Int = fallbackColor
        if (!TextUtils.isEmpty(color) && "null" != color) {
            try {
                newColor = parseColorString(color)
            } catch (ex: Exception) {
                AppLog.warn("Can't parse string color: $color; use default color: $newColor")
            }

        }
        return newColor
    }

    /**
     * Throws IllegalArgumentException when no supported form matches; the public parse methods
     * catch it. Example: "rgba(255, 0, 0, 0.5)" gives alpha 0.5 * 255 = 127.5, truncated to 127,
     * so Color.argb(127, 255, 0, 0).
     */
    private fun parseColorString(unprocessedColor: String?): Int {
        requireNotNull(unprocessedColor) { "Color can't be null" }

        // Looked up by the string as given, while the stores below use the expanded string.
        colorCache[unprocessedColor]?.let { color ->
            return color
        }

        // Expand short hex colors of the form #abc to #aabbcc
        var color = unprocessedColor

        // Example: "#abc" becomes "#aabbcc", length 7, and goes to Color.parseColor below.
        if (color.length == 4) {
            color = "#" + color[1] + color[1] + color[2] + color[2] + color[3] + color[3]
        }

        // Example: "#fabc" becomes "#ffaabbcc", length 9, read by Color.parseColor as alpha ff
        // first.
        if (color.length == 5) {
            color = "#" + color[1] + color[1] + color[2] + color[2] + color[3] + color[3] + color[4] + color[4]
        }

        // Android parsing of #RRGGBB and #AARRGGBB
        if (color.length == 7 || color.length == 9) {
            // Color.parseColor throws IllegalArgumentException on bad digits, which reaches the
            // caller's catch.
            val result = Color.parseColor(color)
            colorCache[color] = result
            return result
        }

        var m: Matcher = hexPattern.matcher(color)
        var a: Float
        var r: Float
        var g: Float
        var b: Float

        var indexOffset = 0
        var isHex = false

        /** Handle Hex colors. */
        if (m.matches()) {
            isHex = true
        } else {
            // Lower-casing lets "RGB(" and "RGBA(" match the lower-case pattern.
            m = rgbPattern.matcher(color.toLowerCase())

            /** Handle RGB values */
            if (!m.matches()) {
                throw IllegalArgumentException("Unable to parse color for string: $color")
            }
        }

        /** Parse out alpha if provided */
        if (m.groupCount() >= 5 && m.group(5) != null && m.group(5) != "") {
            // For hex, a filled group 5 means four channel groups were given, so group 2 is alpha
            // and red, green, blue move up one group through indexOffset.
            val alphaIndex = if (isHex) 2 else 5

            if (isHex) {
                a = Integer.parseInt(m.group(alphaIndex), 16).toFloat()
                if (a < 0 || a > 255) a = 255f
            } else {
                a = java.lang.Float.parseFloat(m.group(alphaIndex))
                // Values up to 1 are treated as 0..1 and scaled: alpha 0.5 gives 127 and 1
                // gives 255.
                if (a > 0f && a <= 1f) a *= 255f
            }
            // The rgb form keeps its channels in groups 2 to 4 whether or not alpha is present, so
            // its offset stays 0.
            indexOffset = if (isHex) 1 else 0
        } else {
            a = 255f
        }

        if (isHex) {
            r = Integer.parseInt(m.group(2 + indexOffset), 16).toFloat()
            g = Integer.parseInt(m.group(3 + indexOffset), 16).toFloat()
            b = Integer.parseInt(m.group(4 + indexOffset), 16).toFloat()
        } else {
            r = java.lang.Float.parseFloat(m.group(2 + indexOffset))
            g = java.lang.Float.parseFloat(m.group(3 + indexOffset))
            b = java.lang.Float.parseFloat(m.group(4 + indexOffset))

            // Channels strictly between 0 and 1 are scaled as fractions; exactly 1 stays 1.
            // Example: "rgb(0.5, 300, 10)" gives red 127.5, then the range check below turns green
            // 300 into 255.
            if (r > 0f && r < 1f) r *= 255f
            if (g > 0f && g < 1f) g *= 255f
            if (b > 0f && b < 1f) b *= 255f
        }

        // Any channel outside 0..255, negatives included, is forced to 255 rather than clamped to
        // the nearer end.
        r = if (r >= 0 && r <= 255) r else 255f
        g = if (g >= 0 && g <= 255) g else 255f
        b = if (b >= 0 && b <= 255) b else 255f

        // Float channels are truncated by toInt, so 127.5 becomes 127.
        val result = Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
        colorCache[color] = result
        return result
    }

    /**
     * With a usable pressed colour, the ripple is drawn in that colour over a solid mainColor
     * layer with no mask; an unparsable pressed colour falls back to a transparent ripple.
     */
    fun applyRippleBackground(mainColor: String, pressedColor: String, view: View) {
        val color = parseColor(mainColor, Color.TRANSPARENT)
        if (!TextUtils.isEmpty(pressedColor) && "null" != pressedColor) {
            val colors = solidColorStateList(parseColor(pressedColor, Color.TRANSPARENT))
            val drawable = solidColorDrawable(color)

            val backgroundDrawable = RippleDrawable(colors, drawable, null)
            view.background = backgroundDrawable
        } else {
            view.setBackgroundColor(parseColor(mainColor, Color.TRANSPARENT))
        }
    }

    /**
     * Loads and applies image from path.
     *
     * @param imagePath    Path to any image file in bundle assets.
     * @param imagePressed Path to any image file in bundle assets.
     * @param view         View element to apply image.
     */
    fun loadBackgroundImage(imagePath: String?, imagePressed: String?, view: View?, theme: EventTheme?, onAppliedCallback: Runnable?) {
        // A null path or view is ignored silently, and no callback runs.
        if (imagePath == null) return

        if (view == null) return

        val themeToUse = if (theme != null) theme else eventTheme

        // The limit lives in the companion, so the EGL query runs once per process and
        // downscaleBitmap can read it later.
        if (maxTextureSize == null) {
            maxTextureSize = queryMaxTextureSize()
        }

        // BackgroundImageTask reads the view's size in its constructor; if the view is not laid
        // out yet, the display size is used.
        val task = BackgroundImageTask(view, themeToUse, onAppliedCallback)
        task.path = imagePath
        task.pressedPath = imagePressed

        task.execute()
    }

    /**
     * Supplies the per-region colour value written into each chunk that loadDrawable builds.
     */
    protected inner class NinePatchFactory {
        // Marks a nine-patch region that has no solid color
        val noColor: Int

        init {
            noColor = 1
        }
    }

    /**
     * Create a bitmap from file, optimized for fast fill by down-scaling the image to view bounds
     */
    private abstract inner class ImageLoadTask(width: Int, height: Int, private var theme: EventTheme?) : AsyncTask<Void, Any?, Drawable?>() {

        /**
         * Nullable so the subclass constructor can replace them through setWidth and setHeight
         * before the task runs.
         */
        private var width: Int? = width
        private var height: Int? = height

        var path: String? = null
        var pressedPath: String? = null

        private var filterColor: String? = null
        private var isError = false

        private var deviceType: String? = null

        init {
            PrireRoApplication.instance
            this.deviceType = "phone"
        }

        /**
         * The pressed image is optional; when it fails to load, only the main drawable is
         * returned.
         */
        override fun doInBackground(vararg params: Void): Drawable? {
            val mainDrawable: Drawable? = loadDrawable(path, this.width, this.height)

            if (!TextUtils.isEmpty(filterColor)) {
                applyColorFilter(mainDrawable, filterColor)
            }

            if (pressedPath != null) {
                val pressedDrawable = loadDrawable(pressedPath, this.width, this.height)

                if (!TextUtils.isEmpty(filterColor)) {
                    applyColorFilter(pressedDrawable, filterColor)
                }
                if (pressedDrawable == null) return mainDrawable!!

                // StateListDrawable uses the first state set that matches, so the empty set, which
                // matches every state, must be added last or it would hide the pressed and
                // selected images.
                val d = StateListDrawable()
                d.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
                d.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
                d.addState(intArrayOf(), mainDrawable)
                return d
            } else {
                return mainDrawable!!
            }
        }

        protected fun setWidth(width: Int?) {
            this.width = width
        }

        protected fun setHeight(height: Int?) {
            this.height = height
        }

        override fun onError(err: Throwable) {
            AppLog.e("Unable to parse image path: $path")
        }

        /**
         * Returns null when no candidate path opens. Names with an "_r" slice suffix become a
         * NinePatchDrawable; other images are decoded and downscaled to the task's size.
         */
        private fun loadDrawable(path: String?, newWidth: Int?, newHeight: Int?): Drawable? {
            val context = PrireRoApplication.instance
            val resolvedPath = resolveAssetName(path)
            val assetManager = context.resources.assets

            // For a theme that is not bundled, this is just resolvedPath, used without probing the
            // assets first.
            val fallback: String? =
                    if (!theme!!.isBundled)
                        arrayListOf(resolvedPath).firstOrNull()
                    else
                        null

            // Set by the first candidate path that can be opened from the assets
            var openedStream: InputStream? = null
            val supposedPathToProcess: String? =
                    if (this.theme!!.isBundled || fallback == null)
                        // Bundled themes try the "theme/" folder first, then the bare path; the
                        // first one that opens leaves its stream in openedStream.
                        arrayListOf("theme/" + resolvedPath, resolvedPath).firstOrNull { candidate ->
                            try {
                                openedStream = assetManager.open(candidate)
                                true
                            } catch (ex: Exception) {
                                false
                            }
                        }
                    else
                        fallback

            // openedStream is set inside the candidate search; otherwise the chosen path is opened
            // here. When no path was chosen or it does not open, no drawable is produced.
            val imageStream = openedStream ?: supposedPathToProcess?.let {
                try {
                    assetManager.open(it)
                } catch (ex: IOException) {
                    null
                }
            } ?: return null

            // Slice points encoded in the file name turn the image into a nine-patch
            // Matched against expressions like "bg_respace_r800x600x500x100.jpg", where top left bottom right are slice points
            val m = bitmapSizePattern.matcher(path)

            val drawable: Drawable
            val options = BitmapFactory.Options()

            // With inJustDecodeBounds set, only the width and height are read and no pixel memory
            // is allocated.
            if (m.matches()) {
                options.inJustDecodeBounds = true
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

                BitmapFactory.decodeStream(imageStream, null, options)

                // This stream has been consumed by the bounds pass, so the file is opened again
                // below for the pixel decode.
                imageStream.close()

                val imgHeight = options.outHeight
                val imgWidth = options.outWidth

                // Each group needs at least one digit to match, so these are never null once
                // matches() succeeded.
                val cutOffTop = if (m.group(1) == null) 0 else Integer.parseInt(m.group(1))
                val cutOffLeft = if (m.group(2) == null) 0 else Integer.parseInt(m.group(2))
                val cutOffBottom = if (m.group(3) == null) 0 else Integer.parseInt(m.group(3))
                val cutOffRight = if (m.group(4) == null) 0 else Integer.parseInt(m.group(4))

                val imageStreamA = assetManager.open(supposedPathToProcess!!)

                // All four slice points at zero, as in "_r0x0x0x0", skip the nine-patch and give a
                // plain bitmap at full size.
                if (cutOffTop + cutOffRight + cutOffBottom + cutOffLeft > 0) {
                    var adjustedCutoffRight = cutOffRight
                    var adjustedCutoffLeft = cutOffLeft

                    // Left and right are offsets from each edge. If they overlap, the stretch band
                    // shrinks to one pixel at the centre: width 100, left 60, right 50 gives 111 >
                    // 100, so left 49 and right 50. Otherwise right becomes a coordinate: width
                    // 200, right 30 gives 170.
                    if (adjustedCutoffRight != 0 && adjustedCutoffLeft != 0 && adjustedCutoffLeft + adjustedCutoffRight + 1 > imgWidth) {
                        adjustedCutoffLeft = (imgWidth - 1) / 2
                        adjustedCutoffRight = adjustedCutoffLeft + 1
                    } else {
                        adjustedCutoffRight = imgWidth - adjustedCutoffRight
                    }

                    var adjustedCutoffTop = cutOffTop
                    var adjustedCutoffBottom = cutOffBottom

                    // Same rule vertically: height 100, top 10, bottom 10 keeps top 10 and turns
                    // bottom into 90.
                    if (adjustedCutoffTop != 0 && adjustedCutoffBottom != 0 && adjustedCutoffTop + adjustedCutoffBottom + 1 > imgHeight) {
                        adjustedCutoffTop = (imgHeight - 1) / 2
                        adjustedCutoffBottom = adjustedCutoffTop + 1
                    } else {
                        adjustedCutoffBottom = imgHeight - adjustedCutoffBottom
                    }

                    // Now decode pixels; the same options object still carries ARGB_8888 from the
                    // bounds pass.
                    options.inJustDecodeBounds = false

                    // The Rect here is decodeStream's outPadding argument, so the whole image is
                    // decoded; the adjusted values act only as the div positions written below.
                    val croppedImage = BitmapFactory.decodeStream(imageStreamA, Rect(adjustedCutoffLeft, adjustedCutoffTop, adjustedCutoffRight, adjustedCutoffBottom), options)

                    val freeArea = ninePatchFactory
                    // 84 bytes: 4 header bytes, 7 ints of offsets and padding (28), 4 div ints
                    // (16) and 9 colour ints (36). Two x divs and two y divs give a 3 by 3 grid,
                    // which is why nine colours follow.
                    val buff = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
                    // header: deserialized flag, number of x divs, number of y divs, number of colors
                    buff.put(1.toByte())
                    buff.put(2.toByte())
                    buff.put(2.toByte())
                    buff.put(9.toByte())

                    // x divs offset, y divs offset, padding left, right, top, bottom and colors offset
                    buff.putInt(0)
                    buff.putInt(0)
                    buff.putInt(0)
                    buff.putInt(0)
                    buff.putInt(0)
                    buff.putInt(0)
                    buff.putInt(0)

                    // left
                    buff.putInt(adjustedCutoffLeft)

                    // right
                    buff.putInt(adjustedCutoffRight)

                    // top
                    buff.putInt(adjustedCutoffTop)

                    // bottom
                    buff.putInt(adjustedCutoffBottom)

                    // one color per region
                    buff.putInt(freeArea.noColor)
                    buff.putInt(freeArea.noColor)
                    buff.putInt(freeArea.noColor)
                    buff.putInt(freeArea.noColor)
                    buff.putInt(freeArea.noColor)
                    buff.putInt(freeArea.noColor)
                    buff.putInt(freeArea.noColor)
                    buff.putInt(freeArea.noColor)
                    buff.putInt(freeArea.noColor)

                    // NinePatchDrawable reads the chunk in native byte order, matching the
                    // buffer's order; the empty Rect sets no padding.
                    drawable = NinePatchDrawable(context.resources, croppedImage, buff.array(), Rect(), supposedPathToProcess)

                } else {
                    drawable = BitmapDrawable(context.resources, BitmapFactory.decodeStream(imageStreamA))
                }

                imageStreamA.close()

            } else {
                // The image is decoded at full size first; downscaleBitmap then builds a smaller
                // copy from it.
                val screenBitmap = BitmapFactory.decodeStream(imageStream, Rect(), options)

                // Both sizes are non-null here because BackgroundImageTask fills them from the
                // view or the display.
                val scaledScreenBitmap = downscaleBitmap(screenBitmap, newWidth!!, newHeight!!)
                drawable = BitmapDrawable(context.resources, scaledScreenBitmap)

            }

            // Closed here for the plain-bitmap path.
            imageStream.close()
            drawable.setDither(true)
            return drawable
        }
    }

    /**
     * Keeps the view and callback so onSuccess can apply the drawable and notify the caller
     * afterwards.
     */
    private inner class BackgroundImageTask internal constructor(view: View, theme: EventTheme?, callback: Runnable?) : ImageLoadTask(view.width, view.height, theme) {
        private var targetView: View?
        private var callback: Runnable?

        init {
            // A view with width 0 has not been laid out, so the full display size becomes the
            // target for both dimensions.
            if (view.width == 0) {
                val display = (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                val size = Point()
                display.getSize(size)

                setWidth(size.x)
                setHeight(size.y)
            }
            targetView = view
            this.callback = callback
        }

        /**
         * A null drawable, from an asset that could not be opened, leaves the view unchanged and
         * the callback is not run.
         */
        override fun onSuccess(o: Drawable?) {
            val result = o ?: return

            if (targetView == null) return

            try {
                // Setting a background that has padding, such as a nine-patch, changes the view's
                // padding, so the original values are saved here and restored after the drawable
                // is set.
                val initialPadding = Rect(targetView!!.paddingLeft, targetView!!.paddingTop, targetView!!.paddingRight, targetView!!.paddingBottom)

                // Only plain bitmaps whose path ends with "tiled" repeat in both directions
                // instead of stretching.
                if (result is BitmapDrawable && path!!.endsWith("tiled")) {
                    result.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                }

                // ImageButton is excluded so it gets the image as its background, as other views
                // do.
                if (targetView is ImageView && targetView !is ImageButton) {
                    // When the view carries a number under the animate_image tag, the image fades
                    // in from transparent over that many milliseconds.
                    val fadeDuration = CouchTyper.toNumber(targetView!!.getTag(R.id.animate_image))
                    if (fadeDuration != null) {
                        val td = TransitionDrawable(arrayOf<Drawable>(ColorDrawable(Color.TRANSPARENT), result))
                        (targetView as ImageView).setImageDrawable(td)
                        td.startTransition(fadeDuration.toInt())
                    } else {
                        (targetView as ImageView).setImageDrawable(result)
                    }
                } else {
                    setBackground(result, targetView!!)
                }

                // Restores the padding saved above before the callback runs, so the callback sees
                // the view's original padding.
                targetView!!.setPadding(initialPadding.left, initialPadding.top, initialPadding.right, initialPadding.bottom)
                callback?.run()
            } catch (ex: Exception) {
                AppLog.e(ex, "At setting image for view: $targetView")
            }
        }
    }

    /**
     * An unparsable colour leaves the drawable's colour as it was and logs a warning.
     */
    fun setMainColor(drawable: GradientDrawable, mainColor: String?) {
        if (!TextUtils.isEmpty(mainColor) && "null" != mainColor) {
            parseColorOrNull(mainColor)?.let { drawable.setColor(it) } ?: AppLog.warn("main color for drawable was not set")
        }
    }

    /**
     * Without a usable pressed colour nothing changes, even if a selected colour is given.
     */
    fun setStateColors(gradient: GradientDrawable, pressedColor: String?, selectedColor: String?) {
        val pressedColorRes = parseColorOrNull(pressedColor)
        val selectedColorRes = parseColorOrNull(selectedColor)

        pressedColorRes ?: return

        selectedColorRes?.let { selectedColorRes ->
            // Pressed and selected take the selected color and every other state pressedColor, on
            // the gradient itself, which the caller shows.
            val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), StateSet.WILD_CARD)
            gradient.setColor(ColorStateList(states, intArrayOf(selectedColorRes, selectedColorRes, pressedColorRes)))
        } ?: gradient.setColor(pressedColorRes)
    }

    /**
     * The old filter is cleared before the new one is set, then the drawable is invalidated so it
     * redraws; MULTIPLY tints the image by the colour.
     */
    fun applyColorFilter(d: Drawable?, color: String?) {
        parseColorOrNull(color)?.let { d!!.setColorFilter(null); d.setColorFilter(it, PorterDuff.Mode.MULTIPLY); d.invalidateSelf() }
    }

    /**
     * An empty foreground colour leaves the text colour untouched; an unparsable one becomes
     * black.
     */
    fun applyTextColor(foregroundColor: String?, selectedColor: String?, view: TextView) {
        if (TextUtils.isEmpty(foregroundColor)) return

        val foregroundColorResolved = parseColor(foregroundColor, Color.BLACK)

        if (!TextUtils.isEmpty(selectedColor)) {
            val selectedColorResolved = parseColor(selectedColor, Color.BLACK)

            // The colours line up by index with the state sets below: pressed and selected get the
            // selected colour, all others the foreground.
            val colors = intArrayOf(selectedColorResolved, selectedColorResolved, foregroundColorResolved)
            val states = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()// default
            )
            view.setTextColor(ColorStateList(states, colors))
        } else {
            view.setTextColor(foregroundColorResolved)
        }
    }


    /**
     * shadowOffset is "dx,dy" in dp, such as "2,3", turned into whole pixels. With no offset the
     * shadow sits at 0,0; a non-integer or one-value offset throws, which is caught and logged,
     * and no shadow is set.
     */
    fun applyTextShadow(shadowColor: String?, shadowOffset: String?, view: TextView) {
        if (TextUtils.isEmpty(shadowColor)) return

        try {
            parseColorOrNull(shadowColor)?.let { shadowColorResolved ->
                val offset = shadowOffset?.split(Regex(",")) ?: arrayListOf("0", "0")
                // The blur radius is fixed at 1.5 pixels.
                view.setShadowLayer(1.5f, DeviceUtils.dpToPx(offset[0].toInt().toFloat()).toInt().toFloat(), DeviceUtils.dpToPx(offset[1].toInt().toFloat()).toInt().toFloat(), shadowColorResolved)
            }
        } catch (ex: Exception) {
            AppLog.warn("Unable to parse text shadow information")
        }
    }

    companion object {

        private var helperInstance: ThemeHelper? = null
        /**
         * Stays null until the first loadBackgroundImage call, and is shared by every instance.
         */
        private var maxTextureSize: Int? = null

        /**
         * Gives Java callers a static getInstance(); instanceValue is the JVM name of the property
         * getter below, so the two don't clash.
         */
        @JvmStatic
        fun getInstance(): ThemeHelper = instance

        val instance: ThemeHelper
            @JvmName("instanceValue") get() {
                // Locking the companion makes the create-if-null check happen in one thread at a
                // time, so a single ThemeHelper is built. Building it reads both theme assets in
                // init, and an IOException there reaches the caller.
                synchronized(this) {
                    if (helperInstance == null) {
                        helperInstance = ThemeHelper()
                    }

                    return helperInstance as ThemeHelper
                }
            }

        fun setBackground(d: Drawable?, view: View) {
            @Suppress("DEPRECATION")
            view.background = d

        }

        /**
         * A null or negative size leaves the text size as it was; the value is read in dip.
         */
        fun setTextSize(size: Float?, view: TextView) {
            if (size != null && size >= 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            }
        }

        /**
         * One empty state set matches every state, so the list always answers this colour.
         */
        fun solidColorStateList(color: Int) = ColorStateList(arrayOf(IntArray(0)), intArrayOf(color))
        fun solidColorDrawable(color: Int) = ColorDrawable(color)

        /**
         * Requires maxTextureSize to be set, which loadBackgroundImage does before it starts any
         * task. The scale is a power of two.
         */
        fun downscaleBitmap(screenBitmap: Bitmap?, newWidth: Int, newHeight: Int): Bitmap {
            val sourceWidth = screenBitmap!!.width
            val sourceHeight = screenBitmap.height

            var scaleFactor = 1
            // Doubles the factor while halving again still leaves both sides above the target.
            // Example: 4000x3000 aimed at 1000x700 stops at 2, since 4000/4 = 1000 is not above
            // 1000, giving 2000x1500.
            while (sourceHeight / (scaleFactor shl 1) > newHeight && sourceWidth / (scaleFactor shl 1) > newWidth) {
                scaleFactor = scaleFactor shl 1
            }

            // Then doubles further while either side exceeds the GL limit; a limit of 0, from a
            // failed query, skips this loop.
            while (maxTextureSize!! > 0 && (sourceHeight / scaleFactor > maxTextureSize!! || sourceWidth / scaleFactor > maxTextureSize!!)) {
                scaleFactor = scaleFactor shl 1
            }

            val matrix = Matrix()
            matrix.postScale((1f / scaleFactor), (1f / scaleFactor))
            // Sampling is off (filter false), which is cheaper when shrinking by whole powers of
            // two.
            return Bitmap.createBitmap(screenBitmap, 0, 0, sourceWidth, sourceHeight, matrix, false)
        }

        /**
         * Creates a 64x64 offscreen pbuffer with an OpenGL ES 1 context only to read
         * GL_MAX_TEXTURE_SIZE, then tears the display, surface and context down. Any exception
         * returns 0.
         */
        private fun queryMaxTextureSize(): Int {
            var maxSize = 0
            try {
                val egl = EGLContext.getEGL() as EGL10

                val dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                egl.eglInitialize(dpy, IntArray(2))

                val configAttr = intArrayOf(
                        EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                        EGL10.EGL_LEVEL, 0,
                        EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                        EGL10.EGL_NONE
                )

                // Only the first matching config is requested and used.
                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfig = IntArray(1)
                egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig)

                val config = configs[0]
                val surfAttr = intArrayOf(
                        EGL10.EGL_WIDTH, 64,
                        EGL10.EGL_HEIGHT, 64,
                        EGL10.EGL_NONE
                )

                val surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr)

                val ctxAttrib = intArrayOf(
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                        EGL10.EGL_NONE
                )

                val ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib)
                egl.eglMakeCurrent(dpy, surf, surf, ctx)

                val maxSizeArray = IntArray(1)
                // glGetIntegerv needs a current context, which is why the surface and context were
                // made current just above.
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSizeArray, 0)

                // The context is released before the surface and context are destroyed and the
                // display terminated.
                egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                egl.eglDestroySurface(dpy, surf)
                egl.eglDestroyContext(dpy, ctx)
                egl.eglTerminate(dpy)

                maxSize = maxSizeArray[0]

            } catch (ex: Exception) { //nothing
            }

            return maxSize
        }

        @Suppress("NAME_SHADOWING")
        fun resolveAssetName(path: String?): String {
            val context = PrireRoApplication.instance
            val resolution = context.resources.displayMetrics.densityDpi

            var path: String = path!!
            val fileName = path.substring(path.lastIndexOf('/') + 1, path.length)

            val cuttedSymbol = '.'

            var extension: String? = null
            // A leading dot, as in ".hidden", does not count as an extension.
            if (fileName.indexOf(cuttedSymbol) > 0) {
                extension = fileName.substring(fileName.indexOf(cuttedSymbol) + 1, fileName.length)
            }

            val modifiedFileName: String
            val suffix = ""

            modifiedFileName = if (extension == null)
                fileName + suffix
            else
                fileName.replace(".$extension", "$suffix.$extension")

            // Replaces every occurrence of the file name in the path, not only the last segment.
            path = path.replace(fileName, modifiedFileName)
            return path
        }

        /**
         * Opens the named JSON asset and wraps its tree in an EventTheme flagged as bundled, the
         * flag loadDrawable uses to probe the "theme/" folder.
         */
        private fun loadTheme(name: String): EventTheme {
            val objectMapper = ObjectMapperFactory.getMapper()

            val stream = PrireRoApplication.instance
                    .resources
                    .assets
                    .open(name)

            val theme = EventTheme(objectMapper.readTree(stream), true)
            stream.close()

            return theme
        }
    }

    val containerTheme: EventTheme

    val defaultTheme: EventTheme

    /**
     * Both asset files are read when the singleton is created, so a missing file makes
     * construction throw.
     */
    init {
        this.containerTheme = loadTheme("container_theme.json")
        this.defaultTheme = loadTheme("theme.json")
    }
}
