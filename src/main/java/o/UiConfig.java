/*
 * Singleton message whose shared default instance, zza, is registered with zzec in the static
 * block and returned by getDefaultInstance. zzg dispatches on its integer argument to read or set
 * the byte zzn, to pass zzR a table of class references, to create a new instance or builder, or
 * to return the default.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcd;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public  final class UiConfig extends zzec implements zzfm {
  static final UiConfig zza = new UiConfig();
  private int zze;
  public zzcd zzf;
  // Memoized initialization state
  private byte zzn = 2;
  public String zzg = "";
  public String zzh = "";
  public zzek zzi = zzO();
  public zzek zzj = zzO();
  public zzek zzk = zzec.zzO();
  public zzek zzl = zzO();
  private String zzm = "";

  static {
    zzec.zzS(UiConfig.class, zza);
  }

  private UiConfig() {}

  @Override
  public final Object zzg(int i, Object obj, Object obj2) {
    // The switch is on i - 1, so i = 1 reads zzn (initially 2), i = 4 makes a new UiConfig and i =
    // 6 returns zza. Unlisted values such as i = 2 fall through to default.
    switch (i - 1) {
      case 0:
        return zzn;
      case 2:
        Object[] objArr = new Object[]{"", "", "", "", "", zzci.class, "", UiConfigLabel.class, "", "", zzcb.class, ""};
        return zzR(zza, "", objArr);
      case 3:
        return new UiConfig();
      case 4:
        return new UiConfigBuilder((byte) 0);
      case 5:
        return zza;
      default:
        // Stores 1 when obj is non-null and 0 otherwise, replacing the initial 2, and returns
        // null.
        zzn = obj != null ? (byte) 1 : (byte) 0;
        return null;
    }
  }

  public static UiConfig getDefaultInstance() {
    return zza;
  }
}
