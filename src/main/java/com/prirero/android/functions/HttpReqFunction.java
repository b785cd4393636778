/*
 * Sends a PUT or POST request described by the function's parameters on a background task and
 * reports the outcome through the navigation events listed under on. The parameters are read on
 * the calling thread, and the request runs in doInBackground. That method throws on any status
 * outside 200–399 and on any other method. onSuccess dispatches the Success events and onError the
 * Fail events, both with fresh RenderValues and the application instance as context. The response
 * body is never read.
 */
package com.prirero.android.functions;

import o.Injection;
import o.NavEventDispatcher;
import o.PrireRoApplication;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.api.UrlLoader;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.BackgroundTask;
import app.HttpJsonClient;
import common.AppLog;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * Triggers a POST / PUT HTTP request.
 * Response data is dropped
 *
 * <pre>
 *   {
 *     "params": {
 *       "url": "...",
 *       "headers": { "header": "X" },
 *       "on": [
 *         {
 *           "type": "success",
 *           "signal": "show_error",
 *           "parameters": {
 *             "type": "success",
 *             "title": "Upload Complete",
 *             "text": "OK"
 *           }
 *         },
 *       ],
 *       "method": "POST"
 *     }
 *   }
 * </pre>
 */
class HttpReqFunction extends PrireRoFunction {
  protected static final String TAG = "HttpReqFunction";

  @Override
  public void execute(Fragment navFragment) {
    final Map<String, Object> params = getParameters();
    // Converts the raw on list into NavEvent objects with the shared Jackson mapper. A missing on
    // gives null, which is passed as is to the dispatcher.
    List<NavEvent> completionActions = ObjectMapperFactory.getMapper().convertValue(params.get("on"), new TypeReference<List<NavEvent>>() {});
    // The body must be a String or null and the headers a map or null, or the cast throws here
    // before any task starts.
    String requestBody = (String) params.get("body");
    Map<String, String> headers = (Map<String, String>) params.get("headers");
    final UrlLoader urlLoader = new UrlLoader((String) params.get("url"), headers);
    // Compared case-insensitively below; a null or unknown method reaches the final else branch.
    String method = (String) params.get("method");

    new BackgroundTask() {

      @Override
      public void doInBackground() throws Exception {
        int code;

        if ("PUT".equalsIgnoreCase(method)) {
          // A leading '@' marks a file path, so "@upload.db" uploads the file upload.db.
          if (requestBody != null && !requestBody.isEmpty() && requestBody.charAt(0) == '@') {
            // A body starting with '@' names a file to upload
            File file = new File(requestBody.substring(1));
            HttpJsonClient spec = new HttpJsonClient(urlLoader.url, urlLoader.headers);
            // The file is sent with a fixed media type string rather than the client's own media
            // type.
            RequestBody body = RequestBody.create(MediaType.parse("database/couchdb"), file);
            Request request = new Request.Builder().url(spec.url).put(body).headers(spec.headers).build();
            // try-with-resources closes the response, and only its status code is kept.
            try (Response response = Injection.httpClient().newCall(request).execute()) {
              code = response.code();
            }
          } else {
            // A null body is sent as an empty PUT payload with the client's media type.
            byte[] bytes = requestBody != null ? requestBody.getBytes() : new byte[]{};
            HttpJsonClient spec = new HttpJsonClient(urlLoader.url, urlLoader.headers);
            RequestBody body = RequestBody.create(spec.mediaType, bytes);
            Request request = new Request.Builder().url(spec.url).put(body).headers(spec.headers).build();
            try (Response response = Injection.httpClient().newCall(request).execute()) {
              code = response.code();
            }
          }
        } else if ("POST".equalsIgnoreCase(method)) {
          // POST bodies are encoded as UTF-8, and a null body posts zero bytes.
          if (requestBody != null) {
            try (Response response = new HttpJsonClient(urlLoader.url, urlLoader.headers).postBytes(requestBody.getBytes("UTF-8"))) {
              code = response.code();
            }
          } else {
            try (Response response = new HttpJsonClient(urlLoader.url, urlLoader.headers).postBytes(new byte[]{})) {
              code = response.code();
            }
          }
        } else {
          // Logged, then thrown, so the task fails just as a failed request would.
          String message = "Unimplemented httpreq op: " + params.get("method");
          AppLog.logInfo(HttpReqFunction.TAG, message);
          throw new IllegalArgumentException(message);
        }
        // Redirect codes count as success: 302 passes, while 199, 404 or 500 throw.
        if (code < 200 || code >= 400) {
          throw new IOException("Request failed with code " + code);
        }

      }

      @Override
      public void onSuccess() {
        // Uses the application instance as context, so the callbacks hold no reference to the
        // fragment.
        NavEventDispatcher.dispatchEvents(completionActions, NavEvent.NavEventType.Success, new RenderValues(), PrireRoApplication.instance);
      }

      @Override
      public void onError(Throwable e) {
        // Logs the throwable before dispatching the Fail events.
        AppLog.logError(HttpReqFunction.TAG, "Failed with error", e);
        NavEventDispatcher.dispatchEvents(completionActions, NavEvent.NavEventType.Fail, new RenderValues(), PrireRoApplication.instance);
      }
    }.execute();
  }
}
