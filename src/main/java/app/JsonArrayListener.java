/*
 * Callback for receiving a JSON array, being told of updates to it, and being told of completion.
 */
package app;

import org.json.JSONArray;

public interface JsonArrayListener {
    void onJsonArrayReceived(JSONArray array);

    void onCompleted();

    void onJsonArrayUpdated(JSONArray array);
}
