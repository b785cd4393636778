/*
 * Builds Handlers whose messages are asynchronous where the platform allows, and posts delayed
 * runnables tagged with a token. On API 28 and newer it calls the public async APIs through Api28.
 * On API 17 to 27 it reaches the non-public three-argument constructor by reflection. Older
 * versions, or a failed reflective lookup, fall back to an ordinary Handler.
 */
package o;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;

public final class HandlerCompat
{
  public static Handler createHandler(Looper looper)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return HandlerCompat.Api28.createAsyncHandler(looper);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
      try
      {
        // The true argument asks for asynchronous messages, and the null callback leaves dispatch
        // to the runnable or to handleMessage.
        return Handler.class.getDeclaredConstructor(new Class[] { Looper.class, Handler.Callback.class, Boolean.TYPE }).newInstance(new Object[] { looper, null, Boolean.valueOf(true) });
      }
      catch (IllegalAccessException illegalAccessException)
      {
        return new Handler(looper);
      }
      catch (InstantiationException instantiationException)
      {
        return new Handler(looper);
      }
      catch (NoSuchMethodException noSuchMethodException)
      {
        return new Handler(looper);
      }
      catch (InvocationTargetException invocationTargetException)
      {
        // An exception thrown by the constructor itself is rethrown unwrapped when it is
        // unchecked, and otherwise wrapped in a RuntimeException.
        Throwable cause = invocationTargetException.getCause();
        if ((cause instanceof RuntimeException)) {
          throw ((RuntimeException)cause);
        }
        if ((cause instanceof Error)) {
          throw ((Error)cause);
        }
        throw new RuntimeException(cause);
      }
    return new Handler(looper);
  }

  public static boolean postDelayedWithToken(Handler handler, Runnable runnable, Object token, long delayMillis)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return HandlerCompat.Api28.postDelayedAsync(handler, runnable, token, delayMillis);
    }
    // Before API 28 the token is stored as the message's obj, so it tags the message as the API 28
    // overload does, though the message is not marked asynchronous here.
    Message message = Message.obtain(handler, runnable);
    message.obj = token;
    return handler.sendMessageDelayed(message, delayMillis);
  }

  static class Api28
  {
    public static Handler createAsyncHandler(Looper looper)
    {
      return Handler.createAsync(looper);
    }

    public static boolean postDelayedAsync(Handler handler, Runnable runnable, Object token, long delayMillis)
    {
      return handler.postDelayed(runnable, token, delayMillis);
    }
  }
}
