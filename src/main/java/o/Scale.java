/*
 * Implements VersionedParcel over an Android Parcel and frames each field as a length int, an id
 * int and then the field's data. Writers call setOutputField before each field. It back-patches
 * the length of the previous field, so the last field needs an explicit closeField. Readers call
 * readField, which hops from frame to frame using those lengths until it reaches the requested id.
 * createSubParcel opens a nested window on the same Parcel. The primitive read and write methods
 * pass straight through to the Parcel.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class Scale extends VersionedParcel {
    /**
     * Holds the id of the field being written. It stays at -1 until the first setOutputField, so
     * closeField has nothing to patch before then.
     */
    private int currentFieldId;
    private int currentOffset;
    private final int endOffset;
    /**
     * Holds the id of the frame header read most recently by readField, or -1 before any header
     * has been read.
     */
    private int fieldId;
    private final Parcel parcel;
    private final String prefix;
    /**
     * Maps each written field id to the Parcel position of its length placeholder so that
     * closeField can patch it.
     */
    private final SparseIntArray positionsByFieldId;
    private final int startOffset;

    private Scale(Parcel parcel, int startOffset, int endOffset, String prefix, CacheMap<String, Method> firstMethodCache, CacheMap<String, Method> secondMethodCache, CacheMap<String, Class> classCache) {
        super(firstMethodCache, secondMethodCache, classCache);
        this.positionsByFieldId = new SparseIntArray();
        this.currentFieldId = -1;
        this.fieldId = -1;
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.currentOffset = startOffset;
        this.prefix = prefix;
    }

    public Scale(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap(), new CacheMap(), new CacheMap());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final boolean readField(int i) {
        while (true) {
            int offset = this.currentOffset;
            if (offset >= this.endOffset) {
                return this.fieldId == i;
            } else if (this.fieldId == i) {
                return true;
            } else {
                if (String.valueOf(this.fieldId).compareTo(String.valueOf(i)) > 0) {
                    return false;
                }
                this.parcel.setDataPosition(this.currentOffset);
                int readInt = this.parcel.readInt();
                this.fieldId = this.parcel.readInt();
                this.currentOffset = readInt + offset;
            }
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void setOutputField(int i) {
        closeField();
        this.currentFieldId = i;
        this.positionsByFieldId.put(i, this.parcel.dataPosition());
        // A placeholder length that closeField later overwrites.
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void closeField() {
        int id = this.currentFieldId;
        if (id >= 0) {
            int position = this.positionsByFieldId.get(id);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(position);
            // The length covers the whole frame. A field holding one int is 12 bytes: 4 for the
            // length, 4 for the id and 4 for the value.
            this.parcel.writeInt(dataPosition - position);
            // Restores the end position so that later writes go on after this field.
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.currentOffset;
        // If no frame has been read yet, the sub-parcel reaches to this parcel's end. Otherwise it
        // ends at the next frame boundary and stays inside the current field.
        if (i == this.startOffset) {
            i = this.endOffset;
        }
        return new Scale(parcel, dataPosition, i, this.prefix + "  ", this.effectTypeIsVoIP, this.native_onBookmarkMouseUpEvent, this.ProtoBufTypeBuilder);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeByteArray(byte[] bytes) {
        // A null array is written as length -1, which readByteArray turns back into null.
        // Parcel.writeByteArray also writes its own length, which Parcel.readByteArray(byte[])
        // checks against the size of the array.
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeString(String value) {
        this.parcel.writeString(value);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeBoolean(boolean value) {
        // Booleans take a whole int. readBoolean treats any nonzero value as true.
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final String readString() {
        return this.parcel.readString();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final byte[] readByteArray() {
        int readInt = this.parcel.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final <T extends Parcelable> T readParcelable() {
        // The Parcelable's class is resolved with this class's class loader.
        return this.parcel.readParcelable(getClass().getClassLoader());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public final boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }
}
