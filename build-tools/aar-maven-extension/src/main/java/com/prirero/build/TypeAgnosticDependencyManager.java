/*
 * Wraps Maven's dependency manager. It asks the delegate first. If that gives no version for a jar
 * or aar reference, it asks again with the other extension and takes only the version from that
 * answer. deriveChildManager wraps each derived child, so this holds at every depth of the graph.
 * equals and hashCode follow the delegate, so wrappers compare as their delegates do.
 */
package com.prirero.build;

import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.DependencyCollectionContext;
import org.eclipse.aether.collection.DependencyManagement;
import org.eclipse.aether.collection.DependencyManager;
import org.eclipse.aether.graph.Dependency;

/** Applies a managed version whether the managed entry or the reference says aar or jar. */
class TypeAgnosticDependencyManager implements DependencyManager {
    private final DependencyManager delegate;

    TypeAgnosticDependencyManager(DependencyManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public DependencyManagement manageDependency(Dependency dependency) {
        DependencyManagement managed = delegate.manageDependency(dependency);
        Artifact a = dependency.getArtifact();
        // For example, an aar reference managed only by a plain (jar) entry in
        // dependencyManagement gets that entry's version. Any other extension gets no second
        // lookup.
        String other = "aar".equals(a.getExtension()) ? "jar" : "jar".equals(a.getExtension()) ? "aar" : null;
        if (other != null && (managed == null || managed.getVersion() == null)) {
            // setArtifact returns a new Dependency, so the caller's dependency stays as it was.
            DependencyManagement swapped = delegate.manageDependency(dependency.setArtifact(new DefaultArtifact(
                    a.getGroupId(), a.getArtifactId(), a.getClassifier(), other, a.getVersion())));
            if (swapped != null && swapped.getVersion() != null) {
                if (managed == null) {
                    managed = new DependencyManagement();
                }
                // Only the version is taken over. Scope, exclusions and other settings from the
                // swapped entry are not applied.
                managed.setVersion(swapped.getVersion());
            }
        }
        return managed;
    }

    @Override
    public DependencyManager deriveChildManager(DependencyCollectionContext context) {
        DependencyManager child = delegate.deriveChildManager(context);
        // When the delegate's child is the delegate itself, this wrapper is reused instead of
        // building a new one.
        return child == delegate ? this : new TypeAgnosticDependencyManager(child);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeAgnosticDependencyManager && ((TypeAgnosticDependencyManager) o).delegate.equals(delegate);
    }

    @Override
    public int hashCode() {
        // The offset keeps a wrapper's hash apart from its delegate's own hash.
        return delegate.hashCode() * 31 + 7;
    }
}
