/*
 * Sends JSON requests over a shared OkHttp client obtained from Injection. Each instance binds one
 * URL and one header set, fixed at construction. Bodies are serialized with the shared object
 * mapper and sent with the UTF-8 JSON media type. Calls can be blocking (postJson, postBytes, get,
 * execute) or queued (getAsync). createPostRequest only builds a request, which execute can send
 * later.
 */
package app;

import o.Injection;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.CharacterCodingException;
import java.util.Map;

import common.UrlUtils;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpJsonClient
{
  public Headers headers;
  public MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
  public String url;
  private final boolean logging;
  
  public HttpJsonClient(String url, Map<String, String> headers)
  {
    // The public two-argument constructor passes through the marker constructor, which calls
    // isLoggingEnabled before the field-setting constructor runs.
    this(url, headers, (byte)0);
  }
  
  private HttpJsonClient(String url, Map<String, String> headers, byte marker)
  {
    this(url, headers, isLoggingEnabled());
  }
  
  private HttpJsonClient(String url, Map<String, String> headers, boolean logging)
  {
    this.url = url;
    this.logging = false;
    Headers.Builder builder = new Headers.Builder();
    // With no headers, JSON Accept and Content-Type defaults are used; with any headers given,
    // only those are sent and the defaults are not added.
    if ((headers == null) || (headers.isEmpty()))
    {
      builder.add("Accept", "application/json");
      builder.add("Content-Type", "application/json");
    }
    else
    {
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        builder.add(entry.getKey(), entry.getValue());
      }
    }
    this.headers = builder.build();
  }
  
  public HttpJsonClient(String url)
  {
    this(url, null);
  }
  
  // Reads the current event; logging always stays off
  private static boolean isLoggingEnabled()
  {
    PrireRoEvent event = Injection.getPrireRoRepository().getEvent();
    return false;
  }
  
  public final Request createPostRequest(Object value)
    throws IOException
  {
    value = ObjectMapperFactory.getMapper().writeValueAsBytes(value);
    value = RequestBody.create(this.mediaType, (byte[])value);
    value = new Request.Builder().url(this.url).post((RequestBody)value).headers(this.headers).build();
    return (Request)value;
  }
  
  /**
   * The query map is merged into the URL; the callback runs on OkHttp's dispatcher thread, not the
   * caller's.
   */
  public final void getAsync(Map<String, String> query, Callback callback)
    throws MalformedURLException, CharacterCodingException
  {
    Request request = new Request.Builder().url(UrlUtils.appendQuery(this.url, query)).get().headers(this.headers).build();
    Injection.httpClient().newCall(request).enqueue(callback);
  }
  
  public final Response postJson(Object value)
    throws IOException
  {
    return postBytes(ObjectMapperFactory.getMapper().writeValueAsBytes(value));
  }
  
  /**
   * Blocks until the response arrives; the caller owns the returned Response and must close it.
   */
  public final Response postBytes(byte[] bytes)
    throws IOException
  {
    RequestBody body = RequestBody.create(this.mediaType, bytes);
    Request request = new Request.Builder().url(this.url).post(body).headers(this.headers).build();
    return Injection.httpClient().newCall(request).execute();
  }
  
  public static Response execute(Request request)
    throws IOException
  {
    return Injection.httpClient().newCall(request).execute();
  }
  
  public final Response get()
    throws IOException
  {
    // Passes a null query, so the request carries no query parameters of its own.
    Request request = new Request.Builder().url(UrlUtils.appendQuery(this.url, null)).get().headers(this.headers).build();
    return Injection.httpClient().newCall(request).execute();
  }
}
