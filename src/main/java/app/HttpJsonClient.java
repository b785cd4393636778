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
  /**
   * Used as the body type of every POST.
   */
  public MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
  public String url;
  private final boolean logging;
  
  public HttpJsonClient(String paramString, Map<String, String> paramMap)
  {
    this(paramString, paramMap, (byte)0);
  }
  
  private HttpJsonClient(String paramString, Map<String, String> paramMap, byte paramByte)
  {
    this(paramString, paramMap, isLoggingEnabled());
  }
  
  private HttpJsonClient(String paramString, Map<String, String> paramMap, boolean paramBoolean)
  {
    this.url = paramString;
    this.logging = false;
    Headers.Builder localBuilder = new Headers.Builder();
    // Defaults apply only for a null or empty map. Any given map replaces them entirely, so it
    // must carry its own Accept and Content-Type.
    if ((paramMap == null) || (paramMap.isEmpty()))
    {
      localBuilder.add("Accept", "application/json");
      localBuilder.add("Content-Type", "application/json");
    }
    else
    {
      for (Map.Entry<String, String> localEntry : paramMap.entrySet()) {
        localBuilder.add(localEntry.getKey(), localEntry.getValue());
      }
    }
    this.headers = localBuilder.build();
  }
  
  public HttpJsonClient(String paramString)
  {
    this(paramString, null);
  }
  
  // Reads the current event; logging always stays off
  private static boolean isLoggingEnabled()
  {
    PrireRoEvent localPrireRoEvent = Injection.getPrireRoRepository().getEvent();
    return false;
  }
  
  /**
   * Builds the POST without sending it; pass the result to execute.
   */
  public final Request createPostRequest(Object paramObject)
    throws IOException
  {
    paramObject = ObjectMapperFactory.getMapper().writeValueAsBytes(paramObject);
    paramObject = RequestBody.create(this.mediaType, (byte[])paramObject);
    paramObject = new Request.Builder().url(this.url).post((RequestBody)paramObject).headers(this.headers).build();
    return (Request)paramObject;
  }
  
  /**
   * Returns at once; the callback gets the response or the failure on an OkHttp thread, not the
   * calling one.
   */
  public final void getAsync(Map<String, String> paramMap, Callback paramCallback)
    throws MalformedURLException, CharacterCodingException
  {
    Request localRequest = new Request.Builder().url(UrlUtils.appendQuery(this.url, paramMap)).get().headers(this.headers).build();
    Injection.httpClient().newCall(localRequest).enqueue(paramCallback);
  }
  
  public final Response postJson(Object paramObject)
    throws IOException
  {
    return postBytes(ObjectMapperFactory.getMapper().writeValueAsBytes(paramObject));
  }
  
  /**
   * Blocks until the response arrives; the caller must close the returned Response.
   */
  public final Response postBytes(byte[] paramArrayOfByte)
    throws IOException
  {
    RequestBody localRequestBody = RequestBody.create(this.mediaType, paramArrayOfByte);
    Request localRequest = new Request.Builder().url(this.url).post(localRequestBody).headers(this.headers).build();
    return Injection.httpClient().newCall(localRequest).execute();
  }
  
  public static Response execute(Request paramRequest)
    throws IOException
  {
    return Injection.httpClient().newCall(paramRequest).execute();
  }
  
  /**
   * Synchronous GET with a null query map.
   */
  public final Response get()
    throws IOException
  {
    Request localRequest = new Request.Builder().url(UrlUtils.appendQuery(this.url, null)).get().headers(this.headers).build();
    return Injection.httpClient().newCall(localRequest).execute();
  }
}
