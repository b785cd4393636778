/*
 * Adjusts Maven's repository session so Android aar libraries take part in dependency resolution.
 * afterSessionStart replaces the artifact type registry, the dependency manager and the graph
 * transformer chain, then hands the session to AarWorkspaceReader. afterProjectsRead hands the
 * reader the remote repositories as well. The reader answers nothing until both hand-offs have
 * happened.
 */
package com.prirero.build;

import java.util.Collection;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.ArtifactTypeRegistry;
import org.eclipse.aether.artifact.DefaultArtifactType;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;

/**
 * Makes Maven resolve Android libraries as Gradle does: "aar" is a class-path type, type-less references to
 * aar-packaged POMs become aar, dependency management ignores jar/aar, and the highest version wins.
 */
@Named("aar")
@Singleton
public class AarLifecycleParticipant extends AbstractMavenLifecycleParticipant {
    /**
     * Arguments in order: id "aar", extension "aar", no classifier, language "java", on the build
     * class path, and not bundling its own dependencies.
     */
    static final DefaultArtifactType AAR = new DefaultArtifactType("aar", "aar", "", "java", true, false);

    @Override
    public void afterSessionStart(MavenSession session) {
        RepositorySystemSession repoSession = session.getRepositorySession();
        // Only the default session has setters, so any other session kind is left as it is and
        // none of the aar handling applies.
        if (!(repoSession instanceof DefaultRepositorySystemSession)) {
            return;
        }
        DefaultRepositorySystemSession s = (DefaultRepositorySystemSession) repoSession;
        // The old registry is captured first so the new lookup can delegate every other id to it
        // instead of calling itself.
        final ArtifactTypeRegistry types = s.getArtifactTypeRegistry();
        s.setArtifactTypeRegistry(id -> "aar".equals(id) ? AAR : types.get(id));
        s.setDependencyManager(new TypeAgnosticDependencyManager(s.getDependencyManager()));
        // AarTypeTransformer runs first so that nodes it retypes to aar already compete in
        // conflict resolution. The highest version then wins before the Java context refiner runs.
        s.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
                new AarTypeTransformer(),
                new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
                        new SimpleOptionalitySelector(), new JavaScopeDeriver()),
                new JavaDependencyContextRefiner()));
        // From here on, AarWorkspaceReader resolves with this configured session.
        AarWorkspaceReader.session = s;
    }

    @Override
    public void afterProjectsRead(MavenSession session) {
        Collection<?> projects = session.getProjects();
        if (!projects.isEmpty()) {
            // Only the first project's remote repositories are used, for every project in the
            // build.
            AarWorkspaceReader.repositories = session.getProjects().get(0).getRemoteProjectRepositories();
        }
    }
}
