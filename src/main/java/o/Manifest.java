/*
 * Holds the timing values, periods and descriptive parts of a manifest, and can derive a filtered
 * copy from stream keys. getPeriodDurationUs takes each period's length from the next period's
 * start, or for the last period from the whole duration, and copyWithStreamKeys uses it to total
 * the time of dropped periods. All fields are final and set by the constructor, so filtering
 * builds a new Manifest instead of changing this one.
 */
package o;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Top-level container for a DASH manifest.
 */
public final class Manifest implements StreamKeyCopyable {

  public final long durationUs;
  public final long minBufferTimeUs;
  public final long minUpdatePeriodUs;
  public final long timeShiftBufferDepthUs;
  public final long suggestedPresentationDelayUs;
  public final long publishTimeUs;

  public final boolean dynamic;

  public final List<Period> periods;

  public final UtcTiming utcTiming;

  public final long windowStartTimeUs;

  public final ServiceDescription serviceDescription;

  public final Uri location;

  public final ProgramInformation programInformation;

  public Manifest(long windowStartTimeUs, long durationUs, long minBufferTimeUs, boolean dynamic,
                  long minUpdatePeriodUs, long timeShiftBufferDepthUs, long suggestedPresentationDelayUs,
                  long publishTimeUs, UtcTiming utcTiming, ServiceDescription serviceDescription,
                  ProgramInformation programInformation, Uri location, List<Period> periods) {
    this.windowStartTimeUs = windowStartTimeUs;
    this.durationUs = durationUs;
    this.minBufferTimeUs = minBufferTimeUs;
    this.dynamic = dynamic;
    this.minUpdatePeriodUs = minUpdatePeriodUs;
    this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
    this.suggestedPresentationDelayUs = suggestedPresentationDelayUs;
    this.publishTimeUs = publishTimeUs;
    this.utcTiming = utcTiming;
    this.serviceDescription = serviceDescription;
    this.location = location;
    this.programInformation = programInformation;
    this.periods = periods;
  }

  /**
   * Returns the duration of the period at the given index.
   *
   * @param periodIndex the index of the period.
   * @return the duration of the period, or {@link C#TIME_UNSET} if it is the last period and the
   *     duration of the manifest is unset.
   */
  public final long getPeriodDurationUs(int periodIndex) {
    // When periods start at 0 and 10,000,000 and durationUs is 25,000,000, index 0 yields
    // 10,000,000 and index 1, the last, yields 15,000,000; periodIndex must be a valid index.
    return (periodIndex == periods.size() - 1)
        ? (durationUs == C.TIME_UNSET
            ? C.TIME_UNSET
            : (durationUs - periods.get(periodIndex).startTimeUs))
        : (periods.get(periodIndex + 1).startTimeUs - periods.get(periodIndex).startTimeUs);
  }

  /**
   * Returns a copy that keeps only the representations selected by the given stream keys. Start
   * times of kept periods are shifted back by the durations of the periods left out before them.
   */
  @Override
  public final Object copyWithStreamKeys(List streamKeys) {
    // Sorting orders StreamKey by period, then group, then stream index, so keys for one
    // adaptation set sit together and the loops below can consume them in a single pass.
    LinkedList keys = new LinkedList<StreamKey>(streamKeys);
    Collections.sort(keys);
    // The sentinel's unset indices match no real period, so the inner loops stop on it and peek
    // never runs out of keys.
    keys.add(new StreamKey(C.INDEX_UNSET, C.INDEX_UNSET, C.INDEX_UNSET));
    ArrayList arrayList = new ArrayList();
    long removed = 0;
    for (int i = 0; i < periods.size(); i++) {
      // A key for this period means it is kept; a period with no key is dropped and its time is
      // counted in removed.
      if (((StreamKey)keys.peek()).periodIndex == i) {
        Period period = periods.get(i);
        List<AdaptationSet> list = period.adaptationSets;
        ArrayList<AdaptationSet> filteredAdaptationSets = new ArrayList<AdaptationSet>();
        StreamKey nextKey = (StreamKey) keys.poll();
        int periodIndex = nextKey.periodIndex;
        do {
          int adaptationSetIndex = nextKey.groupIndex;
          AdaptationSet adaptationSet = list.get(adaptationSetIndex);
          List<Representation> representations = adaptationSet.representations;
          ArrayList<Representation> filteredRepresentations = new ArrayList<Representation>();
          do {
            Representation added = representations.get(nextKey.streamIndex);
            filteredRepresentations.add(added);
            nextKey = (StreamKey) keys.poll();
          } while (nextKey.periodIndex == periodIndex && nextKey.groupIndex == adaptationSetIndex);
          AdaptationSet set = new AdaptationSet(adaptationSet.id, adaptationSet.contentType, filteredRepresentations,
              adaptationSet.accessibilityDescriptors, adaptationSet.essentialDescriptors, adaptationSet.supplementalDescriptors);
          filteredAdaptationSets.add(set);
        } while (nextKey.periodIndex == periodIndex);
        // The last polled key belongs to a later period or is the sentinel, so it goes back to the
        // front for the next iteration.
        keys.addFirst(nextKey);
        Period period2 = new Period(period.id,
            period.startTimeUs - removed, filteredAdaptationSets, period.durationUs);
        arrayList.add(period2);
      } else {
        long periodDuration = this.getPeriodDurationUs(i);
        // A dropped last period with an unset manifest duration adds nothing to removed.
        if (periodDuration != C.TIME_UNSET) {
          removed += periodDuration;
        }
      }
    }
    // The new total shrinks by the dropped time, an unset duration stays unset, and the other
    // fields carry over unchanged.
    long d = durationUs != C.TIME_UNSET ? durationUs - removed : C.TIME_UNSET;
    Manifest period2 =
        new Manifest(
            windowStartTimeUs,
            d,
            minBufferTimeUs,
            dynamic,
            minUpdatePeriodUs,
            timeShiftBufferDepthUs,
            suggestedPresentationDelayUs,
            publishTimeUs,
            utcTiming,
            serviceDescription,
            programInformation,
            location,
            arrayList);
    return period2;
  }
}
