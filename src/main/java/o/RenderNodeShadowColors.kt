package o

import android.view.RenderNode
import androidx.annotation.DoNotInline

/**
 * Reads and writes the ambient and spot shadow colors of a [RenderNode].
 */
internal object RenderNodeShadowColors {
  /**
   * Keeps each RenderNode access in its own method so it is not inlined into callers.
   */
  @DoNotInline
  fun getAmbientColor(renderNode: RenderNode) = renderNode.ambientShadowColor

  @DoNotInline
  fun setAmbientColor(renderNode: RenderNode, color: Int) {
    renderNode.ambientShadowColor = color
  }

  @DoNotInline
  fun getSpotColor(renderNode: RenderNode): Int = renderNode.spotShadowColor

  @DoNotInline
  fun setSpotColor(renderNode: RenderNode, color: Int) {
    renderNode.spotShadowColor = color
  }
}
