/*
 * Collects three lists of reload trigger strings: document ids, fp types, and timers or in-app
 * notices. They are filled from a loosely typed map or through add methods. Each add method skips
 * a string already in its list, while addAll appends without that check. Getters return the live
 * lists, and size sums all three.
 */
package com.prirero.android.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReloadTriggers {

  protected final static String TAG = "ReloadTriggers";

  protected List<String> mDocIdTriggers = new ArrayList<>();
  protected List<String> mFpTypeTriggers = new ArrayList<>();
  protected List<String> mTimersAndInAppNotices = new ArrayList<>();

  public ReloadTriggers() {

  }

  /**
   * Each category reads its plural key and falls back to its singular key only when the plural key
   * is absent. For example, {"doc_id": "a"} yields doc ids ["a"]. A value may be a List or a
   * single String, and any other type is ignored. A null map leaves all lists empty.
   */
  public ReloadTriggers(Map<String, Object> reloadTriggers) {
    if (reloadTriggers != null) {

      // containsKey is used rather than a null check, so a plural key mapped to null hides the
      // singular key.
      Object docIds = (reloadTriggers.containsKey("doc_ids")) ? reloadTriggers.get("doc_ids") : reloadTriggers.get("doc_id");
      Object fpTypes = (reloadTriggers.containsKey("fp_types")) ? reloadTriggers.get("fp_types") : reloadTriggers.get("fp_type");
      Object notifications = (reloadTriggers.containsKey("notifications")) ? reloadTriggers.get("notifications") : reloadTriggers.get("notification");

      if (docIds != null) {
        if (docIds instanceof List) {
          addDocIds((List) docIds);
        } else if (docIds instanceof String) {
          addDocId((String) docIds);
        }
      }

      if (fpTypes != null) {
        if (fpTypes instanceof List) {
          addFpTypes((List) fpTypes);
        } else if (fpTypes instanceof String) {
          addFpType((String) fpTypes);
        }
      }


      if (notifications != null) {
        if (notifications instanceof List) {
          addTimersAndInAppNotices((List) notifications);
        } else if (notifications instanceof String) {
          addTimerOrInAppNotice((String) notifications);
        }
      }
    }
  }

  /**
   * Adds a trigger to the desired list if the trigger does not already exist in the list.
   *
   * @param list list to add the trigger to.
   * @param trigger trigger to be added.
   */
  protected void addTrigger(List<String> list, String trigger) {
    // The duplicate check is a linear scan of the list.
    if (!list.contains(trigger)) {
      list.add(trigger);
    }
  }

  /**
   * Appends the other instance's lists directly, bypassing addTrigger, so a string present in both
   * ends up twice. A null argument leaves this unchanged. Returns this for chaining.
   */
  public ReloadTriggers addAll(ReloadTriggers triggers) {
    if (triggers == null) {
      return this;
    }

    this.mDocIdTriggers.addAll(triggers.getDocIds());
    this.mFpTypeTriggers.addAll(triggers.getFpTypes());
    this.mTimersAndInAppNotices.addAll(triggers.getTimersAndInAppNotices());

    return this;
  }

  public void addDocIds(List<String> docIds) {
    for (String docId : docIds) {
      addTrigger(mDocIdTriggers, docId);
    }
  }

  public void addDocId(String docId) {
    addTrigger(mDocIdTriggers, docId);
  }

  public void addFpTypes(List<String> fpTypes) {
    for (String fpType : fpTypes) {
      addTrigger(mFpTypeTriggers, fpType);
    }
  }

  public void addFpType(String fpType) {
    addTrigger(mFpTypeTriggers, fpType);
  }

  public void addTimersAndInAppNotices(List<String> timersAndInAppNotices) {
    for (String timerOrInAppNotice : timersAndInAppNotices) {
      addTrigger(mTimersAndInAppNotices, timerOrInAppNotice);
    }
  }

  public void addTimerOrInAppNotice(String timerOrInAppNotice) {
    addTrigger(mTimersAndInAppNotices, timerOrInAppNotice);
  }

  /**
   * Checks if the timers and in-app notices contain the specified element.
   *
   * @param document The timer or in-app notice to search for
   *
   * @return true if the list contains the specified element.
   */
  public boolean contains(String document) {
    // Only the timers and in-app notices list is searched; doc ids and fp types are not consulted.
    return mTimersAndInAppNotices.contains(document);
  }

  /**
   * These getters return the internal lists themselves, so caller changes alter this instance.
   */
  public List<String> getDocIds() {
    return mDocIdTriggers;
  }

  public List<String> getFpTypes() {
    return mFpTypeTriggers;
  }

  public List<String> getTimersAndInAppNotices() {
    return mTimersAndInAppNotices;
  }

  public int size() {
    // Total count across the three lists. For example, 2 doc ids, 1 fp type and no notices give 3.
    return mDocIdTriggers.size() + mFpTypeTriggers.size() + mTimersAndInAppNotices.size();
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("ReloadTriggers{");
    sb.append("mDocIdTriggers=").append(mDocIdTriggers);
    sb.append(", mFpTypeTriggers=").append(mFpTypeTriggers);
    sb.append(", mTimersAndInAppNotices=").append(mTimersAndInAppNotices);
    sb.append('}');

    return sb.toString();
  }
}
