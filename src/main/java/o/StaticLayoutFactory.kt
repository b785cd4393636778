/*
 * Builds a StaticLayout from a parameter object through StaticLayout.Builder, copying every
 * setting and passing the builder to sc.Bq_, se.Br_ and sb.Bt_ only on API 26, 28 and 33 or later
 * respectively. It also answers whether a built layout uses fallback line spacing.
 */
package o

import android.os.Build
import android.text.StaticLayout

internal class StaticLayoutFactory : sg {
  /**
   * Create a [StaticLayout] from the given [params].
   */
  override fun Bw_(params: r8lambda4E4eh7TfmExAQgqgFmHjn7zBBx0): StaticLayout =
      StaticLayout.Builder.obtain(
          params.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2, params.accessget_navViewp, params.findIgnoreUnknownProperties,
          params.accessconstructMessage, params.isDecided
      ).apply {
        setTextDirection(params.readMillis)
        setAlignment(params.BuiltInFictitiousFunctionClassFactory)
        setMaxLines(params.scheduleImpl)
        setEllipsize(params.effectTypeIsVoIP)
        setEllipsizedWidth(params.native_onBookmarkMouseUpEvent)
        setLineSpacing(params.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2, params.updateHead)
        setIncludePad(params.setIconSize)
        setBreakStrategy(params.ProtoBufTypeBuilder)
        setHyphenationFrequency(params.OverwritingInputMerger)
        setIndents(params.removeAppearanceStreamGenerator, params.ClassifierNamePolicySHORT)
        // The version checks keep these calls off older platforms, and the unconditional settings
        // are all applied before them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          sc
              .Bq_(this, params.onScreenBlur)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          se
              .Br_(this, params.printStackTrace)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          sb.Bt_(
              this, params.toViewConnectivity,
              params.setCurrentDocument
          )
        }
      }.build()

  /**
   * The answer comes from sb.Bs_(layout) when
   * FragmentAccountLoginCreationBinding.effectTypeIsVoIP() is true. Otherwise the caller's flag is
   * echoed on API 28 and later, and below API 28 the result is always false.
   */
  override fun Bx_(layout: StaticLayout, useFallbackLineSpacing: Boolean): Boolean =
      if (FragmentAccountLoginCreationBinding.effectTypeIsVoIP()) {
        sb.Bs_(layout)
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        useFallbackLineSpacing
      } else {
        false
      }
}
