/*
 * Contract for a reader that is set up with init, given payload bytes through read, and freed with
 * release, plus value types used with it. Group and Item carry ids, numbers and byte data,
 * Sequence produces successive ids, and ViewFactory creates a reader for a Group and exposes its
 * readers in a SparseArray.
 */
package o;

import android.util.SparseArray;

import androidx.media3.common.ParserException;

import java.util.Collections;
import java.util.List;

public interface PayloadReader {

    public static final class Group {
        public final byte[] data;
        public final String id;
        public final int tracksStart;
        public final List<Item> trackDescriptions;

        public Group(int trackType, String id, List<Item> trackDescriptions, byte[] initData) {
            this.id = id;
            this.tracksStart = trackType;
            // A null list becomes an empty list; otherwise the field is a read-only view, so later
            // changes to the passed list still show through it.
            this.trackDescriptions = trackDescriptions == null ? Collections.emptyList() : Collections.unmodifiableList(trackDescriptions);
            this.data = initData;
        }
    }

    public static final class Item {
        public final byte[] drmInitData;
        public final String id;
        public final int trackIndex;

        public Item(String id, int contentId, byte[] drmInitData) {
            this.id = id;
            this.trackIndex = contentId;
            this.drmInitData = drmInitData;
        }
    }

    public static final class Sequence {
        private final String baseCompositeId;
        int currentIndex;
        String currentTag;
        private final int increment;
        private final int initialIndex;

        public Sequence(int initialIndex, int increment) {
            this(Integer.MIN_VALUE, initialIndex, increment);
        }

        public Sequence(int baseId, int initialIndex, int increment) {
            // Integer.MIN_VALUE means no base and gives an empty prefix; any other base gives the
            // base followed by a slash.
            this.baseCompositeId = baseId != Integer.MIN_VALUE ? new java.lang.StringBuilder().append(baseId).append("/").toString() : "";
            this.initialIndex = initialIndex;
            this.increment = increment;
            this.currentIndex = Integer.MIN_VALUE;
            // The tag stays empty until the first advance.
            this.currentTag = "";
        }

        public void advance() {
            // MIN_VALUE means not yet advanced, so the first call gives initialIndex; for example,
            // Sequence(1, 2, 16) gives the tag 1/2 and then 1/18.
            this.currentIndex = this.currentIndex == Integer.MIN_VALUE ? this.initialIndex : this.currentIndex + this.increment;
            this.currentTag = new java.lang.StringBuilder().append(this.baseCompositeId).append(this.currentIndex).toString();
        }
    }

    public interface ViewFactory {
        PayloadReader create(int i, Group group);

        SparseArray<PayloadReader> getViews();
    }

    void init(ReaderTimeBase timeBase, ReaderOutputSink output, Sequence idSequence);

    void read(PayloadBuffer extractorInput, int length) throws ParserException;

    void release();
}
