/*
 * Joins six interfaces into a single type and offers a static builder entry point that returns a
 * new rb instance made from the given Context.
 */
package o;

import android.content.Context;

public interface CacheFactory extends otc_audio_device_settings_number_of_channels_set, getRequestId, addOnCancelListener,
		MobileSegmentWireframeShapeWireframeCompanion, getMediaType, LockProperties {
	static CacheFactory.Builder builder(Context context) {
		return new com.pspdfkit.internal.rb(context);
	}

	/**
	 * The builder extends six builder interfaces, each parameterized with CacheFactory.Builder
	 * itself; build narrows its return type to CacheFactory.
	 */
	public interface Builder
			extends otc_audio_device_settings_number_of_channels_set.findIgnoreUnknownProperties<CacheFactory.Builder>,
			getRequestId.ProtoBufTypeBuilder<CacheFactory.Builder>,
			addOnCancelListener.BuiltInFictitiousFunctionClassFactory<CacheFactory.Builder>,
			CrashlyticsReportFilesPayloadBuilder<CacheFactory.Builder>,
			JvmProtoBufJvmPropertySignature1<CacheFactory.Builder>,
			withMonthsRemoved<CacheFactory.Builder> {
		@Override
		CacheFactory build();
	}
}
