/*
 * Stands for one glyph index inside a GlyphRepository. Drawing borrows the repository's typeface
 * and character array, and the metadata getters refill a per-thread GlyphItem from the
 * repository's metadata list. Status and mark bits live only in this object's flags field.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class GlyphRun {

    /**
     * One GlyphItem per thread is reused by every lookup, so a value must be read before the next
     * lookup on the same thread overwrites it.
     */
    private static final ThreadLocal<GlyphItem> cache = new ThreadLocal<GlyphItem>();

    // Bits 0-1 hold the status, bit 2 the mark
    private static final int FLAG_STATUS_MASK = 3;

    private static final int FLAG_STATUS_REJECT = 1;

    private static final int FLAG_STATUS_KEEP = 2;

    private static final int FLAG_MARKED = 4;

    private final int glyphId;

    private final GlyphRepository source;

    private volatile int flags = 0;

    GlyphRun(GlyphRepository source, int glyphId) {
        this.source = source;
        this.glyphId = glyphId;
    }

    public void drawText(Canvas canvas, float x, float y, Paint p) {
        Typeface newTypeface = source.getTypeface();
        Typeface oldTypeface = p.getTypeface();
        p.setTypeface(newTypeface);
        // Each glyph takes two chars, starting at index glyphId * 2; for example, glyph 5 draws
        // chars 10 and 11.
        canvas.drawText(source.getCharArray(), glyphId << 1, 2, x, y, p);
        // Puts back the caller's typeface so the paint is left as it was passed in.
        p.setTypeface(oldTypeface);
    }

    private GlyphItem lookup() {
        GlyphItem previous = cache.get();
        if (previous == null) {
            previous = new GlyphItem();
            cache.set(previous);
        }
        // Fills the cached item in place for this glyph, replacing whatever an earlier lookup left
        // there.
        source.getMetadataList().readItem(previous, glyphId);
        return previous;
    }

    public int getGlyphId() {
        return lookup().id();
    }

    public int getWidth() {
        return lookup().width();
    }

    public int getHeight() {
        return lookup().height();
    }

    public short getKind() {
        return lookup().kind();
    }

    public int getStatus() {
        return flags & FLAG_STATUS_MASK;
    }

    public void setStatus(boolean keep) {
        // The mark bit is kept while both status bits are replaced; for example, flags 5 (marked,
        // reject) with keep true becomes 6.
        int marked = flags & FLAG_MARKED;
        if (keep) {
            flags = marked | FLAG_STATUS_KEEP;
        } else {
            flags = marked | FLAG_STATUS_REJECT;
        }
    }

    public void setMarked(boolean marked) {
        int status = getStatus();
        if (marked) {
            flags = status | FLAG_MARKED;
            return;
        }
        // Clearing the mark keeps only the two status bits.
        flags = status;
    }

    public boolean isMarked() {
        return (flags & FLAG_MARKED) > 0;
    }

    public boolean isFlagged() {
        return lookup().flagged();
    }

    public int getCodepoint(int index) {
        return lookup().codepoint(index);
    }

    public int getCodepointCount() {
        return lookup().codepointCount();
    }

    @Override
    public String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append(super.toString())
                .append(", id:").append(Integer.toHexString(getGlyphId()))
                .append(", codepoints:");
        final int cpCount = getCodepointCount();
        // Each codepoint read does a fresh lookup into the thread's cached item.
        for (int i = 0; i < cpCount; i++) {
            sb.append(Integer.toHexString(getCodepoint(i))).append(" ");
        }
        return sb.toString();
    }
}
