/*
 * Shows the translated "feed.post" label for a composable-style block, taking a scope, a composer
 * and a change mask, and skips all work when the composer reports nothing changed.
 */
package com.prirero.android.homefeed

import com.prirero.android.helpers.Themer
import o.RowAgendaFilterCategoryListBinding
import o.b3
import o.putAsTlv
import o.withAdditionalKeyDeserializers

class WriteAPostBlockContent(  private val fragment: HomeFeedComposeFragment) : Function3<RowAgendaFilterCategoryListBinding, b3, Int, Unit>{
  override fun invoke(scope: RowAgendaFilterCategoryListBinding, composer: b3, changed: Int) {
    // Nothing changed since the last composition: let the composer skip this group
    if ((changed and 81) == 16 && composer.accessget_navViewp()) {
      composer.MetadataSource()
    } else {
      val postLabel = fragment.trHelper.translate("feed.post")

      // The text color is the theme color shifted left 32 bits into the upper half of the 64-bit
      // value passed on.
      withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(postLabel, null, putAsTlv.native_onBookmarkMouseUpEvent(Themer.getThemeColor().toULong() shl 32), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
    }
  }
}
