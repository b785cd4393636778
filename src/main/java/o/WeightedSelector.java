/*
 * Picks one candidate at random, weighted, from a list, after dropping those still blocked by a
 * timestamp map. Candidates are checked both by string id and by integer group. Blocking
 * timestamps are stored through recordTimestamp. filterRecent removes every entry whose time is
 * not later than the elapsedRealtime clock, so an entry blocks only until that time. Weighted
 * picks are cached by the exact (id, weight) makeup of the leading group, so the same group makeup
 * always returns the same candidate.
 */
package o;

import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class WeightedSelector
{
	/**
	 * Key is the ordered (id, weight) list of the leading group; android.util.Pair compares by
	 * content, so equal makeups hit the same entry.
	 */
	public final Map<List<Pair<String, Integer>>, WeightedCandidate> cache;
	public final Map<String, Long> lastSeenByString;
	public final Map<Integer, Long> lastSeenByInt;
	private final Random random;

	private WeightedSelector(Random random)
	{
		this.cache = new HashMap<>();
		this.random = random;
		this.lastSeenByString = new HashMap<>();
		this.lastSeenByInt = new HashMap<>();
	}

	public WeightedSelector()
	{
		this(new Random());
	}

	// Picks a candidate from the first group, weighted randomly; the pick is cached per group composition.
	public final WeightedCandidate select(List<WeightedCandidate> suitableAds)
	{
		suitableAds = filterRecent(suitableAds);

		// No sort or cache for zero or one candidate: null is returned for an empty list, the sole
		// candidate for one.
		if (suitableAds.size() < 2) {
			final Iterator<WeightedCandidate> iterator = suitableAds.iterator();
			return iterator.hasNext() ? iterator.next() : null;
		}

		Collections.sort(suitableAds, new CandidateComparator());

		final List<Pair<String, Integer>> key = new ArrayList<>();
		// After sorting, only the leading run that shares the first candidate's groupId takes part
		// in the draw.
		int firstCampaign = suitableAds.get(0).groupId;
		for (int i = 0; i < suitableAds.size(); i++) {
			final WeightedCandidate adWeight = suitableAds.get(i);
			if (firstCampaign == adWeight.groupId) {
				key.add(new Pair<>(adWeight.id, adWeight.weight));
			} else {
				break;
			}
		}

		if (key.size() == 1) {
			return suitableAds.get(0);
		}

		WeightedCandidate ad = cache.get(key);

		if (ad == null) {
			final List<WeightedCandidate> toWeight = suitableAds.subList(0, key.size());
			int weightSum = 0;
			for (int i = 0; i < toWeight.size(); i++) {
				weightSum += toWeight.get(i).weight;
			}

			// The weights of the leading group must add up to a positive value, because
			// Random.nextInt throws otherwise. Example: weights 3, 1, 2 give a sum of 6. An index
			// of 4 passes offsets 3 and 4 and stops at 6, so the third candidate is chosen.
			final int index = random.nextInt(weightSum);
			int offset = 0;
			int i = 0;
			for (; i < toWeight.size(); i++) {
				ad = toWeight.get(i);
				offset += ad.weight;
				if (index < offset) {
					break;
				}
			}
			// Reached only if the loop ran to the end without an index below the running offset.
			if (i >= toWeight.size()) {
				ad = WeightedFallback.pick(toWeight);
			}
			cache.put(key, ad);
		}

		return ad;
	}

	public final int countDistinct(List<WeightedCandidate> suitableAds)
	{
		Set<Integer> campaignIds = new HashSet<>();
		// Filtering also expires stale map entries as a side effect, the same way select does.
		suitableAds = filterRecent(suitableAds);
		for (int i = 0; i < suitableAds.size(); i++) {
			final WeightedCandidate ad = suitableAds.get(i);
			campaignIds.add(ad.groupId);
		}
		return campaignIds.size();
	}

	// Drops candidates whose id or group is still blocked in one of the timestamp maps.
	private List<WeightedCandidate> filterRecent(List<WeightedCandidate> suitableAds)
	{
		final long now = SystemClock.elapsedRealtime();
		expireBefore(now, lastSeenByString);
		expireBefore(now, lastSeenByInt);
		final List<WeightedCandidate> nonRecent = new ArrayList<>();
		for (int i = 0; i < suitableAds.size(); i++) {
			WeightedCandidate ad = suitableAds.get(i);
			if (!lastSeenByString.containsKey(ad.id) && !lastSeenByInt.containsKey(ad.groupId)) {
				nonRecent.add(ad);
			}
		}

		return nonRecent;
	}

	// Stores the larger of the given timestamp and the one already recorded for the key.
	static <T> void recordTimestamp(T campaignId, final long nowMs, Map<T, Long> lastSeenMap)
	{
		// Taking the maximum means a shorter new time never cuts an existing block short.
		lastSeenMap.put(campaignId, lastSeenMap.containsKey(campaignId) ? Math.max(nowMs, NullChecks.requireValue(lastSeenMap.get(campaignId)).longValue()) : nowMs);
	}

	// Removes all entries whose timestamp is not later than the given time.
	private static <T> void expireBefore(long nowMs, Map<T, Long> lastSeenMap)
	{
		final List<T> keysToRemove = new ArrayList<>();
		for (Map.Entry<T, Long> entry : lastSeenMap.entrySet()) {
			// An entry whose time equals now counts as expired.
			if (entry.getValue() <= nowMs) {
				keysToRemove.add(entry.getKey());
			}
		}
		for (int i = 0; i < keysToRemove.size(); i++) {
			lastSeenMap.remove(keysToRemove.get(i));
		}
	}

}
