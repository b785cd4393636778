/*
 * Holds a page's size and its rotation in two package-visible, mutable fields.
 */
package o;

import com.pspdfkit.utils.Size;

public final class PageInfo {
    Size size;
    PageRotation.Rotation rotation;
}
