/*
 * Holds queues of surveys and in-app notifications, each kept free of duplicate ids, together with
 * the most recently accepted JSON array. addResults merges a batch into the queues and may replace
 * the array. It then tells the listener if anything changed. nextSurvey and nextNotification pop
 * from the head of their queue, and can optionally move the item to the tail. The set of loaded
 * ids is static and shared by every instance, while the other state belongs to each instance and
 * is guarded by its lock.
 */
package o;

import com.mixpanel.android.mpmetrics.InAppNotification;
import com.mixpanel.android.mpmetrics.Survey;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public final class SurveyNotificationQueue
{
    /**
     * Holds the "id" values from the array last accepted as loadedArray by any instance.
     */
    private static final Set<Integer> loadedIds = new HashSet<Integer>();
    String currentValue;
    private JSONArray loadedArray;
    final List<InAppNotification> notifications;
    private final JsonArrayHandler arrayHandler;
    @Deprecated
    private final Set<Integer> surveyIds;
    /**
     * As with surveyIds, a popped notification's id is kept, which blocks re-adding it.
     */
    private final Set<Integer> notificationIds;
    public final String identifier;
    private final ChangeListener listener;
    @Deprecated
    final List<Survey> surveys;
    
    public SurveyNotificationQueue(final String identifier, final ChangeListener listener, final JsonArrayHandler arrayHandler) {
        this.identifier = identifier;
        this.listener = listener;
        this.arrayHandler = arrayHandler;
        this.currentValue = null;
        this.surveys = new LinkedList<Survey>();
        this.notifications = new LinkedList<InAppNotification>();
        this.surveyIds = new HashSet<Integer>();
        this.notificationIds = new HashSet<Integer>();
        this.loadedArray = new JSONArray();
    }
    
    public final String getCurrentValue() {
        synchronized (this) {
            return this.currentValue;
        }
    }
    
    public final void addResults(final List<Survey> newSurveys, final List<InAppNotification> newNotifications, final JSONArray handledArray, final JSONArray newArray) {
        synchronized (this) {
            // handledArray goes to the handler first, before any merging, and plays no further
            // part here.
            this.arrayHandler.handle(handledArray);
            final Iterator<Survey> iterator = newSurveys.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                final Survey survey = iterator.next();
                final int surveyId = survey.ProtoBufTypeBuilder;
                if (!this.surveyIds.contains(surveyId)) {
                    this.surveyIds.add(surveyId);
                    this.surveys.add(survey);
                    changed = true;
                }
            }
            for (final InAppNotification inAppNotification : newNotifications) {
                final int notificationId = inAppNotification.BuiltInFictitiousFunctionClassFactory;
                if (!this.notificationIds.contains(notificationId)) {
                    this.notificationIds.add(notificationId);
                    this.notifications.add(inAppNotification);
                    changed = true;
                }
            }
            final int length = newArray.length();
            boolean foundNewId = false;
            // The new array replaces the loaded one as soon as it holds an id not loaded before
            for (int index = 0; index < length; ++index) {
                try {
                    // An element that is not an object or has no int "id" is logged and skipped,
                    // not counted as new.
                    if (!SurveyNotificationQueue.loadedIds.contains(newArray.getJSONObject(index).getInt("id"))) {
                        this.loadedArray = newArray;
                        changed = true;
                        foundNewId = true;
                        break;
                    }
                }
                catch (JSONException ex) {
                    Logging.error();
                }
            }
            // The set is rebuilt from the whole new array, so ids from the old array are dropped.
            // For example, with loaded {1,2} and a new array [2,3], id 3 is new, so the array is
            // replaced and the set becomes {2,3}. A new array of [1] has no new id and changes
            // nothing.
            if (foundNewId) {
                SurveyNotificationQueue.loadedIds.clear();
                for (int index = 0; index < length; ++index) {
                    try {
                        SurveyNotificationQueue.loadedIds.add(this.loadedArray.getJSONObject(index).getInt("id"));
                    }
                    catch (JSONException ex) {
                        Logging.error();
                    }
                }
            }
            // An empty array clears everything only if something was loaded, so two empty batches
            // in a row are not reported as a change.
            if (length == 0 && SurveyNotificationQueue.loadedIds.size() > 0) {
                SurveyNotificationQueue.loadedIds.clear();
                this.loadedArray = new JSONArray();
                changed = true;
            }
            newSurveys.size();
            newNotifications.size();
            newArray.length();
            Logging.trace();
            // onChanged runs while this instance's lock is still held.
            if (changed) {
                final ChangeListener listener = this.listener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        }
    }
    
    @Deprecated
    public final Survey nextSurvey(final boolean requeue) {
        synchronized (this) {
            if (!this.surveys.isEmpty()) {
                final Survey survey = this.surveys.remove(0);
                if (requeue) {
                    this.surveys.add(survey);
                }
                return survey;
            }
            return null;
        }
    }
    
    /**
     * Returns the held array itself, which addResults may later replace with another object.
     */
    public final JSONArray getLoadedArray() {
        synchronized (this) {
            return this.loadedArray;
        }
    }
    
    /**
     * Same rotation rule as nextSurvey. A null result means no notification is queued.
     */
    public final InAppNotification nextNotification(final boolean requeue) {
        synchronized (this) {
            if (!this.notifications.isEmpty()) {
                final InAppNotification notification = this.notifications.remove(0);
                if (requeue) {
                    this.notifications.add(notification);
                }
                else {
                    Logging.trace();
                }
                return notification;
            }
            Logging.trace();
            return null;
        }
    }
    
    /**
     * Called by addResults after a batch changes the queues or the loaded array.
     */
    public interface ChangeListener
    {
        void onChanged();
    }
}
