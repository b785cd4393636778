/*
 * Applies a JSON theme to Android views, menus and toolbars by reading color, font, border, image
 * and layout keys from Jackson nodes. The usual path of a public method is to take the child named
 * by the selector when the node has that field, pass it through resolveNode to fold in device and
 * orientation overlays, then read plain keys such as background_color or font_color and hand them
 * to ThemeHelper or to view setters. resolveNode memoises its results in resolveCache, so device
 * conditions are sampled only on a cache miss and stay in effect until clearCache runs. When the
 * contrast helper's appearance is not Default, many methods use a ContrastModeColor instead of the
 * theme's color, often only when the caller passes one. cachedBackgroundColor is shared state
 * written by applyToolbarStyle and cacheBackgroundColor and read by currentBackgroundColor.
 */
package com.prirero.android.helpers

import com.viewpagerindicator.CirclePageIndicator
import o.PrireRoApplication
import android.util.TypedValue
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.Pair
import android.util.StateSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.models.enums.TextGravity
import com.prirero.android.models.enums.VerticalGravity
import com.prirero.android.utils.image.ScaleMode

import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import common.AppLog
import common.CheckboxDrawable
import common.CheckmarkDrawable
import androidx.core.content.ContextCompat
import o.DeviceUtils
import common.DisclosureDrawable
import common.ExpanderDrawable
import androidx.core.widget.ImageViewCompat
import common.LayoutUtils
import common.ProgressView
import common.RoundableImageView
import androidx.cardview.widget.CardView as ThemedCardView
import o.AppComponents

/**
 * Kotlin object, so its fields are initialised once, on first use of Themer.
 * PrireRoApplication.instance, the theme helper and the contrast helper are captured at that
 * moment and never read again, so the application instance has to exist before the first call.
 */
object Themer {

    private val themeHelper = ThemeHelper.getInstance()
    private val contrastHelper = AppComponents.getContrastModeHelper()
    /**
     * Used only by the Landscape and Portrait selector conditions, to read the current
     * orientation.
     */
    private val context = PrireRoApplication.instance
    private val TAG = Themer::class.java.simpleName.toString()
    /** The cached background color of the event. */
    private var cachedBackgroundColor: Int? = 0
    /**
     * Cache of resolved nodes. The flag tells whether the resolved node has to be resolved again.
     */
    private val resolveCache = ConcurrentHashMap<JsonNode, Pair<JsonNode?, Boolean>>()

    /**
     * Direct delegate to ThemeHelper.colorPrimary; it does not consult the contrast helper.
     */
    @JvmStatic
    fun getColorPrimary(): Int = themeHelper.colorPrimary

    /**
     * Provides the current background color of the theme.
     */
    @JvmStatic
    fun currentBackgroundColor(): Int? {
        // In contrast mode the contrast primary color wins, with the cached color as its fallback.
        // The !! cannot fail: the field starts at 0, applyToolbarStyle keeps the old value when
        // parsing yields null, and cacheBackgroundColor stores the non-null Int from parseColor.
        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default) {
            return contrastHelper.colorOrDefault( ContrastModeColor.Primary, cachedBackgroundColor!!)
        }
        return cachedBackgroundColor!!
    }

    /**
     * @param toJSON the element to override all property to.
     * @param withJSON the element to apply on top of toJSON. will not override existing property type
     * @return a merged copy if both are arrays or both are objects, withJSON if toJSON is missing, toJSON otherwise
     */
    @JvmStatic
    fun mergeJson(toJSON: JsonNode?, withJSON: JsonNode?): JsonNode? {
        // If overlay is empty return original.
        if (withJSON == null || withJSON.isMissingNode === true || withJSON.isNull === true) {
            // An absent overlay, whether Kotlin null, a MissingNode or a JSON null, leaves the
            // base as it is; the same base reference comes back, not a copy.
            return toJSON
        }

        // If no base return overlay
        if (toJSON == null || toJSON.isMissingNode === true) {
            // With no base the overlay object itself is returned, so later mutation of the result
            // also changes withJSON. mergeJson(List) reaches this case for its first element.
            return withJSON
        }

        // Both are Arrays,return merged
        if (toJSON.isArray === true && withJSON.isArray === true) {
            // Two arrays concatenate, base elements first: ["a","b"] merged with ["b"] gives
            // ["a","b","b"], duplicates kept. The base is deep-copied first, so toJSON is left
            // unchanged.
            return (toJSON as ArrayNode).deepCopy().addAll(withJSON as ArrayNode)
        }
        // Both are objects
        if (toJSON.isObject === true && withJSON.isObject === true) {
            // Clone the base
            val base = (toJSON as ObjectNode).deepCopy()
            val overlay = withJSON
            // Only fields present in the overlay are visited; base fields the overlay lacks
            // survive untouched in the copy.
            val fieldNames = overlay.fieldNames()
            while (fieldNames.hasNext() === true) {
                val fieldName = fieldNames.next()
                val firstValue = base.path(fieldName)
                val secondValue = overlay.path(fieldName)
                // Nested objects merge recursively, so {"card":{"a":1,"b":2}} under
                // {"card":{"b":3}} yields {"card":{"a":1,"b":3}}. If the recursive merge throws,
                // the error is logged and the base's nested object stays.
                if (firstValue.isObject === true && secondValue.isObject === true) {
                    try {
                        base.put(fieldName, mergeJson((firstValue as ObjectNode).deepCopy(), secondValue))
                    } catch (e: Exception) {
                        AppLog.logError(TAG, "Unable to merge json map")
                    }
                    continue
                }
                // Nested arrays concatenate the same way as top-level arrays.
                if (firstValue.isArray === true && secondValue.isArray === true) {
                    base.put(fieldName, (firstValue as ArrayNode).deepCopy().addAll(secondValue as ArrayNode))
                    continue
                }
                // An array or object in the base is replaced only by the same kind: with base
                // {"title":{"font_size":"14"}} and overlay {"title":"x"} the title object is kept.
                // Scalars, and keys the base lacks (path gives MissingNode, which is neither
                // kind), are overwritten or added, and so is an overlay object placed over a base
                // string.
                val hasDifferentTypes = firstValue.isArray === true && secondValue.isArray !== true || firstValue.isObject === true && secondValue.isObject !== true
                if (hasDifferentTypes === false) {
                    base.put(fieldName, secondValue)
                }
            }
            return base
        }
        // Mixed kinds or two scalars at the top level: the base wins, so merging text "a" with
        // text "b" returns "a".
        return toJSON
    }

    /**
     * @param jsons the different json to be merged in order
     * @return a cloned and merged json
     */
    @JvmStatic
    fun mergeJson(jsons: List<JsonNode>): JsonNode? {
        // Folds left to right, later nodes layered over earlier ones. An empty list returns
        // MissingNode; a one-element list returns that element itself, because the first step hits
        // the no-base case.
        var merged: JsonNode? = MissingNode.getInstance()
        for (json in jsons) {
            merged = mergeJson(merged, json)
        }
        return merged
    }

    /**
     * Turns a node holding contextual keys into the node that applies on this device. Each pass
     * looks the current node up in resolveCache, whose JsonNode keys compare by content. On a miss
     * a non-object is stored as final, while an object is copied, every key made of recognised
     * selector parts is removed, and each object value whose selectors all match is merged over
     * the copy. The result is cached with a flag saying whether anything merged, and a true flag
     * sends the merged node through another pass, so selector keys inside an overlay are resolved
     * too.
     */
    private fun resolveNode(node: JsonNode): JsonNode {
        // Keep resolving as long as contextual properties were applied
        var keepResolving = true
        var n: JsonNode? = node
        // Example on a tablet: {"font_size":"14","_tablet":{"font_size":"18"}} becomes
        // {"font_size":"18"} with flag true, then a second pass finds no selector key and stores
        // it with flag false, ending the loop. On a phone isTablet() is false, the _tablet key is
        // dropped unmerged, and the first pass yields {"font_size":"14"} with flag false.
        while (keepResolving) {
            val result: Pair<JsonNode?, Boolean>?
            // Lookup result
            if (resolveCache.containsKey(n!!)) {
                result = resolveCache[n]

                // Resolve node if not existing into cache
            } else if (n.isObject === false) {
                // Text, number, array and missing nodes cannot carry selector keys, so they are
                // their own result and end the loop.
                result = Pair.create<JsonNode?, Boolean>(n, false)
                resolveCache[n] = result

            } else {
                // Clone the node
                val base = (n as ObjectNode).deepCopy()
                // Handle contextual properties if any
                var wasContextual = false
                var contextual: JsonNode? = base
                // Removal goes through the fields() iterator of the copy; n itself is never
                // modified, which keeps it usable as the cache key stored below.
                val fieldNames = base.fields()
                while (fieldNames.hasNext() === true) {
                    val entry = fieldNames.next()

                    // Try to resolve an event Theme contextual property
                    val specifiers = ThemeSelector.selectorsFor(entry.key)
                    // Only keys that start with an underscore and contain at least one recognised
                    // part count. State keys such as _selected map to no selector and stay in the
                    // node.
                    if (specifiers.size > 0) {
                        // Just remove the node, match or not
                        fieldNames.remove()
                        val child = entry.value
                        // A selector key whose value is not an object is discarded without effect.
                        if (child != null && child.isObject === true) {
                            // Does every specifier on true?
                            var matched = true
                            // Selectors combine with AND: _tablet_landscape applies only when both
                            // Tablet and Landscape match, and any _ios part keeps the key from
                            // ever applying, as that condition is always false.
                            for (specifier in specifiers) {
                                if (specifier.matches() === false) {
                                    matched = false
                                    break
                                }
                            }
                            // Apply the contextual properties on top of the base
                            if (matched === true) {
                                // mergeJson copies the node built so far. Keys not yet
                                // visited are still in that copy, and the overlay itself may
                                // contain selector keys. Both are handled on the next pass.
                                contextual = mergeJson(contextual, child)
                                (contextual as ObjectNode).remove(entry.key)
                                wasContextual = true
                            }
                        }
                    }
                }
                // The flag is true only when at least one overlay merged; false marks a node that
                // needs no further pass.
                result = Pair.create<JsonNode?, Boolean>(contextual, wasContextual)
                resolveCache[n] = result
            }
            // Contextual node keep iterate over
            keepResolving = result!!.second
            n = result.first
        }
        return n!!
    }

    /**
     * @param selector path into theme json (exp: card, card/header)
     * @param node theme node or event theme node
     * @return a node resolved for theme or event theme, as if the path were as base
     */
    @JvmStatic
    fun nodeFor(selector: String, node: JsonNode): JsonNode {
        // The selector is looked up as a single field name of node, not split into a path. When
        // node lacks that field, node itself is resolved, so nodeFor("card", x) on a node without
        // card resolves x whole.
        val version = if (node.has(selector) === true) node.path(selector) else node
        return resolveNode(version)
    }

    /** The accent color: the contrast mode's primary color, else the navigation bar's color. */
    @JvmStatic
    fun getAccentColor(): Int = contrastHelper.colorOrDefault(ContrastModeColor.Primary, themeHelper.getNavigationBarColor())

    /**
     * Retrieve the background color value for the given theme key, or the provided default if none / can't be parsed.
     */
    @JvmStatic
    fun backgroundColorFor(selector: String, node: JsonNode, color:  ContrastModeColor): Int? {
        // Contrast mode is checked before the node is touched, so the theme is ignored entirely
        // there and white is the fallback contrast color. Otherwise DKGRAY is given to parseColor
        // as the fallback for background_color.
        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default) {
            return contrastHelper.colorOrDefault(color, Color.WHITE)
        }
        val version = if (node.has(selector) === true) node.path(selector) else node
        val resolved = resolveNode(version)
        return themeHelper.parseColor(resolved.path("background_color").asText(), Color.DKGRAY)
    }

    /**
     * Paints the toolbar and records the same color in cachedBackgroundColor, which
     * currentBackgroundColor then reports. An unparseable background_color leaves both the toolbar
     * and the cached value as they were, and a missing key does nothing. Contrast mode is not
     * consulted.
     */
    @JvmStatic
    fun applyToolbarStyle(selector: String, toolbar: Toolbar, node: JsonNode) {
        val version = if (node.has(selector) === true) node.path(selector) else node
        val resolved = resolveNode(version)
        if (resolved.has("background_color") === true) {
            val color = themeHelper.parseColorOrNull(resolved.path("background_color")
                    .asText())
            cachedBackgroundColor = color ?: cachedBackgroundColor
            color?.let {  toolbar.setBackgroundColor(it) } ?: return
        }
    }

    /**
     * Same caching as applyToolbarStyle without touching a view, but the node is resolved directly
     * with no selector step, and the value stored is whatever parseColor returns with DKGRAY as
     * its fallback.
     */
    @JvmStatic
    fun cacheBackgroundColor(node: JsonNode) {
        val resolved = resolveNode(node)
        if (resolved.has("background_color") === true) {
            cachedBackgroundColor = themeHelper.parseColor(resolved.path("background_color").asText(), Color.DKGRAY)
        }
    }

    /**
     * Alias of applyViewBackground; a ScrollView gets no special treatment.
     */
    @JvmStatic
    fun applyScrollStyle(selector: String, view: ScrollView, node: JsonNode, color:  ContrastModeColor?) {
        applyViewBackground(selector, view, node, color)
    }

    /**
     * Passes "" as the selector, which picks a child only if node has a field with exactly that
     * name; otherwise node itself is resolved.
     */
    @JvmStatic
    fun applyViewStyle(view: View, node: JsonNode, color:  ContrastModeColor?) {
        applyViewBackground("", view, node, color)
    }

    /**
     * Retrieve the background color value for the given theme key, or the provided default if none / can't be parsed.
     */
    @JvmStatic
    fun viewBackgroundColorFor(selector: String, node: JsonNode, color:  ContrastModeColor?): Int? {
        // Unlike backgroundColorFor, resolution happens before the contrast check, and contrast
        // mode applies only when a ContrastModeColor is passed. With null, the theme's
        // background_color is parsed with white as fallback.
        val version = if (node.has(selector) === true) node.path(selector) else node
        val resolved = resolveNode(version)

        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default && color != null) {
            return contrastHelper.colorOrDefault(color, Color.WHITE)
        }

        return themeHelper.parseColor(resolved.path("background_color").asText(), Color.WHITE)
    }

    /**
     * Sets a background in this priority: the contrast color when contrast mode is on and a color
     * is given; a stroked GradientDrawable when both background_color and border_color exist; a
     * ripple from background_color and its _selected value; otherwise a plain color with
     * TRANSPARENT as fallback. Any background_image is handed to ThemeHelper before the color
     * step, and hidden is applied last.
     */
    @JvmStatic
    fun applyViewBackground(selector: String?, view: View, node: JsonNode, color:  ContrastModeColor?) {
        // Resolve environment/device contextual selectors
        val version = if (node.has(selector) === true) node.path(selector) else node
        val resolved = resolveNode(version)
        // _selected survives resolveNode because it matches no ThemeSelector, so its properties
        // supply the selected-state colors and images below.
        val selectedProperties = resolved.path(SpecificThemeSelector.Selected.suffix)
        // Retrieve the target view child of the given
        val target: View
        // A card is styled through its first child, so image and color go on the content, while
        // hidden is still applied to the card itself.
        if (view is ThemedCardView) {
            try {
                target = (view as ViewGroup).getChildAt(0)
            } catch (e: Exception) {
                throw RuntimeException("CardView must have at least on child view")
            }
        } else {
            target = view
        }
        // Handle background image
        if (resolved.has("background_image") === true) {
            themeHelper.loadBackgroundImage(resolved.path("background_image").asText(),
                    selectedProperties.path("background_image").asText(), target, themeHelper.theme, null)
        }
        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default && color != null) {
            target.setBackgroundColor(contrastHelper.colorOrDefault(color, Color.WHITE))
        } else {
            if (resolved.has("background_color") && TextUtils.isEmpty(resolved.path("background_color").asText()) !== true) {
                // Handle outline style => border color
                if (resolved.has("border_color") === true) {
                    val uiGradientDrawable = GradientDrawable().mutate() as GradientDrawable

                    val border_width = resolved.path("border_width").asText()
                    if (TextUtils.isEmpty(border_width) === false) {
                        // Integer.parseInt accepts whole numbers only; text such as "1.5" throws
                        // NumberFormatException out of this method.
                        val borderWidth = Integer.parseInt(border_width)
                        uiGradientDrawable.cornerRadius = if (borderWidth > 0) borderWidth.toFloat() else 0.0f
                    }
                    if (resolved.has("background_color") === true) {
                        themeHelper.setStateColors(uiGradientDrawable, resolved.path("background_color").asText(),
                                selectedProperties.path("background_color").asText())
                    }
                    val strokeColor = themeHelper.parseColorOrNull(resolved.path("border_color").asText())
                    if (strokeColor != null) {
                        // The stroke is always 1dp converted to pixels, whatever border_width
                        // holds.
                        uiGradientDrawable.setStroke(DeviceUtils.dpToPx(1f).toInt(), strokeColor)
                    }
                    ThemeHelper.setBackground(uiGradientDrawable, target)
                } else {
                    val backgroundColor = themeHelper.parseColorOrNull(resolved.path("background_color").asText())
                    themeHelper.parseColorOrNull(selectedProperties.path("background_color").asText())
                    // If the main color cannot be parsed the method returns here, so hidden is not
                    // applied in that case.
                    if (backgroundColor == null) {
                        return
                    }
                    themeHelper.applyRippleBackground(resolved.path("background_color").asText(), selectedProperties.path("background_color").asText(), target)
                }
            } else {
                // Without a non-empty background_color, the outer view, not the card's child, gets
                // the color parseColor returns for null text, with TRANSPARENT as fallback.
                val color = themeHelper.parseColor(null, Color.TRANSPARENT)
                view?.setBackgroundColor(color)
            }
        }
        applyVisibility(view, resolved)
    }

    /**
     * Rounded 10dp background in a single color, with no selected state, border, contrast handling
     * or visibility.
     */
    @JvmStatic
    fun applyViewBackgroundDrawable(selector: String, view: View, node: JsonNode) {
        // Resolve environment/device contextual selectors
        val version = if (node.has(selector) === true) node.path(selector) else node
        val resolved = resolveNode(version)

        if (resolved.has("background_color") === true) {
            val uiGradientDrawable = (GradientDrawable().mutate() as GradientDrawable)
            uiGradientDrawable.cornerRadius = DeviceUtils.dpToPx(10f)
            themeHelper.setMainColor(uiGradientDrawable, resolved.path("background_color").asText())
            view.setBackground(uiGradientDrawable)
        }
    }

    /** @return true if the view was hidden */
    private fun applyVisibility(view: View, node: JsonNode): Boolean {
        // Parsed with Boolean.parseBoolean, so only "true" in any letter case hides the view;
        // "false", "1" or "yes" make it VISIBLE, and a missing key leaves visibility unchanged. A
        // JSON boolean true also hides, as its asText is "true".
        if (node.has("hidden") === true) {
            if (java.lang.Boolean.parseBoolean(node.path("hidden").asText())) {
                view.setVisibility(View.GONE)
                return true
            } else {
                view.setVisibility(View.VISIBLE)
            }
        }
        return false
    }

    /**
     * No selector step; node is resolved as given. bottom_border_color wins; otherwise the nested
     * list.separator_color is passed as both the normal and the selected color.
     */
    @JvmStatic
    fun applyDividerStyle(view: View, node: JsonNode) {
        val resolved = resolveNode(node)
        val selectedProperties = resolved.path(SpecificThemeSelector.Selected.suffix)
        if (resolved.has("bottom_border_color") === true) {
            themeHelper.applyRippleBackground(resolved.path("bottom_border_color").asText(), selectedProperties.path("bottom_border_color").asText(), view)
        } else if (resolved.has("list") === true && resolved.path("list").has("separator_color") === true) {
            themeHelper.applyRippleBackground(resolved.path("list").path("separator_color").asText(), resolved.path("list").path("separator_color").asText(), view)
        }
        applyVisibility(view, resolved)
    }

    /**
     * Builds the button background from border and color keys: with border_color, a rounded
     * stroked shape or a pressed/selected StateListDrawable; with only background_color, a
     * RippleDrawable. background_image is loaded afterwards in either case, and neither contrast
     * mode nor hidden is consulted.
     */
    @JvmStatic
    fun applyButtonStyle(selector: String, button: Button, nodeParam: JsonNode) {
        var node = nodeParam
        // Resolve environment/device contextual selectors
        if (node.has(selector) === true) {
            node = node.path(selector)
        }
        val resolved = resolveNode(node)
        val selectedProperties = resolved.path(SpecificThemeSelector.Selected.suffix)
        // Resolve title if any
        if (node.has("title") === true) {
            applyTextStyle(selector, button, node.path("title"), null)
        }
        var colorDrawable: Drawable? = null
        if (resolved.has("border_color") === true) {
            val border_width = resolved.path("border_width").asText()
            var borderWidth = 0
            if (TextUtils.isEmpty(border_width) === false) {
                // Whole numbers only; other text throws NumberFormatException. A missing
                // border_width leaves 0.
                borderWidth = Integer.parseInt(border_width)
            }

            if (resolved.has("background_color") === true) {
                val themeHelper = Themer.themeHelper
                val themeBackground = resolved.path("background_color").asText()
                val themeBackgroundSelected = selectedProperties.path("background_color").asText()
                val strokeColor = resolved.path("border_color").asText()

                val borderWidthDp = DeviceUtils.dpToPx(borderWidth.toFloat()).toInt()

                val backgroundColor: Int? = if (TextUtils.isEmpty(themeBackground) === false) {
                    themeHelper.parseColorOrNull(themeBackground)
                } else null

                val backgroundColorSelected: Int? = if (TextUtils.isEmpty(themeBackgroundSelected) === false) {
                    themeHelper.parseColorOrNull(themeBackgroundSelected)
                } else null

                val strokeColorInt: Int? = if (TextUtils.isEmpty(strokeColor) === false) {
                    themeHelper.parseColorOrNull(strokeColor)
                } else null

                val onepx = DeviceUtils.dpToPx(1f).toInt()

                // Pressed and selected share pressShape. StateListDrawable picks the first entry
                // whose states match, so the WILD_CARD fallback has to be added last, or it would
                // shadow the other two.
                if (backgroundColor != null && backgroundColorSelected != null) {

                    val normalShape = GradientDrawable().mutate() as GradientDrawable
                    normalShape.setColor(backgroundColor)

                    if (strokeColorInt != null) {
                        normalShape.setStroke(onepx, strokeColorInt)
                    }

                    normalShape.cornerRadius = borderWidthDp.toFloat()

                    // Cloning through constantState and mutating gives a separate drawable, so
                    // setColor below changes only the pressed shape and not normalShape.
                    val pressShape = normalShape.constantState!!.newDrawable().mutate()
                    val drawable = pressShape as GradientDrawable
                    drawable.setColor(backgroundColorSelected)
                    if (strokeColorInt != null) {
                        drawable.setStroke(onepx, strokeColorInt)
                    }
                    drawable.cornerRadius = borderWidthDp.toFloat()

                    colorDrawable = StateListDrawable()
                    colorDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressShape)
                    colorDrawable.addState(intArrayOf(android.R.attr.state_selected), pressShape)
                    colorDrawable.addState(StateSet.WILD_CARD, normalShape)
                }

                else if (backgroundColor != null) {
                    // Only the normal color parsed, so the result is one rounded shape with no
                    // state list. If neither color parsed, colorDrawable stays null and is still
                    // passed on.
                    val normalShape = GradientDrawable().mutate() as GradientDrawable
                    normalShape.setColor(backgroundColor)
                    normalShape.cornerRadius = borderWidthDp.toFloat()
                    colorDrawable = normalShape
                }


            } else {
                // border_color without background_color gives an outline-only drawable whose
                // stroke width is border_width in dp.
                val strokeColor = resolved.path("border_color").asText()
                val primaryDrawable = GradientDrawable().mutate() as GradientDrawable

                val themeHelper = Themer.themeHelper
                val strokeColorInt = themeHelper.parseColorOrNull(strokeColor)
                if (strokeColorInt != null) {
                    primaryDrawable.setStroke(DeviceUtils.dpToPx(borderWidth.toFloat()).toInt(), strokeColorInt)
                }
                colorDrawable = primaryDrawable
            }
            ThemeHelper.setBackground(colorDrawable, button)
        } else if (resolved.has("background_color") === true) {
            // Whole numbers only, read as dp; a missing or empty corner_radius gives square
            // corners.
            val corner_radius = resolved.path("corner_radius").asText()
            val corner_radius_int = if (TextUtils.isEmpty(corner_radius) === false) Integer.parseInt(corner_radius) else 0
            val themeHelper = Themer.themeHelper
            // background_color must parse here; unreadable text makes the !! throw
            // NullPointerException.
            val backgroundColor = themeHelper.parseColorOrNull(resolved.path("background_color").asText())!!
            val backgroundColorPressed = themeHelper.parseColor(selectedProperties.path("background_color").asText(), backgroundColor)
            // One empty state set matches every state, so the ripple always uses the pressed
            // color, which parseColor computes from _selected with the normal color as fallback.
            val colorStateList = ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(backgroundColorPressed)
            )
            val shape = GradientDrawable().mutate() as GradientDrawable
            shape.setColor(backgroundColor)
            shape.cornerRadius = DeviceUtils.dpToPx(corner_radius_int.toFloat()).toInt().toFloat()
            val rippleDrawable = RippleDrawable(
                    colorStateList,
                    shape,
                    null
            )
            button.background = rippleDrawable
        }
        // Check if background image is configured
        if (resolved.has("background_image") === true) {
            // Runs after the color branches, for any combination of border and background keys.
            themeHelper.loadBackgroundImage(resolved.path("background_image").asText(), selectedProperties.path("background_image").asText(), button, themeHelper.theme, null)
        }
    }

    /** The colour of a selected tab's background: the navigation bar's. */
    @JvmStatic
    fun getSelectedTabColor(): Int = navigationBarColor() ?: Color.WHITE

    /**
     * Returns ThemeHelper's navigation bar color when the default theme's
     * navigation_bar.background_color parses to white; any other color returns Color.WHITE.
     * Example: "#FFFFFF" gives getNavigationBarColor(), "#003366" gives white.
     */
    @JvmStatic
    fun navigationBarColor(): Int? = run {
        // If the theme's navigation bar color is white, use the default navigation bar color
        if (themeHelper.parseColor(themeHelper.theme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE) == Color.WHITE) {
            themeHelper.getNavigationBarColor()
        } else {
            Color.WHITE
        }
    }

    /**
     * Tints a MaterialButton instead of replacing its background drawable, keeping the Material
     * shape. The normal color falls back to the prirero_orange resource, and the pressed color is
     * parsed from _selected with the normal color as fallback. A present but unparseable
     * tint_color makes the !! throw.
     */
    @JvmStatic
    fun applyButtonColors(path: String, button: MaterialButton, nodeParam: JsonNode) {
        val node = if (nodeParam.has(path)) nodeParam.path(path) else nodeParam
        val resolved = resolveNode(node)
        val selectedProperties: JsonNode = resolved.path(SpecificThemeSelector.Selected.suffix)

        // Resolve title if any
        if (node.has("title")) {
            applyTextStyle(path, button, node.path("title"), null)
        }

        if (resolved.has("background_color")) {
            val themeHelper = Themer.themeHelper
            val backgroundColorRes = ContextCompat.getColor(button.context, R.color.prirero_orange)
            val backgroundColor: Int = themeHelper.parseColor(resolved.path("background_color").asText(), backgroundColorRes)
            val backgroundColorSelected: Int = selectedProperties?.path("background_color")?.asText()?.let { themeHelper.parseColor(it, backgroundColor) } ?: backgroundColor

            // The pressed entry precedes the empty state set, which matches anything and would
            // otherwise always win.
            val colorStateList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                    intArrayOf(backgroundColorSelected, backgroundColor)
            )
            button.backgroundTintList = colorStateList
        }

        if (resolved.has("tint_color")) {
            val themeHelper = Themer.themeHelper
            val tintColorStr = resolved.path("tint_color").asText()
            val tintColor: Int = themeHelper.parseColorOrNull(tintColorStr)!!
            button.iconTint = ColorStateList.valueOf(tintColor)
        }
    }

    /**
     * Ripple background from background_color and its _selected value, plus a 1dp divider in
     * separator_color. No contrast or visibility handling.
     */
    @JvmStatic
    fun applyListViewStyle(selector: String, view: ListView, node: JsonNode) {
        val version = if (node.has(selector)) node.path(selector) else node
        val resolved = resolveNode(version)
        val selectedProperties = resolved.path(SpecificThemeSelector.Selected.suffix)

        if (resolved.has("background_color")) {
            themeHelper.applyRippleBackground(resolved.path("background_color").asText(), selectedProperties.path("background_color").asText(), view)
        }
        if (resolved.has("separator_color")) {
            view.dividerHeight = DeviceUtils.dpToPx(1f).toInt()
            // ListView.setDivider takes the drawable's intrinsic height as the divider height, so
            // setSize gives the shape 1dp to agree with dividerHeight.
            val uiGradientDrawable = GradientDrawable().mutate() as GradientDrawable
            uiGradientDrawable.setSize(DeviceUtils.dpToPx(1f).toInt(), DeviceUtils.dpToPx(1f).toInt())
            themeHelper.setMainColor(uiGradientDrawable, resolved.path("separator_color").asText())
            view.divider = uiGradientDrawable
        }
    }

    /**
     * Contrast mode with a color given returns early with a flat color; otherwise a ripple from
     * background_color, and nothing at all when that key is missing.
     */
    @JvmStatic
    fun applyRecyclerBackground(selector: String, view: RecyclerView, node: JsonNode, color:  ContrastModeColor?) {
        // Resolve environment/device contextual selectors
        val version = if (node.has(selector) === true) node.path(selector) else node
        val resolved = resolveNode(version)
        val selectedProperties = resolved.path(SpecificThemeSelector.Selected.suffix)

        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default && color != null) {
            view.setBackgroundColor(contrastHelper.colorOrDefault(color, Color.WHITE))
            return
        }

        if (resolved.has("background_color")) {
            themeHelper.applyRippleBackground(resolved.path("background_color").asText(), selectedProperties.path("background_color").asText(), view)
        }
    }

    @JvmStatic
    fun applyImageStyle(selector: String, imageView: ImageView, node: JsonNode) {
        // Resolve environment/device contextual selectors
        val version = if (node.has(selector) === true) node.path(selector) else node
        val resolved = resolveNode(version)

        // If ScaleMode.fromString returns null for the text, the !! throws.
        if (resolved.has("scale_mode")) {
            imageView.scaleType = ScaleMode.fromString(resolved.path("scale_mode").asText())!!.scaleType
        }
        if (resolved.has("padding")) {
            // padding is a fraction of the view's laid-out height, applied on all four sides once
            // the height is known: 0.1 with a height of 200px gives 20px on each side. If toFloat
            // yields null, padding is skipped.
            val imagePadding = CouchTyper.toFloat(resolved.path("padding").asText())
            if (imagePadding != null) {
                LayoutUtils.awaitLayoutHeight(imageView, object : LayoutUtils.HeightListener {
                    override fun onHeightKnown(height: Int) {
                        val pad = (height * imagePadding).toInt()
                        imageView.setPadding(pad, pad, pad, pad)
                    }
                })
            }
        }

        if (resolved.has("icons_color")) {
            val iconsColor = resolved.path("icons_color")
            // The tint applies only when icons_color.enabled is true and a color is present; a
            // color that does not parse throws from the !!.
            if (iconsColor.path("enabled").asBoolean(false) && iconsColor.has("color")) {

                val tintColor: String = iconsColor.path("color").asText("#000000")
                ImageViewCompat.setImageTintList(
                        imageView,
                        ColorStateList.valueOf(themeHelper.parseColorOrNull(tintColor)!!)
                )
            }
        }

        // corner_radius is read as dp; is_rounded true makes the image oval, while false does not
        // turn an earlier oval off.
        if (imageView is RoundableImageView) {

            if (resolved.has("corner_radius")) {
                imageView.setCornerRadius(DeviceUtils.dpToPx(resolved["corner_radius"].asInt().toFloat()))
            }

            if (resolved.has("is_rounded") && resolved["is_rounded"].asBoolean()) {
                imageView.setOval(true)
            }
        }

        applyVisibility(imageView, resolved)
    }

    /**
     * Same enabled and color rule as applyImageStyle, but returns the color, with WHITE as parse
     * fallback, or null when disabled or absent.
     */
    @JvmStatic
    fun iconsColorFor(selector: String, node: JsonNode): Int? {
        val version = if (node.has(selector)) node.path(selector) else node
        val resolved = resolveNode(version)

        if (resolved.has("icons_color")) {
            val iconsColor = resolved.path("icons_color")
            if (iconsColor.path("enabled").asBoolean(false) && iconsColor.has("color")) {

                val tintColor: String = iconsColor.path("color").asText("#000000")

                return themeHelper.parseColor(tintColor, Color.WHITE)
            }
        }
        return null
    }

    /**
     * Tints every top-level item icon; submenu items are not visited and items without an icon are
     * skipped. Outside contrast mode the tint is the default theme's
     * navigation_bar.title.font_color.
     */
    @JvmStatic
    fun applyMenuIconTint(menu: Menu, color:  ContrastModeColor?) {
        val tint = if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default && color != null) {
            contrastHelper.colorOrDefault(color, Color.WHITE)
        } else {
            themeHelper.parseColor(themeHelper.theme.default.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
        }

        for (i in 0 until menu.size()) {
            val icon = menu.getItem(i).icon ?: continue
            icon.mutate()    // make sure the tint is applied to the right instance
            icon.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Single-item form of applyMenuIconTint with the same color rule; an item without an icon is
     * left alone.
     */
    @JvmStatic
    fun applyMenuItemIconTint(item: MenuItem, color:  ContrastModeColor?) {
        val icon = item.icon ?: return
        val tint: Int = if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default && color != null) {
            contrastHelper.colorOrDefault(color, Color.WHITE)
        } else {
            themeHelper.parseColor(themeHelper.theme.default.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
        }
        icon.mutate()    // make sure the tint is applied to the right instance
        icon.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * A null view is ignored. The contrast branch needs no null check on color because the
     * parameter is non-null. The three child views are looked up by SearchView's ids, and a
     * missing one makes the !! throw.
     */
    @SuppressLint("EnsureSearchViewSearchIconIdIsCorrect")
    @JvmStatic
    fun applySearchViewStyle(view: SearchView?, color:  ContrastModeColor) {
        if (view == null) {
            return
        }
        val tint = if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default) {
            contrastHelper.colorOrDefault(color, Color.WHITE)
        } else {
            themeHelper.parseColor(themeHelper.theme.default.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
        }
        view.findViewById<ImageView>(R.id.search_button)!!.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
        view.findViewById<ImageView>(R.id.search_close_btn)!!.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
        val editText: TextView = view.findViewById<EditText>(R.id.search_src_text)!!
        editText.setTextColor(tint)
        editText.setHintTextColor(tint)
    }

    /**
     * Styles the text first, then the background from the arguments rather than the theme, using
     * only the theme's corner_radius. With corner_radius, borderColor fills the rounded shape
     * through setMainColor, backgroundColor becomes a 1dp stroke, and codeColor or else white sets
     * the text color. Without it, borderColor is the flat background, else transparent.
     */
    @JvmStatic
    fun applyTextViewBackground(selector: String, view: TextView, node: JsonNode, borderColor: String?, backgroundColor: String?, codeColor: String?) {
        // Apply text style
        Themer.applyTextStyle(selector, view, node, null)

        // Resolve environment/device contextual selectors
        val version = if (node.has(selector)) node.path(selector) else node
        val resolved = Themer.resolveNode(version)
        if (resolved.has("corner_radius")) {
            val uiGradientDrawable = (GradientDrawable().mutate() as GradientDrawable)
            val corner_radius = resolved.path("corner_radius").asText()
            // Whole numbers only, read as dp; other text throws NumberFormatException.
            val corner_radius_dpi = if (TextUtils.isEmpty(corner_radius) === false) Integer.parseInt(corner_radius) else 0
            uiGradientDrawable.cornerRadius = DeviceUtils.dpToPx(corner_radius_dpi.toFloat()).toInt().toFloat()
            if (TextUtils.isEmpty(borderColor) === false) {
                themeHelper.setMainColor(uiGradientDrawable, borderColor)
            }
            if (TextUtils.isEmpty(backgroundColor) === false) {
                themeHelper.parseColorOrNull(backgroundColor)?.let { colorInt ->
                    return@let (uiGradientDrawable).setStroke(DeviceUtils.dpToPx(1f).toInt(), colorInt)
                }
            }
            if (TextUtils.isEmpty(codeColor) === false) {
                themeHelper.applyTextColor(codeColor, null, view)
            } else {
                // Overrides whatever font_color applyTextStyle set above.
                view.setTextColor(Color.WHITE)
            }
            ThemeHelper.setBackground(uiGradientDrawable, view)
        } else {
            if (TextUtils.isEmpty(borderColor) === false) {
                val myColor = themeHelper.parseColor(borderColor, Color.TRANSPARENT)
                view?.setBackgroundColor(myColor)
            } else {
                view.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Shown only when the view exists and disclosure_color parses; otherwise a non-null view is
     * hidden.
     */
    @JvmStatic
    fun applyDisclosureIndicator(selector: String, view: ImageView?, node: JsonNode) {
        val version = if (node.has(selector)) node.path(selector) else node
        val resolved = resolveNode(version)
        val disclosureColor = themeHelper.parseColorOrNull(resolved.path("disclosure_color").asText())

        if (view != null && disclosureColor != null) {
            view.visibility = View.VISIBLE
            view.setImageDrawable(DisclosureDrawable(disclosureColor))
        } else {
            view?.visibility = View.GONE
        }
    }

    /**
     * Reads node directly with no selector or resolution, so contextual font_size keys are not
     * applied. Null when the key is absent, otherwise whatever CouchTyper.toFloat returns.
     */
    @JvmStatic
    fun fontSizeOf(node: JsonNode): Float? {
        if (node.has("font_size")) {
            return CouchTyper.toFloat(node.path("font_size").asText())
        }
        return null
    }

    /**
     * Also unresolved. The contrast color wins when one is passed; otherwise font_color with BLACK
     * as fallback.
     */
    @JvmStatic
    fun fontColorFor(node: JsonNode, color:  ContrastModeColor?): Int? {
        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default && color != null) {
            return contrastHelper.colorOrDefault(color, Color.BLACK)
        } else {
            return themeHelper.parseColor(node.path("font_color").asText(), Color.BLACK)
        }
    }

    /**
     * A missing inset_color gives TRANSPARENT, while a present one is parsed with WHITE as
     * fallback, so the two fallbacks differ.
     */
    @JvmStatic
    fun insetColorFor(selector: String, node: JsonNode): Int? {
        val version = if (node.has(selector)) node.path(selector) else node
        val resolved = resolveNode(version)
        if (resolved.has("inset_color")) {
            return themeHelper.parseColor(resolved.path("inset_color").asText(), Color.WHITE)
        } else {
            return Color.TRANSPARENT
        }
    }

    /**
     * Applies font size, typeface, color, shadow, alignment, background and visibility in that
     * order. The typeface is reset to DEFAULT on every call, discarding any bold or custom face
     * set before. A contrast color replaces font_color, but the shadow is still applied.
     * Background priority: corner_radius gives a rounded single-color shape with no selected
     * state; else background_color gives a ripple with _selected; else inset_color gives a 10dp
     * rounded shape.
     */
    @JvmStatic
    fun applyTextStyle(selector: String?, view: TextView, node: JsonNode, color:  ContrastModeColor?) {
        // Resolve environment/device contextual selectors
        val version = if (node.has(selector) === true) node.path(selector) else node
        val resolved = resolveNode(version)
        val selectedProperties = resolved.path(SpecificThemeSelector.Selected.suffix)
        // font, font sizes.
        if (resolved.has("font_size")) {
            ThemeHelper.setTextSize(CouchTyper.toFloat(resolved.path("font_size").asText()), view)
        }
        view.typeface = Typeface.DEFAULT
        // text color or shadow
        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default && color != null) {
            view.setTextColor(contrastHelper.colorOrDefault(color, Color.BLACK))
        } else {
            if (resolved.has("font_color") === true) {
                themeHelper.applyTextColor(resolved.path("font_color").asText(), selectedProperties.path("font_color").asText(), view)
            }
        }
        if (resolved.has("font_shadow_color") === true) {
            themeHelper.applyTextShadow(resolved.path("font_shadow_color").asText(), resolved.path("font_shadow_offset").asText(), view)
        }
        // alignment
        if (resolved.has("alignment") === true) {
            // UNDEFINED leaves the current gravity untouched.
            val gravity = TextGravity.fromDbStrig(resolved.path("alignment").asText())
            if (gravity !== TextGravity.UNDEFINED) {
                view.gravity = gravity.getGravity()
            }
        }
        if (resolved.has("alignment_vertical") === true) {
            // Vertical alignment works only inside a RelativeLayout. Every VerticalGravity rule is
            // removed before one is added, so repeated calls leave no stale rules, and reassigning
            // layoutParams requests a new layout.
            val params: ViewGroup.LayoutParams = view.layoutParams
            if (params is RelativeLayout.LayoutParams) {
                for (verticalGravity in VerticalGravity.values()) {
                    params.removeRule(verticalGravity.getAlignmentRule())
                }
                params.addRule(VerticalGravity.fromDbStrig(resolved.path("alignment_vertical").asText()).getAlignmentRule())
                view.layoutParams = params
            }
        }
        if (resolved.has("corner_radius") === true) {
            val uiGradientDrawable = (GradientDrawable().mutate() as GradientDrawable)
            val corner_radius = resolved.path("corner_radius").asText()
            val corner_radius_dp = if (TextUtils.isEmpty(corner_radius) === false) Integer.parseInt(corner_radius) else 0
            uiGradientDrawable.cornerRadius = DeviceUtils.dpToPx(corner_radius_dp.toFloat()).toInt().toFloat()
            if (resolved.has("background_color") === true) {
                themeHelper.setMainColor(uiGradientDrawable, resolved.path("background_color").asText())
            }
            ThemeHelper.setBackground(uiGradientDrawable, view)
        } else if (resolved.has("background_color") === true) {
            themeHelper.applyRippleBackground(resolved.path("background_color").asText(), selectedProperties.path("background_color").asText(), view)
        } else if (resolved.has("inset_color") === true) {
            val uiGradientDrawable = (GradientDrawable().mutate() as GradientDrawable)
            uiGradientDrawable.cornerRadius = DeviceUtils.dpToPx(10f).toInt().toFloat()
            if (resolved.has("inset_color") === true) {
                themeHelper.setMainColor(uiGradientDrawable, resolved.path("inset_color").asText())
            }
            ThemeHelper.setBackground(uiGradientDrawable, view)
        }
        applyVisibility(view, resolved)
    }

    /**
     * Unlike applyTextStyle there is no contrast handling and no visibility, and the background is
     * the view's existing drawable recolored rather than a new one.
     */
    @JvmStatic
    fun applyLabelStyle(path: String, view: TextView, node: JsonNode) {
        // Resolve environment/device contextual selectors
        val version = if (node.has(path) === true) node.path(path) else node
        val resolved = resolveNode(version)
        val selectedProperties = resolved.path(SpecificThemeSelector.Selected.suffix)
        if (view.background != null) {
            // The existing background has to be a GradientDrawable or the cast throws
            // ClassCastException; mutate keeps the recolor from reaching other views that share
            // the same drawable state.
            val uiGradientDrawable = view.background.mutate() as GradientDrawable
            themeHelper.setMainColor(uiGradientDrawable, resolved.path("background_color").asText())
            ThemeHelper.setBackground(uiGradientDrawable, view)
        }
        if (resolved.has("font_size") === true) {
            ThemeHelper.setTextSize(CouchTyper.toFloat(resolved.path("font_size").asText()), view)
        }
        view.typeface = Typeface.DEFAULT
        // text color or shadow
        if (resolved.has("font_color") === true) {
            themeHelper.applyTextColor(resolved.path("font_color").asText(), selectedProperties.path("font_color").asText(), view)
        }
        if (resolved.has("font_shadow_color") === true) {
            themeHelper.applyTextShadow(resolved.path("font_shadow_color").asText(), resolved.path("font_shadow_offset").asText(), view)
        }
        // alignment
        if (resolved.has("alignment") === true) {
            val gravity = TextGravity.fromDbStrig(resolved.path("alignment").asText())
            if (gravity !== TextGravity.UNDEFINED) {
                view.gravity = gravity.getGravity()
            }
        }
        if (resolved.has("alignment_vertical") === true) {
            val params: ViewGroup.LayoutParams = view.layoutParams
            if (params is RelativeLayout.LayoutParams) {
                for (verticalGravity in VerticalGravity.values()) {
                    params.removeRule(verticalGravity.getAlignmentRule())
                }
                params.addRule(VerticalGravity.fromDbStrig(resolved.path("alignment_vertical").asText()).getAlignmentRule())
                view.layoutParams = params
            }
        }
    }

    /** Gives a screen's toolbar the navigation bar's title colour and icon tint. */
    @JvmStatic
    fun styleToolbar(toolbar: Toolbar) {
        toolbar.setTitleTextColor(themeHelper.getNavigationBarTitleColor())
        applyNavigationIconTint(toolbar)
    }

    /**
     * Contrast mode ignores the caller and uses Primary with BLACK as fallback; otherwise the
     * navigation bar title color. A toolbar without a navigation icon is left as it is.
     */
    @JvmStatic
    fun applyNavigationIconTint(toolbar: Toolbar) {
        val icon = toolbar.navigationIcon
        val color: Int = if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default) {
            contrastHelper.colorOrDefault( ContrastModeColor.Primary, Color.BLACK)
        } else {
            themeHelper.getNavigationBarTitleColor()
        }
        icon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * margin_top is a fraction of the given height: 0.25 with a height of 800 gives a 200px top
     * margin. Values below 0 or above 0.99 are logged and ignored. The cast to MarginLayoutParams
     * comes first, so it applies even when margin_top is absent, and an unparseable margin_top
     * makes the !! throw.
     */
    @JvmStatic
    fun applyTopMargin(path: String, view: View, node: JsonNode, height: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val resolved = resolveNode(if (node.has(path)) node.path(path) else node)
        if (resolved.has("margin_top")) {
            val margin = CouchTyper.toFloat(resolved.path("margin_top").asText())!!
            if (margin < 0 || margin > 0.99f) {
                AppLog.logWarning(TAG, "Unexpected vertical position: $margin : It takes target view $view away from visible screen area")
                return
            }
            params.topMargin = (height * margin).toInt()
            view.layoutParams = params
        }
    }

    /**
     * LightingColorFilter multiplies each channel by the first color and adds the second;
     * multiplying by black zeroes the original RGB, so every pixel takes the theme color while
     * alpha is kept. tint_color wins, and background_color is tried only when tint_color is
     * absent, not when it fails to parse.
     */
    @JvmStatic
    fun applyProgressTint(path: String, bar: ProgressBar, node: JsonNode) {
        val resolved = resolveNode(if (node.has(path)) node.path(path) else node)
        if (resolved.has("tint_color")) {
            val mainColorText = resolved.path("tint_color").asText()
            themeHelper.parseColorOrNull(mainColorText)?.let { colorInt ->
                return@let bar.indeterminateDrawable.setColorFilter(LightingColorFilter(Color.BLACK, colorInt))
            }
        } else if (resolved.has("background_color")) {
            val mainColorText = resolved.path("background_color").asText()
            themeHelper.parseColorOrNull(mainColorText)?.let { colorInt ->
                return@let bar.indeterminateDrawable.setColorFilter(LightingColorFilter(Color.BLACK, colorInt))
            }
        }
    }

    @JvmStatic
    fun applyHighlight(path: String, view: View, node: JsonNode, color:  ContrastModeColor?) {
        val resolved = resolveNode(if (node.has(path)) node.path(path) else node)
        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default && color != null) {
            view.setBackgroundColor(contrastHelper.colorOrDefault(color, Color.WHITE))
        } else {
            if (resolved.has("font_color")) {
                // Font color with a low alpha
                val fontColor = resolved.path("font_color").asText().replace("#", "#1A")
                themeHelper.parseColorOrNull(fontColor)?.let { colorInt ->
                    return@let view.setBackgroundColor(colorInt)
                }
            }
        }
    }

    /**
     * The node is resolved before navigating to path, so the child at path is not itself passed
     * through resolveNode. A missing child or font_color makes get return null and the call throw;
     * the exception is logged and the image left unchanged. A font_color that does not parse
     * passes null to ExpanderDrawable.
     */
    @JvmStatic
    fun applyExpanderColor(path: String, view: ImageView, node: JsonNode) {
        try {
            val expanderColor = resolveNode(node).path(path).get("font_color").asText()
            val integer = themeHelper.parseColorOrNull(expanderColor)
            view.setImageDrawable(ExpanderDrawable(integer))

        } catch (e: Exception) {
            AppLog.logWarning(TAG, "Unable to set the expander color: " + e.toString())
            return
        }
    }

    @SuppressLint("ResourceAsColor")
    @JvmStatic
    fun applyProgressStyle(path: String, progressBar: ProgressView?, node: JsonNode) {
        // A null progress view is ignored.
        progressBar?: return

        // Contrast mode replaces both theme colors: Background2 for the track and Primary for the
        // progress.
        if (contrastHelper.appearance !==  ContrastModeHelper.Appearance.Default) {
            progressBar.setBackgroundColor(contrastHelper.colorOrDefault( ContrastModeColor.Background2, Color.BLACK))
            progressBar.setProgressColor(contrastHelper.colorOrDefault( ContrastModeColor.Primary, Color.WHITE))
        } else {
            val resolvedNode = resolveNode(if (node.has(path)) node.path(path) else node)

            // Resolve progress color
            val progressColor = resolvedNode.path("progression_color").asText()
            val progressColorTint = resolvedNode.path("progression_tint_color").asText()
            // Each pair prefers the first key and falls back to the second only when the first is
            // missing or empty; a color that then fails to parse is simply not applied.
            val color = when (progressColor.isEmpty()) {
                true -> progressColorTint
                else -> progressColor
            }

            // Resolve track color
            val backgroundColor = resolvedNode.path("background_color").asText()
            val trackTintColor = resolvedNode.path("track_tint_color").asText()
            val backgroundColorTrue = when (backgroundColor.isEmpty()) {
                true -> trackTintColor
                else -> backgroundColor
            }
            val trackColor = themeHelper.parseColorOrNull(backgroundColorTrue)
            if (trackColor != null) {
                progressBar.setBackgroundColor(trackColor)
            }

            val progressColorInt = themeHelper.parseColorOrNull(color)
            if (progressColorInt != null) {
                progressBar.setProgressColor(progressColorInt)
            }
        }
    }

    /**
     * image_width is a fraction of parentWidth: 0.3 with 1080px gives a width of 324px, with the
     * height set to MATCH_PARENT.
     */
    @JvmStatic
    fun applyImageWidth(path: String, view: View, node: JsonNode, parentWidth: Int) {
        val resolvedNode = resolveNode(if (node.has(path)) node.path(path) else node)

        if (resolvedNode.has("image_width")) {
            val imageWidth = CouchTyper.toFloatOrDefault(resolvedNode.path("image_width").asText())
            val params = view.layoutParams

            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = (parentWidth * imageWidth).toInt()

            view.layoutParams = params
        }
    }

    /**
     * Resolves node without a selector step; a color that does not parse is passed on as null to
     * CheckmarkDrawable.
     */
    @JvmStatic
    fun applyCheckmarkDrawable(view: ImageView, node: JsonNode) {
        val resolved = resolveNode(node)
        val color = resolved.path("checkmark_color").asText()
        val markColor = themeHelper.parseColorOrNull(color)
        val borderColor = themeHelper.parseColorOrNull(resolved.path("background_color").asText())
        view.setImageDrawable(CheckmarkDrawable(markColor, borderColor))
    }

    /**
     * Same key handling as applyCheckmarkDrawable, with CheckboxDrawable.
     */
    @JvmStatic
    fun applyCheckboxDrawable(view: ImageView, node: JsonNode) {
        val resolved = resolveNode(node)
        val color = resolved.path("checkmark_color").asText()
        val markColor = themeHelper.parseColorOrNull(color)
        val borderColor = themeHelper.parseColorOrNull(resolved.path("background_color").asText())
        view.setImageDrawable(CheckboxDrawable(markColor, borderColor))
    }

    /**
     * tint_color sets the fill color and circle_color the stroke color; unparseable values are
     * skipped, and hidden is applied last.
     */
    @JvmStatic
    fun applyIndicatorStyle(path: String, indicator: CirclePageIndicator, node: JsonNode) {
        val resolved = resolveNode(if (node.has(path)) node.path(path) else node)

        if (resolved.has("tint_color")) {
            themeHelper.parseColorOrNull(resolved.path("tint_color").asText())?.let { indicator.setFillColor(it) }
        }
        if (resolved.has("circle_color")) {
            themeHelper.parseColorOrNull(resolved.path("circle_color").asText())?.let { indicator.setStrokeColor(it) }
        }
        applyVisibility(indicator, resolved)
    }

    /** The accent colour of the app's theme, for controls that the theme gives no colour. */
    @JvmStatic
    fun getDefaultAccentColor(): Int {
        val value = TypedValue()
        // Resolved against the application's theme, with resolveRefs true so attribute references
        // are followed to the final value.
        PrireRoApplication.instance.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)
        return value.data
    }

    /**
     * Clear theme cache.
     */
    @JvmStatic
    fun clearCache() {
        // Entries are otherwise never removed. Keys compare by content, so edited theme nodes
        // simply miss the cache, but condition results such as orientation stay frozen in cached
        // entries until this runs.
        resolveCache.clear()
    }

    /**
     * A fun interface, so each ThemeSelector can supply its condition as a lambda.
     */
    fun interface Condition {
        fun check(): Boolean
    }

    /**
     * Device conditions for contextual keys. Android and Phone always match and iOS never does, so
     * _ios overlays are always dropped; Tablet defers to PrireRoApplication.isTablet, and the
     * orientation pair reads the current configuration.
     */
    enum class ThemeSelector private constructor(private val suffix: String, private val condition: Condition) {
        Android("_android", Condition{ -> true }),
        iOS("_ios", Condition{ -> false }),
        Landscape("_landscape", Condition{ -> context.resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE }),
        Phone("_phone", Condition{ -> true }),
        Portrait("_portrait", Condition{ -> context.resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT }),
        Tablet("_tablet", Condition{ -> PrireRoApplication.isTablet() });

        fun matches(): Boolean {
            // Any exception thrown by a condition counts as no match.
            try {
                return condition.check()
            } catch (e: Exception) {
                return false
            }

        }

        companion object {
            /**
             * Splits a key on underscores and maps each lowercased part to a selector:
             * "_Tablet_landscape" splits to "", "Tablet", "landscape", which become "_",
             * "_tablet", "_landscape" and yield [Tablet, Landscape]. Unknown parts, the leading
             * "_" among them, are skipped, so "_tablet_dark" yields [Tablet] and "_selected"
             * yields an empty list, as does any key not starting with an underscore.
             */
            @JvmStatic
            fun selectorsFor(text: String?): List<ThemeSelector> {
                val result = ArrayList<ThemeSelector>()
                // Condition: start with _
                if (text == null || text.startsWith("_") === false) {
                    return result
                }
                // Retrieve and clean condition items
                val uniqueItems = ArrayList(Arrays.asList<String>(*text.split("_".toRegex()).toTypedArray()))
                val mapList = ArrayList<String>()
                for (uniqueItem in uniqueItems) {
                    mapList.add("_" + uniqueItem.lowercase(Locale.getDefault()))
                }
                // For every item, search corresponding condition
                mapList.forEach{uniqueItem ->
                    var any: ThemeSelector? = null
                    for (specifier in values()) {
                        if (specifier.suffix == uniqueItem) {
                            any = specifier
                            break
                        }
                    }
                    if (any != null) {
                        result.add(any)
                    }
                }
                return result
            }
        }
    }

    /**
     * Suffixes of the state specific theme properties (exp: selected color).
     */
    enum class SpecificThemeSelector(val suffix: String) {
        /**
         * None of these suffixes equals a ThemeSelector suffix, so selectorsFor returns no
         * selectors for a key such as "_selected", and resolveNode leaves it in place for the
         * apply methods to read.
         */
        Disabled("_disabled"),
        Highlighted("_highlighted"),
        Selected("_selected"),
        Secondary("_secondary"),
        Placeholder("_placeholder")
    }
}
