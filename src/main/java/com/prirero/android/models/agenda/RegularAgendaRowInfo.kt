/*
 * Binds one regular agenda entry, read from JSON through Jackson properties, onto a
 * RegularAgendaViewHolder's row views. bindToViewHolder sets the times, live indicator, title and
 * subtitle, then rebuilds the tag chips and circular inline images after clearing both layouts. It
 * then applies, in order, the registration checkmark, its event-theme styling and the
 * contrast-mode colours. Inline images load through ImageLoader and fall back to an initials
 * drawable or a placeholder asset, depending on the event repository's shouldShowUserInitials
 * setting.
 */
package com.prirero.android.models.agenda

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import java.io.Serializable
import app.BorderStyle
import app.ImageLoader
import common.CheckmarkDrawable
import common.ColorPalette
import common.InitialsDrawable
import o.DeviceUtils
import o.Injection
import o.getInitials
import o.makeGone
import o.setVisibleOrGone
import o.show

class RegularAgendaRowInfo : BaseAgendaRowInfo() {
  /**
   * Null until the first bind; afterwards it holds the binding from the most recent
   * bindToViewHolder call, assigned after every view has been set.
   */
  private var binding: RowAgendaRegularBinding? = null

  /**
   * Label chip whose colours are kept as strings and only parsed at bind time, with fallbacks
   * applied there.
   */
  class Tag : Serializable {
    @JsonProperty("label") var label: String? = null
      private set
    @JsonProperty("font_color") var fontColor: String? = null
      private set

    @JsonProperty("background_color") var backgroundColor: String? = null
      private set

    override fun toString(): String {
      return "Tag{" +
          "label='" + label + '\''.toString() +
          ", font_color='" + fontColor + '\''.toString() +
          ", backgroundColor='" + backgroundColor + '\''.toString() +
          '}'.toString()
    }

    companion object {
      private val serialVersionUID = 962804084259878542L
    }
  }

  /**
   * A url is loaded as a bordered circle; when the url is empty, the title can supply initials
   * instead.
   */
  class InlineImage : Serializable {
    @JsonProperty("title") var title: String? = null
      private set

    @JsonProperty("url") var url: String? = null
      private set

    override fun toString(): String {
      return "InlineImage{" +
          "title='" + title + '\''.toString() +
          ", url='" + url + '\''.toString() +
          '}'.toString()
    }

    companion object {
      private val serialVersionUID = 7130477987343384108L
    }
  }

  /**
   * Null or empty hides the tags layout entirely.
   */
  @JsonProperty("tags")
  var tags: List<Tag>? = null
    private set

  /**
   * Null or empty hides the images layout entirely.
   */
  @JsonProperty("inline_images")
  var inlineImages: List<InlineImage>? = null
    private set

  override fun bindToViewHolder(
    holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder,
    simpleDayInfo: String
  ) {
    // Any holder of another type is left untouched.
    if (holder !is AgendaDayRecyclerAdapter.RegularAgendaViewHolder) {
      return
    }
    val vBinding = holder.binding
    vBinding.liveIndicator.root.setVisibleOrGone(isLive)
    vBinding.verticalLiveIndicator.setVisibleOrGone(isLive)
    vBinding.startTime.text = start
    vBinding.liveIndicator.liveIndicatorTv.text = Injection.trHelper().translate("agenda_discover.live")
    vBinding.endTime.setVisibleOrGone(!end.isNullOrEmpty())
    vBinding.endTime.text = end
    vBinding.title.text = title
    if (TextUtils.isEmpty(subtitle)) {
      vBinding.subtitle.makeGone()
    } else {
      vBinding.subtitle.text = subtitle
      vBinding.subtitle.show()
    }
    // Holders are recycled, so both flex layouts are emptied before views are added; otherwise
    // chips and images from an earlier row would pile up.
    vBinding.tagsLayout.removeAllViews()
    vBinding.imagesLayout.removeAllViews()
    val context = vBinding.tagsLayout.context

    // Set on every bind, so a recycled title view never keeps a different typeface.
    vBinding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

    val tags = this.tags
    if (tags != null && tags.isNotEmpty()) {
      // Margins go only on the right and bottom, so wrapped chips are spaced from each other
      // without a leading gap.
      val tagMargin = DeviceUtils.dpToPx(4f).toInt()
      for (tag in tags) {
        val textView = TextView(context)
        val params = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, tagMargin, tagMargin)
        textView.layoutParams = params
        val shape: Drawable = context.resources.getDrawable(R.drawable.shape_tag)
        // A tag whose JSON lacks background_color falls back to the primary colour.
        val tagBackgroundColor: Int = ThemeHelper.instance.parseColor(tag.backgroundColor, Themer.getColorPrimary())
        shape.setColorFilter(tagBackgroundColor, PorterDuff.Mode.SRC_ATOP)
        textView.background = shape
        textView.text = tag.label
        // Same rule for font_color: a tag without it falls back to white.
        textView.setTextColor(ThemeHelper.instance.parseColor(tag.fontColor, Color.WHITE))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        // Chips are marked not important for accessibility and carry no description.
        textView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        textView.contentDescription = null
        vBinding.tagsLayout.addView(textView)
      }
      vBinding.tagsLayout.show()
    } else {
      vBinding.tagsLayout.makeGone()
    }
    // Every image is a 42dp square with a 6dp right and bottom margin; both pixel sizes are
    // converted once, outside the loop.
    if (inlineImages != null && inlineImages!!.isNotEmpty()) {
      val imageDiameter = DeviceUtils.dpToPx(42f).toInt()
      val imageMargin = DeviceUtils.dpToPx(6f).toInt()
      for (imageData in inlineImages!!) {
        val imageView = getInlineImage(context, imageData, imageDiameter, imageMargin)
        vBinding.imagesLayout.addView(imageView)
      }
      vBinding.imagesLayout.show()
    } else {
      vBinding.imagesLayout.makeGone()
    }

    // The checkmark drawable is set before the event-theme styling touches the same view, and
    // contrast-mode colours come last.
    showOrHideRegistrationCheckMark(vBinding, isRegistered, registeredImage)
    themeRegistrationCheckMarkIconEventually(vBinding, isRegistered)
    themeForContrastMode(vBinding)

    binding = vBinding
  }

  /**
   * Past rows in normal mode get #F7F7F7, past rows in contrast mode get Background4, and upcoming
   * rows in contrast mode get Background3. Every other case is white.
   */
  private fun themeForContrastMode(viewBinding: RowAgendaRegularBinding) {
    val contrastModeHelper = Injection.contrastModeHelper
    val inContrastMode = contrastModeHelper.isContrastModeEnabled
    val defaultRowColor = viewBinding.root.let {
      when {
        isInThePast && !inContrastMode -> Color.parseColor("#F7F7F7")
        isInThePast || inContrastMode -> if (isInThePast && inContrastMode) {
          contrastModeHelper.getColor(ContrastModeColor.Background4)
        } else {
          if (!isInThePast && inContrastMode) {
            contrastModeHelper.getColor(ContrastModeColor.Background3)
          } else {
            Color.WHITE
          }
        }
        else -> Color.WHITE
      }
    }
    viewBinding.root.setBackgroundColor(defaultRowColor)

    // Outside contrast mode, the divider keeps whatever colour it already has.
    if (inContrastMode) {
      viewBinding.horizontalDivider
          .setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2))
    }

    Themer.applyViewStyle(viewBinding.rowAgendaContainer, NullNode.instance,
        ContrastModeColor.Background3)

    // The times and subtitle use Foreground2, while the title uses Foreground1.
    Themer.applyTextStyle(null, viewBinding.startTime, NullNode.instance, ContrastModeColor.Foreground2)
    Themer.applyTextStyle(null, viewBinding.endTime, NullNode.instance, ContrastModeColor.Foreground2)
    Themer.applyTextStyle(null, viewBinding.subtitle, NullNode.instance, ContrastModeColor.Foreground2)
    Themer.applyTextStyle(null, viewBinding.title, NullNode.instance, ContrastModeColor.Foreground1)
  }

  /**
   * When registered, the view is shown even if checkMarkRight is null, in which case its image is
   * cleared.
   */
  fun showOrHideRegistrationCheckMark(binding: RowAgendaRegularBinding,
      isRegistered: Boolean,
      checkMarkRight: CheckmarkDrawable?) {
    if (isRegistered) {
      binding.registeredCheck.setImageDrawable(checkMarkRight)
      binding.registeredCheck.show()
    } else {
      binding.registeredCheck.makeGone()
    }
  }

  /**
   * Styling runs only for registered rows whose event theme has a "list_row" entry under
   * "sessionslist_nav". Otherwise the checkmark keeps the drawable set in
   * showOrHideRegistrationCheckMark.
   */
  fun themeRegistrationCheckMarkIconEventually(binding: RowAgendaRegularBinding, isRegistered: Boolean) {
    if (isRegistered) {
      val eventTheme = getEventTheme()
      if (eventTheme.getNav("sessionslist_nav")?.get("list_row") != null) {
        val themeDirectives = eventTheme.getNav("sessionslist_nav").get("list_row")
        themeCheckMarkRight(binding.registeredCheck, themeDirectives)
      }
    }
  }

  /**
   * Both arguments are force-unwrapped, so a null view or null directives throws a
   * NullPointerException. The caller passes directives only after checking them.
   */
  fun themeCheckMarkRight(registeredCheck: ImageView?, themeDirectives: JsonNode?) {
    Themer.applyCheckboxDrawable(registeredCheck!!, themeDirectives!!)
  }

  fun getEventTheme(): EventTheme {
    return ThemeHelper.instance.eventTheme
  }

  /**
   * With a null url and initials enabled, the initials drawable is set at once with no load. With
   * a null url and initials disabled, the empty string "" is loaded with the no-photo placeholder.
   * A non-null url is always loaded.
   */
  private fun getInlineImage(context: Context, imageData: InlineImage, imageDiameter: Int, imageMargin: Int): ImageView {
    val imageView = ImageView(context)
    val layoutParams = FlexboxLayout.LayoutParams(imageDiameter, imageDiameter)
    layoutParams.setMargins(0, 0, imageMargin, imageMargin)
    imageView.layoutParams = layoutParams
    val shouldShowUserInitials = Injection.eventRepository().shouldShowUserInitials()
    if (imageData.url != null || !shouldShowUserInitials) {
      val defaultAgendaInlineImagePH = ImageLoader.getAssetPath("icon.nophoto/file.png")
      ImageLoader.loadBorderedCircleImage(
          imageData.url
          ?: "",
          imageView,
          // the placeholder is only shown when initials are not used
          if (shouldShowUserInitials)
            null
          else
            defaultAgendaInlineImagePH,
          true,
          object : ImageLoader.ImageLoadListener() {
            // With initials disabled, a failed load gets no further handling here. Otherwise the
            // drawable is posted through a Handler bound to the current thread's Looper. For a
            // failed non-empty url, buildInlineRoundImageDrawable yields a primary-tinted oval,
            // not initials.
            override fun onLoadingFailed(ex: Exception?) {
              if (!shouldShowUserInitials) return  // else build initials drawable
              val handler = Handler()
              handler.post { imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData)) }
            }

            // A null resource means initials when they are enabled. Otherwise the no-photo asset
            // is loaded with an empty listener and no border.
            override fun onLoadingComplete(resource: Drawable?) {
              if (resource != null) {
                imageView.setImageDrawable(resource)
              } else {
                if (shouldShowUserInitials) {
                  // display initials
                  imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
                } else {
                  ImageLoader.loadBorderedCircleImage(
                      ImageLoader.getAssetPath("icon.nophoto/file.png"), imageView,
                      null,
                      true,
                      object : ImageLoader.ImageLoadListener() {
                      },
                      null
                  )
                }
              }
            }
          },
          BorderStyle(context.resources.getColor(R.color.divider), 2f)
      )
    } else {
      imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
    }
    return imageView
  }

  fun buildInlineRoundImageDrawable(imageData: InlineImage): Drawable {
    val url = imageData.url
    val title = imageData.title
    // Initials are drawn only when the URL is empty and the title is non-empty. Otherwise the
    // drawable is a plain oval tinted with the primary colour.
    return if (TextUtils.isEmpty(url) && !title.isNullOrEmpty()) {
      getRoundTextDrawable(title.getInitials())
    } else {
      val drawable = getOvalShapeDrawable()
      drawable.setColorFilter(ThemeHelper.instance.colorPrimary, PorterDuff.Mode.SRC_ATOP)
      drawable
    }
  }

  /**
   * Gives the MATERIAL palette colour that ColorPalette picks for the key.
   */
  fun getMaterialColor(key: Any?): Int {
    return ColorPalette.MATERIAL.getColor(key)
  }

  /**
   * The initials are drawn in colorOnPrimary on a round colorPrimary background.
   */
  fun getRoundTextDrawable(text: String?): Drawable {
    return InitialsDrawable.builder()
        .beginConfig()
        .textColor(ThemeHelper.instance.colorOnPrimary)
        .endConfig()
        .buildRound(text, ThemeHelper.instance.colorPrimary)
  }

  /**
   * A new instance is created on each call, so the colour filter set in
   * buildInlineRoundImageDrawable tints only that drawable.
   */
  fun getOvalShapeDrawable(): ShapeDrawable {
    return ShapeDrawable(OvalShape())
  }

  companion object {
    private val serialVersionUID = -3845899632905316365L
    /**
     * A single checkmark, white on a fixed green, is shared by every instance and handed to each
     * registered row.
     */
    private val registeredImage = CheckmarkDrawable(Color.WHITE, Color.parseColor("#1F9449"))
  }
}
