/*
 * Orders lists of TrackRanking.TrackInfo by three criteria handed to CompareChain in turn. The
 * first is each list's best element under PrimaryTrackComparator, the second is list size, and the
 * third is each list's best element under SecondaryTrackComparator.
 */
package o;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MaxElementListComparator implements Comparator {
   @Override
   public final int compare(Object left, Object right) {
      List leftList = (List) left;
      List rightList = (List) right;
      // Collections.max throws NoSuchElementException on an empty list, so both lists must hold at
      // least one element.
      return CompareChain.start()
            .compare((TrackRanking.TrackInfo) Collections.max(leftList, new PrimaryTrackComparator()),
                  (TrackRanking.TrackInfo) Collections.max(rightList, new PrimaryTrackComparator()),
                  new PrimaryTrackComparator())
            .compare(leftList.size(), rightList.size())
            .compare((TrackRanking.TrackInfo) Collections.max(leftList, new SecondaryTrackComparator()),
                  (TrackRanking.TrackInfo) Collections.max(rightList, new SecondaryTrackComparator()),
                  new SecondaryTrackComparator())
            .result();
   }
}
