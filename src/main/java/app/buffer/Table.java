package app.buffer;

import bi.f0_2;

import java.nio.ByteBuffer;

public class Table {
  public int vtable;
  public int tablePos;
  public ByteBuffer bb;
  public int vtableLength;
  public Table() {
    // Lazily creates the shared instance.
    if (f0_2.a == null) {
      f0_2.a = new f0_2();
    }
  }

  // Offset stored in the vtable for the given field, or 0 when the vtable is shorter.
  public final int getOffset(int fieldIndex) {
    // fieldIndex is a byte position inside the vtable and is checked against the length in the
    // vtable's first short.
    return fieldIndex < vtableLength ? bb.getShort(vtable + fieldIndex) : 0;
  }

  /**
   * Finds the vtable by subtracting the signed int stored at tablePos, so with tablePos 100
   * holding 12, vtable is 88. A null buffer zeroes everything, so getOffset then returns 0 for
   * every index.
   */
  public final void init(int tablePos, ByteBuffer bb) {
    this.bb = bb;
    if (bb != null) {
      this.tablePos = tablePos;
      vtable = tablePos - bb.getInt(tablePos);
      vtableLength = this.bb.getShort(vtable);
    } else {
      this.tablePos = 0;
      vtable = 0;
      vtableLength = 0;
    }
  }
}
