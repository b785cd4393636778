/*
 * Holds a model context given at construction. The static block runs once when the class loads and
 * creates a GmsLogger tagged "ModelFileHelper".
 */
package o;

import com.google.android.gms.common.internal.GmsLogger;

public class ModelFileHelper {
    private final ModelContext delegate;
    static {
        new GmsLogger("ModelFileHelper", "");
        (new Object[1])[0] = "translate";
        (new Object[1])[0] = "custom";
        (new Object[1])[0] = "base";
    }

    public ModelFileHelper(ModelContext context) {
        this.delegate = context;
    }
}
