/*
 * Describes a remote model by name, base model and model type, with value equality over those
 * three fields and a static table mapping base models to cached names.
 */
package o;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzy;
import com.google.android.gms.internal.mlkit_common.zzz;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.EnumMap;
import java.util.Map;

public abstract class RemoteModel {
    /**
     * The static block leaves this EnumMap empty, so getCachedName yields null for every key
     * unless entries are put here.
     */
    public static final Map<BaseModel, String> MODEL_NAMES;
    private String uniqueId;
    private ModelType modelType;
    public String modelName;
    public BaseModel baseModel;

    public boolean equals(Object o2) {
        if (o2 == this) {
            return true;
        }
        if (!(o2 instanceof RemoteModel)) {
            return false;
        }
        RemoteModel remoteModel = (RemoteModel) o2;
        return Objects.equal(this.modelName, remoteModel.modelName) && Objects.equal(this.baseModel, remoteModel.baseModel) && Objects.equal(this.modelType, remoteModel.modelType);
    }

    /**
     * EnumMap.get answers null for a null or absent key, so this returns null rather than
     * throwing.
     */
    public final String getCachedName() {
        return MODEL_NAMES.get(this.baseModel);
    }

    public int hashCode() {
        // Only baseModel and modelType feed the hash, with the leading null as a fixed slot; equal
        // models share both, so equal objects still get equal hashes.
        return Objects.hashCode(null, this.baseModel, this.modelType);
    }

    public String toString() {
        zzy helper = zzz.zzb("RemoteModel");
        helper.zza("modelName", null);
        helper.zza("baseModel", null);
        helper.zza("modelType", null);
        return helper.toString();
    }

    public final ModelType getModelType() {
        return this.modelType;
    }

    public final String getUniqueId() {
        return this.uniqueId;
    }

    static {
        new EnumMap<>(BaseModel.class);
        MODEL_NAMES = new EnumMap<>(BaseModel.class);
    }
}
