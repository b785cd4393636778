/*
 * Abstract notification that passes its list to the parent and keeps an integer type code, which
 * alone decides equality and hashing and keys the annotation lookup.
 */
package o;

import java.util.Collections;
import java.util.Objects;

public abstract class RemoteMessageNotification extends visitMethod {
    private final int type;

    public RemoteMessageNotification(int type, java.util.List<visitMethod> list) {
        super(list);
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteMessageNotification)) {
            return false;
        }
        // Lists are not compared, so two instances with the same type code are equal, matching
        // hashCode.
        if (this.type != ((RemoteMessageNotification) obj).type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.type)});
    }

    /**
     * Asks the provider for annotations of a one-element list holding this type code, flattens the
     * returned lists and keeps the first element.
     */
    public final setDefaultVisibility<enableDefaultTypingAsProperty> getFirstAnnotation(ExperimentalTime experimentalTime) {
        return experimentalTime.getAnnotationProvider().getAnnotationsAsync(Collections.singletonList(Integer.valueOf(this.type))).flatMapIterable(list -> list).firstElement();
    }
}
