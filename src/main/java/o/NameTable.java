/*
 * Lookup between names and integer indexes, plus a membership test for names.
 */
package o;

public interface NameTable {
  boolean contains(String name);

  String getName(int i);

  int getIndex(String name);
}
