/*
 * DependencyInfo that also reports the set of pre-release dependency errors.
 */
package o;

import java.util.Set;

public interface PreReleaseErrorsProvider extends DependencyInfo {
  Set<DependencyError> getPreReleaseDependencyErrors();
}
