/*
 * Resolver for CallbackToFutureAdapter that posts a NoOpSpanEventMapper, built from the owner and
 * the completer, to an executor reached through the owner's outer instance.
 */
package o;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class FetchDataCompleter  implements CallbackToFutureAdapter.Resolver  {
  public final EncoderImpl.findIgnoreUnknownProperties owner;

  public FetchDataCompleter(EncoderImpl.findIgnoreUnknownProperties owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      this.owner.this$0.findIgnoreUnknownProperties.execute(new NoOpSpanEventMapper(this.owner, completer));
      // CallbackToFutureAdapter uses the returned object only as a debug label in the future's
      // toString.
      return "fetchData";
   }
}
