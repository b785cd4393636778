/*
 * Annotation settings that offer the available line-end styles and a default start and end pair,
 * with a builder that sets that pair.
 */
package o;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public interface LineEndsHolder extends AnnotationSettings {


    interface Mutable<T> extends AnnotationSettings.Builder<T> {
        T setDefaultLineEnds(ValuePair<LineEndType, LineEndType> pair);
    }

    List<LineEndType> getAvailableLineEnds();

    ValuePair<LineEndType, LineEndType> getDefaultLineEnds();
}
