/*
 * Reads a count and a vector of items from a byte-buffer table; init must run first to set the
 * position and buffer.
 */
package o;

import java.nio.ByteBuffer;

public final class ProxyTable extends BufferTable {
   public final void init(int position, ByteBuffer buffer) {
      super.reset(position, buffer);
   }

   public final int getCount() {
      int offset = super.fieldOffset(4);
      // A field offset of 0 means the field is absent, so the count reads as 0 and getItem returns
      // null.
      return offset != 0 ? buffer.getInt(super.position + offset) : 0;
   }

   public final ProxyItem getItem(ProxyItem item, int index) {
      int offset = super.fieldOffset(6);
      return offset != 0 ? item.assign(this.indirect(this.vectorStart(offset) + index * 4), this.buffer) : null;
   }

   public final int getItemsLength() {
      int offset = super.fieldOffset(6);
      return offset != 0 ? this.vectorLength(offset) : 0;
   }
}
