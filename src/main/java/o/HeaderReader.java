/*
 * An empty package-private class that implements zzef and adds no members.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzef;

final class HeaderReader implements zzef {
}
