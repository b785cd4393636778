/*
 * Owns a document store built from a server document source and a native layer, and serializes
 * lookups into it.
 */
package app;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;

public final class DocumentHolder
{
  public final com.pspdfkit.internal.hd documentStore;
  
  DocumentHolder(ServerDocumentSource paramServerDocumentSource, NativeServerDocumentLayer paramNativeServerDocumentLayer)
  {
    // The store receives this holder as well.
    this.documentStore = new com.pspdfkit.internal.hd(this, paramServerDocumentSource, paramNativeServerDocumentLayer);
  }
  
  public final AsyncValue<Result> lookup(String paramString)
  {
    AsyncValue<Result> localAsyncValue;
    // Every lookup holds this holder's monitor, so concurrent callers reach the store one at a
    // time.
    synchronized (this)
    {
      localAsyncValue = this.documentStore.a(paramString);
    }
    return localAsyncValue;
  }
}
