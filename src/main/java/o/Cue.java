/*
 * Represents an immutable cue that carries either text or a bitmap, never both, together with
 * position, size, spacing and color properties, and rebuilds such cues from an Android Bundle.
 * Builder collects the seventeen properties starting from sentinel defaults, and build() hands
 * them to the private constructor, which normalizes the text and enforces the text-or-bitmap rule.
 * fromBundle starts from a fresh Builder and overwrites only the properties whose keys are
 * present, so absent keys keep the defaults. The static initializer creates EMPTY and fills the
 * bundle key strings. equals and hashCode cover all seventeen properties, comparing bitmaps by
 * pixel content and hashing them by size.
 */
package o;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout.Alignment;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public final class Cue implements Bundleable {
    /**
     * Cue with empty text rather than null, and every other property at the Builder defaults.
     */
    public static final Cue EMPTY;
    public final float line;
    public final int lineAnchor;
    public final int lineType;
    public final float shear;
    public final int textSizeType;
    public final boolean autoLayout;
    public final int backgroundColor;
    /**
     * Null whenever text is non-null, because the constructor rejects a cue carrying both.
     */
    public final Bitmap bitmap;
    public final Alignment multiRowAlignment;
    public final float lineSpacing;
    public final float lineSpacingScale;
    public final Alignment textAlignment;
    public final float textSize;
    public final float textSizeFraction;
    /**
     * Holds null, a SpannedString for Spanned input, or a String for any other CharSequence, as
     * normalized by the constructor.
     */
    public final CharSequence text;
    public final int verticalType;
    public final int windowColor;
    private static final String textKey;
    private static final String bitmapKey;
    private static final String lineKey;
    private static final String lineTypeKey;
    private static final String lineAnchorKey;
    private static final String shearKey;
    private static final String backgroundColorKey;
    private static final String textSizeKey;
    private static final String textSizeFractionKey;
    private static final String autoLayoutKey;
    private static final String verticalTypeKey;
    private static final String multiRowAlignmentKey;
    private static final String textAlignmentKey;
    private static final String windowColorKey;
    private static final String textSizeTypeKey;
    private static final String lineSpacingKey;
    private static final String lineSpacingScaleKey;
    /**
     * Exposes fromBundle as the Bundleable.Creator that rebuilds a Cue from a Bundle.
     */
    public static final Bundleable.Creator<Cue> CREATOR = Cue::fromBundle;

    @Override
    public final boolean equals(Object other) {
        // Identity shortcut, which also keeps a cue equal to itself when a float field holds NaN,
        // since the == comparisons below reject NaN.
        if(this == other) {
            return true;
        }
        // Exact class match rather than instanceof; the class is final, so both give the same
        // result.
        if(other != null && this.getClass() == other.getClass()) {
            Cue that = (Cue)other;
            if(TextUtils.equals(this.text, that.text) && this.textAlignment == that.textAlignment && this.multiRowAlignment == that.multiRowAlignment) {
                // Bitmaps must be both null or both present with Bitmap.sameAs true, which
                // compares dimensions, configuration and pixel data rather than identity.
                if(this.bitmap == null) {
                    if(that.bitmap != null) {
                        return false;
                    }
                }
                else if(that.bitmap == null || !this.bitmap.sameAs(that.bitmap)) {
                    return false;
                }
                // Remaining fields compare with primitive ==, so for floats 0.0 and -0.0 count as
                // equal.
                return this.line == that.line && this.lineType == that.lineType && this.lineAnchor == that.lineAnchor && this.textSize == that.textSize && this.verticalType == that.verticalType && this.lineSpacing == that.lineSpacing && this.lineSpacingScale == that.lineSpacingScale && this.autoLayout == that.autoLayout && this.windowColor == that.windowColor && this.textSizeType == that.textSizeType && this.shear == that.shear && this.backgroundColor == that.backgroundColor && this.textSizeFraction == that.textSizeFraction;
            }
            return false;
        }
        return false;
    }

    /**
     * Hashes the same seventeen fields that equals compares, with the bitmap represented by its
     * dimensions.
     */
    @Override
    public final int hashCode() {
        // A 100 by 50 bitmap contributes 100 * 31 + 50 = 3150, so bitmaps that sameAs treats as
        // equal always hash alike.
        return Arrays.hashCode(new Object[]{this.text, this.textAlignment, this.multiRowAlignment, this.bitmap == null ? null : this.bitmap.getWidth() * 31 + this.bitmap.getHeight(), this.line, this.lineType, this.lineAnchor, this.textSize, this.verticalType, this.lineSpacing, this.lineSpacingScale, this.autoLayout, this.windowColor, this.textSizeType, this.shear, this.backgroundColor, this.textSizeFraction});
    }

    private Cue(CharSequence text, Alignment textAlignment, Alignment multiRowAlignment, Bitmap bitmap, float line, int lineType, int lineAnchor, float textSize, int verticalType, int textSizeType, float shear, float lineSpacing, float lineSpacingScale, boolean autoLayout, int windowColor, int backgroundColor, float textSizeFraction) {
        // Text and bitmap are mutually exclusive: if both are non-null the constructor throws
        // IllegalArgumentException, while both null is accepted.
        if(text == null || bitmap == null) {
            // Spanned input is copied into a SpannedString so its formatting spans are kept; any
            // other CharSequence is flattened to a String, and null stays null.
            if(text instanceof Spanned) {
                this.text = SpannedString.valueOf(text);
            }
            else {
                this.text = text == null ? null : text.toString();
            }
            this.textAlignment = textAlignment;
            this.multiRowAlignment = multiRowAlignment;
            this.bitmap = bitmap;
            this.line = line;
            this.lineType = lineType;
            this.lineAnchor = lineAnchor;
            this.textSize = textSize;
            this.verticalType = verticalType;
            this.lineSpacing = lineSpacing;
            this.lineSpacingScale = lineSpacingScale;
            this.autoLayout = autoLayout;
            this.windowColor = windowColor;
            this.textSizeType = textSizeType;
            this.shear = shear;
            this.backgroundColor = backgroundColor;
            this.textSizeFraction = textSizeFraction;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Overload that build() calls with (byte) 0; the byte is unused, and every other argument is
     * forwarded to the private constructor.
     */
    Cue(CharSequence text, Alignment textAlignment, Alignment multiRowAlignment, Bitmap bitmap, float line, int lineType, int lineAnchor, float textSize, int verticalType, int textSizeType, float shear, float lineSpacing, float lineSpacingScale, boolean autoLayout, int windowColor, int backgroundColor, float textSizeFraction, byte ignored) {
        this(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, textSize, verticalType, textSizeType, shear, lineSpacing, lineSpacingScale, autoLayout, windowColor, backgroundColor, textSizeFraction);
    }

    /**
     * Starts from a fresh Builder, so any key absent from the bundle leaves that property at its
     * Builder default; for example, line stays -Float.MAX_VALUE.
     */
    private static Cue fromBundle(Bundle bundle) {
        Builder builder = new Builder();
        CharSequence text = bundle.getCharSequence(Cue.textKey);
        if(text != null) {
            builder.text = text;
        }
        // Alignment values are read as Serializable and cast, and the bitmap below is read as
        // Parcelable and cast, so a value of another type under these keys raises
        // ClassCastException.
        Serializable serializable = bundle.getSerializable(Cue.textAlignmentKey);
        if(serializable != null) {
            builder.textAlignment = (Alignment)serializable;
        }
        serializable = bundle.getSerializable(Cue.multiRowAlignmentKey);
        if(serializable != null) {
            builder.multiRowAlignment = (Alignment)serializable;
        }
        Parcelable parcelable = bundle.getParcelable(Cue.bitmapKey);
        if(parcelable != null) {
            builder.bitmap = (Bitmap)parcelable;
        }
        // Line and lineType are restored only as a pair, so if either key is absent, both keep
        // their defaults.
        if(bundle.containsKey(Cue.lineKey) && bundle.containsKey(Cue.lineTypeKey)) {
            builder.line = bundle.getFloat(Cue.lineKey);
            builder.lineType = bundle.getInt(Cue.lineTypeKey);
        }
        if(bundle.containsKey(Cue.lineAnchorKey)) {
            builder.lineAnchor = bundle.getInt(Cue.lineAnchorKey);
        }
        if(bundle.containsKey(Cue.textSizeKey)) {
            builder.textSize = bundle.getFloat(Cue.textSizeKey);
        }
        if(bundle.containsKey(Cue.verticalTypeKey)) {
            builder.verticalType = bundle.getInt(Cue.verticalTypeKey);
        }
        // Shear and textSizeType are likewise restored only when both keys are present.
        if(bundle.containsKey(Cue.shearKey) && bundle.containsKey(Cue.textSizeTypeKey)) {
            builder.shear = bundle.getFloat(Cue.shearKey);
            builder.textSizeType = bundle.getInt(Cue.textSizeTypeKey);
        }
        if(bundle.containsKey(Cue.lineSpacingKey)) {
            builder.lineSpacing = bundle.getFloat(Cue.lineSpacingKey);
        }
        if(bundle.containsKey(Cue.lineSpacingScaleKey)) {
            builder.lineSpacingScale = bundle.getFloat(Cue.lineSpacingScaleKey);
        }
        // autoLayout ends true only when the window color key is present and the auto layout key
        // holds true. A window color with the flag absent or false gives false, and the flag alone
        // cannot set it because the Builder default is false.
        if(bundle.containsKey(Cue.windowColorKey)) {
            builder.windowColor = bundle.getInt(Cue.windowColorKey);
            builder.autoLayout = true;
        }
        if(!bundle.getBoolean(Cue.autoLayoutKey, false)) {
            builder.autoLayout = false;
        }
        if(bundle.containsKey(Cue.backgroundColorKey)) {
            builder.backgroundColor = bundle.getInt(Cue.backgroundColorKey);
        }
        if(bundle.containsKey(Cue.textSizeFractionKey)) {
            builder.textSizeFraction = bundle.getFloat(Cue.textSizeFractionKey);
        }
        // build() runs the constructor check, so a bundle holding both text and a bitmap makes
        // this throw IllegalArgumentException.
        return builder.build();
    }

    static {
        // EMPTY is built before the keys below are assigned, which works because building a cue
        // reads none of the keys.
        Builder builder = new Builder();
        builder.text = "";
        EMPTY = builder.build();
        // Bundle keys for the serialized fields
        textKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(0)}, 1012211416, -1012211415, 0);
        // Each key comes from Invoker.invoke with the same two int arguments and an index from 0
        // to 16, passed both in the array and as the last argument; only the index differs between
        // keys.
        textAlignmentKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(1)}, 1012211416, -1012211415, 1);
        multiRowAlignmentKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(2)}, 1012211416, -1012211415, 2);
        bitmapKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(3)}, 1012211416, -1012211415, 3);
        lineKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(4)}, 1012211416, -1012211415, 4);
        lineTypeKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(5)}, 1012211416, -1012211415, 5);
        lineAnchorKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(6)}, 1012211416, -1012211415, 6);
        textSizeKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(7)}, 1012211416, -1012211415, 7);
        verticalTypeKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(8)}, 1012211416, -1012211415, 8);
        textSizeTypeKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(9)}, 1012211416, -1012211415, 9);
        shearKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(10)}, 1012211416, -1012211415, 10);
        lineSpacingKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(11)}, 1012211416, -1012211415, 11);
        lineSpacingScaleKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(12)}, 1012211416, -1012211415, 12);
        windowColorKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(13)}, 1012211416, -1012211415, 13);
        autoLayoutKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(14)}, 1012211416, -1012211415, 14);
        backgroundColorKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(15)}, 1012211416, -1012211415, 15);
        textSizeFractionKey = (String) Invoker.invoke(new Object[]{Integer.valueOf(16)}, 1012211416, -1012211415, 16);
    }

    /**
     * Mutable holder whose public fields callers set directly before calling build(); fromBundle
     * also writes them field by field.
     */
    public static final class Builder {
        public Alignment multiRowAlignment;
        public float line;
        public int lineAnchor;
        public int lineType;
        public float textSize;
        public int verticalType;
        public int windowColor;
        public Bitmap bitmap;
        public boolean autoLayout;
        public float lineSpacing;
        public float lineSpacingScale;
        public Alignment textAlignment;
        public int backgroundColor;
        public float shear;
        public float textSizeFraction;
        public int textSizeType;
        public CharSequence text;

        /**
         * textSizeFraction is not assigned here, so it starts at 0.0f, unlike the other float
         * properties.
         */
        public Builder() {
            this.text = null;
            this.bitmap = null;
            this.textAlignment = null;
            this.multiRowAlignment = null;
            // Unassigned float properties use -Float.MAX_VALUE and unassigned int properties use
            // 0x80000000, which is Integer.MIN_VALUE; a Cue carries these values for anything
            // never set.
            this.line = -Float.MAX_VALUE;
            this.lineType = 0x80000000;
            this.lineAnchor = 0x80000000;
            this.textSize = -Float.MAX_VALUE;
            this.verticalType = 0x80000000;
            this.textSizeType = 0x80000000;
            this.shear = -Float.MAX_VALUE;
            this.lineSpacing = -Float.MAX_VALUE;
            this.lineSpacingScale = -Float.MAX_VALUE;
            this.autoLayout = false;
            // windowColor is the only int property given a value other than 0x80000000, while
            // backgroundColor shares that value with the int properties.
            this.windowColor = 0xFF000000;
            this.backgroundColor = 0x80000000;
        }

        /**
         * Copies every property of an existing cue, including its already normalized text and the
         * same bitmap reference, so a caller can change a few fields and build a modified copy.
         */
        private Builder(Cue cue) {
            this.text = cue.text;
            this.bitmap = cue.bitmap;
            this.textAlignment = cue.textAlignment;
            this.multiRowAlignment = cue.multiRowAlignment;
            this.line = cue.line;
            this.lineType = cue.lineType;
            this.lineAnchor = cue.lineAnchor;
            this.textSize = cue.textSize;
            this.verticalType = cue.verticalType;
            this.textSizeType = cue.textSizeType;
            this.shear = cue.shear;
            this.lineSpacing = cue.lineSpacing;
            this.lineSpacingScale = cue.lineSpacingScale;
            this.autoLayout = cue.autoLayout;
            this.windowColor = cue.windowColor;
            this.backgroundColor = cue.backgroundColor;
            this.textSizeFraction = cue.textSizeFraction;
        }

        /**
         * Public route to the copying constructor; the byte argument is unused.
         */
        public Builder(Cue cue, byte ignored) {
            this(cue);
        }

        /**
         * Passes the fields through the validating constructor, so setting both text and bitmap
         * makes this throw IllegalArgumentException; the builder keeps its fields and can build
         * again.
         */
        public final Cue build() {
            return new Cue(this.text, this.textAlignment, this.multiRowAlignment, this.bitmap, this.line, this.lineType, this.lineAnchor, this.textSize, this.verticalType, this.textSizeType, this.shear, this.lineSpacing, this.lineSpacingScale, this.autoLayout, this.windowColor, this.backgroundColor, this.textSizeFraction, (byte) 0);
        }
    }
}
