/*
 * Declares a fragment for a blocks-list navigation document, holding a Parcelable holder whose
 * display flags and actions default to values read from that document. The holder writes and reads
 * the document, three flags stored as 0/1 ints, and the action list in one fixed order.
 */
package com.prirero.android.homefeed

import android.os.Parcel
import android.os.Parcelable
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.MutableState
import o.StateFactory

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

  /**
   * The navDoc-based defaults apply only when arguments are omitted; createFromParcel passes all
   * five, so restored values are the saved ones.
   */
  data class BlocksListStateHolder(
    private val navDoc: BlocksListNavDoc,
    val pullToRefreshEnabled: Boolean = navDoc.isPullToRefreshEnabled(),
    var hasToolbar: Boolean = navDoc.toolbar.isNotEmpty(),
    val searchable: Boolean = navDoc.isSearchable(),
    var navigationBarActions: List<NavigationBarAction> = navDoc.navigationBarActions ?: emptyList(),
  ) : Parcelable {

    /**
     * This is not written to the parcel, so a restored holder gets a newly created state.
     */
    internal val state: MutableState = StateFactory.create("")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeSerializable(navDoc)
      parcel.writeInt(if (pullToRefreshEnabled) 1 else 0)
      parcel.writeInt(if (hasToolbar) 1 else 0)
      parcel.writeInt(if (searchable) 1 else 0)
      // The count comes first so the reader knows how many entries follow: two actions are written
      // as 2, then two serialized actions.
      parcel.writeInt(navigationBarActions.size)
      for (navigationAction in navigationBarActions) {
        parcel.writeSerializable(navigationAction)
      }
    }

    override fun toString(): String {
      return "BlocksListStateHolder(BuiltInFictitiousFunctionClassFactory=" + navDoc +
        ", OverwritingInputMerger=" + pullToRefreshEnabled +
        ", native_onBookmarkMouseUpEvent=" + hasToolbar +
        ", findIgnoreUnknownProperties=" + searchable +
        ", effectTypeIsVoIP=" + navigationBarActions + ')'
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<BlocksListStateHolder> {
      override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
        // These reads must follow writeToParcel's order exactly, since the parcel carries no field
        // names.
        val navDoc = parcel.readSerializable() as BlocksListNavDoc
        // Any nonzero int reads as true.
        val pullToRefreshEnabled = parcel.readInt() != 0
        val hasToolbar = parcel.readInt() != 0
        val searchable = parcel.readInt() != 0
        val actions = MutableList(parcel.readInt()) {
          parcel.readSerializable() as NavigationBarAction
        }

        return BlocksListStateHolder(navDoc, pullToRefreshEnabled, hasToolbar, searchable, actions)
      }

      override fun newArray(size: Int): Array<BlocksListStateHolder?> {
        return arrayOfNulls(size)
      }
    }
  }

  companion object {

  }
}
