/*
 * Immutable span made of an int type, a start and end offset, and optional text, copied from a
 * Builder. The static initializer obtains four bundle key strings and defines a
 * Bundleable.Creator. That Creator reads the keys back from a Bundle and rejects text on type 0,
 * as well as start greater than end. Equality and hashing cover all four fields.
 */
package app;

public final class TextSpan implements Bundleable {
    private static final String FIELD_TYPE;
    private static final String FIELD_START;
    private static final String FIELD_END;
    private static final String FIELD_TEXT;
    public final int end;
    public final int start;
    public final String text;
    public final int type;

    /**
     * Type is fixed when the Builder is created, and start, end and text are plain fields assigned
     * directly with no checks.
     */
    public static final class Builder {
        public int end;
        public int start;
        String text;
        public final int type;

        public Builder(int i) {
            this.type = i;
        }
    }

    static {
        Builder defaults = new Builder(0);
        if (defaults.start > defaults.end) {
            throw new IllegalArgumentException();
        }
        new TextSpan(defaults, (byte) 0);
        // Bundle keys are decoded at class initialization.
        FIELD_TYPE = (String) Decoder.decode(new Object[]{Integer.valueOf(0)}, 1012211416, -1012211415, 0);
        FIELD_START = (String) Decoder.decode(new Object[]{Integer.valueOf(1)}, 1012211416, -1012211415, 1);
        FIELD_END = (String) Decoder.decode(new Object[]{Integer.valueOf(2)}, 1012211416, -1012211415, 2);
        FIELD_TEXT = (String) Decoder.decode(new Object[]{Integer.valueOf(3)}, 1012211416, -1012211415, 3);
        Bundleable.Creator creator = bundle -> {
            // Missing integer keys read as 0, and a missing text key gives null.
            int type = bundle.getInt(FIELD_TYPE, 0);
            int start = bundle.getInt(FIELD_START, 0);
            int end = bundle.getInt(FIELD_END, 0);
            String string = bundle.getString(FIELD_TEXT);
            Builder builder = new Builder(type);
            builder.start = start;
            builder.end = end;
            // Type 0 must not carry text; for example, type 0 with text "x" throws, while type 0
            // with null text passes.
            if ((builder.type == 0) && (string != null)) {
                throw new IllegalArgumentException();
            }
            builder.text = string;
            // Empty spans are allowed: start 5 with end 5 passes, while start 6 with end 5 throws.
            if (builder.start > builder.end) {
                throw new IllegalArgumentException();
            }
            return new TextSpan(builder, (byte) 0);
        };
    }

    private TextSpan(Builder builder) {
        int value;
        value = builder.type;
        this.type = value;
        value = builder.start;
        this.start = value;
        value = builder.end;
        this.end = value;
        String text = builder.text;
        this.text = text;
    }

    /**
     * The byte argument is ignored, and this constructor runs no checks, so the Creator's
     * validation applies only to bundle input.
     */
    public TextSpan(Builder builder, byte b) {
        this(builder);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSpan)) {
            return false;
        }
        TextSpan textSpan = (TextSpan) obj;
        // Text is compared with Decoder.equal, while the three int fields are compared directly.
        if ((this.type != textSpan.type) || (this.start != textSpan.start) || (this.end != textSpan.end) || !Decoder.equal(this.text, textSpan.text)) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int textHash = 0;
        // The number 527 equals 17*31. For type 1, start 2 and end 3, the value is
        // ((528*31+2)*31+3)*31, which is 15731663.
        int result = ((((this.type + 527) * 31 + this.start) * 31) + this.end) * 31;
        String text = this.text;
        // Null text contributes 0 to the hash.
        if (text != null) {
            textHash = text.hashCode();
        }
        return result + textHash;
    }
}
