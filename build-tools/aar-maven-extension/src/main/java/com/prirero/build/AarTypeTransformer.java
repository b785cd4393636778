/*
 * Walks the dependency graph once from its root and retypes nodes in place. For each plain jar
 * reference without a classifier, isAar reads that version's POM from the local repository and
 * checks for aar packaging. If it finds aar packaging, the node's artifact is replaced by one with
 * extension aar and the AAR type. The answer is cached per group:artifact:version for the life of
 * the transformer. Nothing is downloaded here, so a POM that is not yet local counts as not aar,
 * and that answer stays cached.
 */
package com.prirero.build;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DefaultDependencyNode;
import org.eclipse.aether.graph.DependencyNode;

/** Turns type-less references to POMs that say packaging aar into aar references, before conflicts are resolved. */
class AarTypeTransformer implements DependencyGraphTransformer {
    /**
     * Tolerates whitespace, e.g. "<packaging> aar </packaging>", and matches anywhere in the POM
     * text.
     */
    private static final Pattern AAR_PACKAGING = Pattern.compile("<packaging>\\s*aar\\s*</packaging>");
    /**
     * Keyed "group:artifact:version" and wrapped in a synchronized map because computeIfAbsent is
     * called on one shared transformer.
     */
    private final Map<String, Boolean> packagingCache = Collections.synchronizedMap(new HashMap<>());

    @Override
    public DependencyNode transformGraph(DependencyNode node, DependencyGraphTransformationContext context) {
        // Graphs can share nodes or loop back, so an identity set makes each node visited at most
        // once.
        visit(node, context.getSession(), Collections.newSetFromMap(new IdentityHashMap<>()));
        // All changes are made to the nodes themselves, so the same root is returned.
        return node;
    }

    private void visit(DependencyNode node, RepositorySystemSession session, Set<DependencyNode> seen) {
        if (!seen.add(node)) {
            return;
        }
        Artifact a = node.getArtifact();
        // A classified reference such as a sources jar keeps its jar type. Only
        // DefaultDependencyNode lets the artifact be replaced.
        if (a != null && "jar".equals(a.getExtension()) && a.getClassifier().isEmpty() && isAar(a, session)
                && node instanceof DefaultDependencyNode) {
            ((DefaultDependencyNode) node).setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "",
                    "aar", a.getVersion(), AarLifecycleParticipant.AAR));
        }
        for (DependencyNode child : node.getChildren()) {
            visit(child, session, seen);
        }
    }

    private boolean isAar(Artifact a, RepositorySystemSession session) {
        // Classifier and extension are not part of the key, since the POM is the same for all of
        // them.
        String key = a.getGroupId() + ":" + a.getArtifactId() + ":" + a.getVersion();
        return packagingCache.computeIfAbsent(key, k -> {
            Artifact pom = new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "pom", a.getVersion());
            // This is where the POM would sit in the local repository. The file is only looked at,
            // never fetched.
            File file = new File(session.getLocalRepository().getBasedir(),
                    session.getLocalRepositoryManager().getPathForLocalArtifact(pom));
            try {
                return file.isFile() && AAR_PACKAGING.matcher(
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).find();
            } catch (IOException e) {
                // An unreadable POM is treated as not aar, and that result is cached.
                return false;
            }
        });
    }
}
