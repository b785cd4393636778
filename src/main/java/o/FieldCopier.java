/*
 * Callback contract for copying one CopyableField into a CopyTarget.
 */
package o;

interface FieldCopier {
  void copy(CopyableField sourceField, CopyTarget targetMessage);
}
