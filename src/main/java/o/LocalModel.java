/*
 * Value holder for a model's absolute path, asset path, URI and manifest flag, with value-based
 * equality, hashing and text form.
 */
package o;

import android.net.Uri;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzy;
import com.google.android.gms.internal.mlkit_common.zzz;

public class LocalModel {
    public String absoluteFilePath;
    public String assetFilePath;
    public boolean isManifestFile;
    private Uri uri;

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal, so the field comparisons below never see null.
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LocalModel)) {
            return false;
        }
        LocalModel localModel = (LocalModel) obj;
        // All field values are compared.
        String otherAbsoluteFilePath = localModel.absoluteFilePath;
        // Fields are checked in turn and comparison stops at the first mismatch; two null fields
        // count as equal.
        if (Objects.equal(this.absoluteFilePath, otherAbsoluteFilePath)) {
            String otherAssetFilePath = localModel.assetFilePath;
            if (Objects.equal(this.assetFilePath, otherAssetFilePath)) {
                Uri otherUri = localModel.uri;
                if (Objects.equal(this.uri, otherUri)) {
                    boolean otherIsManifestFile = localModel.isManifestFile;
                    return this.isManifestFile == otherIsManifestFile;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects equal under equals share asset path, URI and flag, so their hashes match.
        return Objects.hashCode(null, this.assetFilePath, this.uri, Boolean.valueOf(this.isManifestFile));
    }

    @Override
    public String toString() {
        // Text is built by adding each field by name to a helper bound to this object.
        zzy toStringHelper = zzz.zza(this);
        toStringHelper.zza("absoluteFilePath", this.absoluteFilePath);
        toStringHelper.zza("assetFilePath", this.assetFilePath);
        toStringHelper.zza("uri", this.uri);
        toStringHelper.zzb("isManifestFile", this.isManifestFile);
        return toStringHelper.toString();
    }
}
