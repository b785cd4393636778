package common;

import com.prirero.android.appreload.BaseAppReloadReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A reload receiver of a nav screen that takes the changed documents and fired notices one at a
 * time: each changed document, then each notice with its name.
 */
public abstract class NavReloadReceiver extends BaseAppReloadReceiver {

    @Override
    public void onDocumentChanged(List<HashMap<String, Object>> changedDocs) {
        for (HashMap<String, Object> changedDoc : changedDocs) {
            onDocumentChanged(changedDoc);
        }
    }

    @Override
    public void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> notificationsData) {
        for (Map.Entry<String, ArrayList<HashMap<String, Object>>> notices : notificationsData.entrySet()) {
            for (HashMap<String, Object> notice : notices.getValue()) {
                onNotificationData(notices.getKey(), notice);
            }
        }
    }

    public void onDocumentChanged(HashMap<String, Object> changedDoc) {
        onNotify();
    }

    public void onNotificationData(String notificationType, HashMap<String, Object> notificationData) {
        onNotify();
    }
}
