/*
 * An immutable set of decode settings, made with the nested Builder. The builder keeps defaults in
 * its own fields, and build() copies them, in the constructor's parameter order, into a new
 * DecodeOptions whose public final fields are read directly. Builder fields left unset keep their
 * defaults: mode -1, no size overrides or limits, allowHardware true, cache true and every other
 * flag false or 0.
 */
package o;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class DecodeOptions {
	public final int mode;
	public final Integer widthOverride;
	public final Integer heightOverride;
	public final Integer maxWidth;
	public final Integer maxHeight;
	public final boolean dither;
	public final boolean autoRotate;
	public final boolean mutable;
	public final boolean allowHardware;
	public final Bitmap placeholder;
	public final boolean crossFade;
	public final int quality;
	public final int sampling;
	public final int rotation;
	public final int density;
	public final List<Transformation> transforms;
	public final boolean cache;
	/**
	 * The parameter order differs from the field order (allowHardware comes before dither), so a
	 * new field must be added at the same position here and in Builder.build().
	 */
	private DecodeOptions(int mode, Integer widthOverride, Integer heightOverride, Integer maxWidth, Integer maxHeight, boolean allowHardware, Bitmap placeholder, boolean crossFade, int quality, int sampling, int rotation, int density, boolean dither, boolean autoRotate, boolean mutable, List<Transformation> transforms, boolean cache) {
		this.mode = mode;
		this.widthOverride = widthOverride;
		this.heightOverride = heightOverride;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.dither = dither;
		this.autoRotate = autoRotate;
		this.mutable = mutable;
		this.allowHardware = allowHardware;
		this.placeholder = placeholder;
		this.crossFade = crossFade;
		this.quality = quality;
		this.sampling = sampling;
		this.rotation = rotation;
		this.density = density;
		// Stores the list as passed, with no copy, so this object and the builder that made it
		// hold the same list.
		this.transforms = transforms;
		this.cache = cache;
	}
	public static final class Builder {
		public int mode;
		public Integer widthOverride;
		public Integer heightOverride;
		public Integer maxWidth;
		public Integer maxHeight;
		public boolean dither = false;
		public boolean autoRotate = false;
		private boolean mutable = false;
		private boolean allowHardware = true;
		private Bitmap placeholder = null;
		private boolean crossFade = false;
		private int quality = 0;
		private int sampling = 0;
		private int rotation = 0;
		private int density = 0;
		public boolean cache = true;
		/**
		 * build() hands over this list object itself, so every DecodeOptions built from one
		 * builder shares it.
		 */
		private final List<Transformation> transforms = new ArrayList<>();
		/**
		 * The null size fields set here match their defaults: with no overrides or limits, they
		 * stay unset until a caller assigns them.
		 */
		public Builder() {
			mode = -1;
			widthOverride = null;
			heightOverride = null;
			maxWidth = null;
			maxHeight = null;
		}
		public final DecodeOptions build() {
			return new DecodeOptions(mode, widthOverride, heightOverride, maxWidth, maxHeight, allowHardware, placeholder, crossFade, quality, sampling, rotation, density, dither, autoRotate, mutable, transforms, cache);
		}
	}
}
