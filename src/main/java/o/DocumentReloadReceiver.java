/*
 * Routes reload intents to subclass callbacks in a fixed priority. A document change comes first,
 * then an in-app notification, then a web view notification. Anything else goes to onNotify.
 */
package o;

import android.content.Context;
import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

import java.util.HashMap;

public abstract class DocumentReloadReceiver extends BaseAppReloadReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void handleReloadIntent(Intent intent) {
		if(isDocumentChanged(intent)) {
			onDocumentChanged(getChangedDocument(intent));
		} else if(isInAppNotificationFired(intent)) {
			onNotificationData(getInAppNotificationName(intent),
				getInAppNotificationData(intent));
		} else if(isWebViewNotificationFired(intent)) {
			onNotificationData(getInAppNotificationName(intent),
				getWebViewNotificationData(intent));
		} else {
			onNotify();
		}
	}

	/**
	 * Empty by default, so only subclasses that need notification payloads override it.
	 */
	protected void onNotificationData(String name, HashMap<String, Object> data) {
	}

	protected abstract void onDocumentChanged(HashMap<String, Object> document);

	public abstract void onNotify();
}
