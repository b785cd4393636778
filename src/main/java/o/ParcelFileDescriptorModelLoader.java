/*
 * Decodes ParcelFileDescriptor models through a shared ModelLoaderDelegate. The descriptor is
 * wrapped in a fetcher that uses the delegate's header parsers and byte array pool.
 */
package o;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class ParcelFileDescriptorModelLoader implements ModelLoader {

	private final ModelLoaderDelegate delegate;

	public ParcelFileDescriptorModelLoader(ModelLoaderDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean handles(Object model, Options options) throws IOException {
		// Ignores the model and the options; the answer depends only on the delegate's static
		// support check.
		return ModelLoaderDelegate.supportsFileDescriptors();
	}

	@Override
	public DecodedResource decode(Object model, int width, int height, Options options) throws IOException {
		// The model must be a ParcelFileDescriptor, or the cast throws ClassCastException.
		ParcelFileDescriptor descriptor = (ParcelFileDescriptor) model;
		return delegate.decode(new ImageReader.ParcelFileDescriptorFetcher(descriptor, delegate.headerParsers, delegate.byteArrayPool), width, height, options, ModelLoaderDelegate.DEFAULT_CALLBACKS);
	}
}
