/*
 * Saves a file as an attachment of a remote JSON document, then runs follow-up functions. execute
 * reads url, headers, body, attach and on from the URI parameters and starts a background task.
 * The task GETs the document, merges the configured body items into it, PUTs it back, takes the
 * returned rev and PUTs the file to the document's attachment URL. One RenderValues instance is
 * shared by the whole flow: response data stored in it can be used by the body templates and by
 * the event targets rendered afterwards.
 */
package com.prirero.android.functions;

import o.Injection;
import o.PrireRoApplication;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.AppLog;
import app.BackgroundTask;
import core.PrireRoUri;
import common.TemplateRenderer;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SaveAttachFunction extends PrireRoFunction {

    protected static final PrireRoApplication mApp = PrireRoApplication.instance;
    protected static final String TAG = SaveAttachFunction.class.getSimpleName();


    @Override
    public void execute(final Fragment fragment) {
        AppLog.log("[Couch removal] - execute");
        // Filled during the task with status_code, localized_status_code, headers, body and
        // possibly error, so the templates of the "on" targets can refer to the outcome.
        final RenderValues rv = new RenderValues();
        final Map<String, Object> params = getParameters();
        // The url is rendered once, before any response values exist, and the same string is used
        // for all three requests.
        final String url = TemplateRenderer.render((String) params.get("url"), rv);
        final Map<String, String> headers = (Map<String, String>) params.get("headers");
        final Map<String, String> body = (Map<String, String>) params.get("body");
        final Map<String, String> attach = (Map<String, String>) params.get("attach");
        final List<Map<String, String>> events = (List<Map<String, String>>) params.get("on");

        BackgroundTask task = new BackgroundTask() {

            @Override
            public void doInBackground() throws Exception {
                ObjectMapper mapper = ObjectMapperFactory.getMapper();
                OkHttpClient client = Injection.httpClient();
                Map<String, String> headersMap = new HashMap<>();
                // This one builder supplies the headers for all three requests, so every custom
                // header and the Content-Type go out with each of them.
                Headers.Builder httpHeadersBuilder = new Headers.Builder();
                Request.Builder httpReqBuilder;

                // add custom headers
                if (headers != null) {
                    for(Map.Entry<String, String> entry : headers.entrySet()) {
                        String headerKey = TemplateRenderer.render(entry.getKey(), rv);
                        String headerValue = TemplateRenderer.render(entry.getValue(), rv);
                        headersMap.put(headerKey, headerValue);
                        httpHeadersBuilder.add(headerKey, headerValue);
                    }
                }

                // A malformed url throws here, before any request is sent.
                URL remoteUrl = new URL(url);

                // Headers.Builder.add appends rather than replaces, so a custom Content-Type
                // header would be sent alongside this one.
                httpHeadersBuilder.add("Content-Type", "application/json");

                httpReqBuilder = new Request.Builder()
                        .url(remoteUrl)
                        .headers(httpHeadersBuilder.build());

                httpReqBuilder.get();

                Response response = client.newCall(httpReqBuilder.build()).execute();

                String bodyJson = response.body().string();
                int statusCode = response.code();

                // Construct headers map
                Headers responseHeaders = response.headers();
                // The rendered request headers are discarded here; from now on the map holds the
                // response headers exposed to templates.
                headersMap = new HashMap<>();
                for(String field : responseHeaders.names()) {
                    // response.header returns the last value for a name, so a repeated header
                    // appears only once in the map.
                    headersMap.put(field, response.header(field));
                }

                // Expose the response in the render values
                rv.put("status_code", statusCode);
                rv.put("localized_status_code", response.message());
                rv.put("headers", headersMap);
                rv.put("body", bodyJson);

                Map<String, Object> data;

                // Statuses 200 to 399 count as success. For example, a 404 stores the body under
                // error and starts from an empty map, so the PUT carries only the configured body
                // items.
                if (statusCode >= 200 && statusCode < 400) {
                    // Convert JSON string from response to Map
                    data = mapper.readValue(bodyJson, Map.class);
                } else {

                    // Unsuccessful status: report the response body as error
                    rv.put("error", bodyJson);

                    // Start with an empty map for the configured body items
                    data = new HashMap<>();
                }

                // add configured body items
                if (body != null) {
                    // Rendered after the response values are stored, so these templates can use
                    // them. Keys that are already present overwrite fields of the fetched
                    // document.
                    for(Map.Entry<String, String> entry : body.entrySet()) {
                        String key = TemplateRenderer.render(entry.getKey(), rv);
                        String value = TemplateRenderer.render(entry.getValue(), rv);
                        data.put(key, value);
                    }
                }


                // Second request: PUT the merged document back to the same url.
                httpReqBuilder = new Request.Builder()
                        .url(url)
                        .headers(httpHeadersBuilder.build());
                // Convert Map to json string
                String json = mapper.writeValueAsString(data);
                httpReqBuilder.put(RequestBody.create(MediaType.parse("application/json"), json));

                response = client.newCall(httpReqBuilder.build()).execute();

                statusCode = response.code();

                if (statusCode < 200 || statusCode >= 400) {
                    response.close();
                    throw new Exception("Failed to PUT doc: " + statusCode + ", remote url: " + remoteUrl);
                }

                Map<String, Object> responseData = mapper.readValue(response.body().byteStream(), Map.class);

                // The reply must contain a Boolean "ok" that is true.
                if (!(Boolean)responseData.get("ok")) {
                    throw new Exception("Server replied non-ok status");
                }

                String rev = (String) responseData.get("rev");

                String attachmentUrl = url + "/" + attach.get("name")+"?rev="+rev;

                String filepath = attach.get("filepath");

                httpReqBuilder = new Request.Builder()
                        .url(attachmentUrl)
                        .headers(httpHeadersBuilder.build());
                // The file is always sent as image/jpeg, whatever its real type.
                httpReqBuilder.put(RequestBody.create(MediaType.parse("image/jpeg"), new File(filepath)));

                response = client.newCall(httpReqBuilder.build()).execute();

                statusCode = response.code();
                response.close();
                if (statusCode < 200 || statusCode >= 400) {
                    throw new Exception("Failed to PUT attachment: " + statusCode + ", remote url: " + attachmentUrl);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                AppLog.logError(SaveAttachFunction.TAG, "Unable to save attachment", throwable);
                // Overwrites any error body stored after an unsuccessful GET, so targets see the
                // exception message.
                rv.put("error", throwable.getMessage());
                executeEvents("failure");
            }

            @Override
            public void onSuccess() {
                executeEvents("success");
            }

            // Runs every entry whose "event" matches case-insensitively, in list order. Each
            // target is rendered with rv, parsed and executed with the fragment that started the
            // function.
            protected void executeEvents(String event) {
                if (events == null) return;
                for (Map<String, String> eventDetails : events) {
                    String eventName = eventDetails.get("event");
                    if (eventName != null && eventName.equalsIgnoreCase(event)) {
                        String target = TemplateRenderer.render(eventDetails.get("target"), rv);
                        PrireRoUri uri = PrireRoUri.parseUri(target);
                        PrireRoFunction function = uri.toFunction();
                        function.execute(fragment);
                    }
                }
            }
        };
        task.execute();
    }

}
