package com.prirero.build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.repository.WorkspaceReader;
import org.eclipse.aether.repository.WorkspaceRepository;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;

/**
 * Answers a request for an .aar with its classes: the aar is resolved as usual, unpacked once per aar version to A-V.aar.d/ beside
 * it (classes.jar, libs/, res/, AndroidManifest.xml, R.txt), and A-V.aar.d/classes-all.jar is handed back.
 */
@Named("ide")
@Singleton
public class AarWorkspaceReader implements WorkspaceReader {
    /**
     * Set by AarLifecycleParticipant.afterSessionStart. It is volatile so the resolving thread
     * sees the value written at session start.
     */
    static volatile RepositorySystemSession session;
    /**
     * Set by afterProjectsRead. While it is null, findArtifact answers nothing.
     */
    static volatile List<RemoteRepository> repositories;

    private final WorkspaceRepository repository = new WorkspaceRepository("aar");
    private final RepositorySystem system;

    @Inject
    public AarWorkspaceReader(RepositorySystem system) {
        this.system = system;
    }

    @Override
    public WorkspaceRepository getRepository() {
        return repository;
    }

    @Override
    public File findArtifact(Artifact artifact) {
        if (!"aar".equals(artifact.getExtension()) || session == null || repositories == null) {
            return null;
        }
        try {
            // This copy has no workspace reader, so resolveArtifact cannot call back into this
            // findArtifact and recurse.
            DefaultRepositorySystemSession plain = new DefaultRepositorySystemSession(session);
            plain.setWorkspaceReader(null);
            File aar = system.resolveArtifact(plain, new ArtifactRequest(artifact, repositories, null))
                    .getArtifact().getFile();
            return unpack(aar);
        } catch (ArtifactResolutionException | IOException e) {
            // A failure to resolve or to unpack is answered as not found.
            return null;
        }
    }

    @Override
    public List<String> findVersions(Artifact artifact) {
        return Collections.emptyList();
    }

    /**
     * For example, …/lib/1.0/lib-1.0.aar is unpacked to …/lib/1.0/lib-1.0.aar.d/, and the result
     * is …/lib-1.0.aar.d/classes-all.jar.
     */
    static File unpack(File aar) throws IOException {
        File dir = new File(aar.getPath() + ".d");
        File merged = new File(dir, "classes-all.jar");
        if (merged.isFile()) {
            // This is the freshness check. Equal times mean the jar was built from this aar file,
            // because the jar was stamped with the aar's time when it was built.
            if (merged.lastModified() == aar.lastModified()) {
                return merged;
            }
            // A stale directory is removed whole before rebuilding.
            deleteTree(dir);
        }
        // The temporary directory sits beside the aar so that the final move is a rename within
        // one file system, which ATOMIC_MOVE needs.
        Path tmp = Files.createTempDirectory(aar.getParentFile().toPath(), ".aar-unpack");
        try {
        try (ZipFile zip = new ZipFile(aar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                Path out = tmp.resolve(e.getName()).normalize();
                // After normalizing, entries whose path leaves tmp, such as names containing
                // "../", are skipped, as are directory entries.
                if (e.isDirectory() || !out.startsWith(tmp)) {
                    continue;
                }
                // Parent directories are created because archives need not list them as entries.
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Holds the entry names already written, so the first jar to supply a name keeps it.
        Set<String> names = new HashSet<>();
        try (OutputStream os = Files.newOutputStream(tmp.resolve("classes-all.jar"));
                ZipOutputStream jar = new ZipOutputStream(os)) {
            // classes.jar is copied first so its entries win over same-named entries in libs. A
            // missing classes.jar adds nothing.
            copyJar(tmp.resolve("classes.jar"), jar, names);
            // listFiles gives null when there is no libs directory, and it gives no fixed order
            // among the jars.
            File[] libs = tmp.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
            if (libs != null) {
                for (File lib : libs) {
                    copyJar(lib.toPath(), jar, names);
                }
            }
            // ZipOutputStream refuses to close an archive with no entries, so an empty manifest
            // entry keeps an empty aar from failing here.
            if (names.isEmpty()) {
                jar.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                jar.closeEntry();
            }
        }
        // This stamp is what the check at the top compares against the aar's time.
        Files.setLastModifiedTime(tmp.resolve("classes-all.jar"), Files.getLastModifiedTime(aar.toPath()));
        } catch (IOException | RuntimeException e) {
            // On any failure the half-built directory is removed and the error is passed on, so
            // nothing appears at dir.
            deleteTree(tmp.toFile());
            throw e;
        }
        try {
            // The move publishes the finished directory in one step, so dir is either absent or
            // complete.
            Files.move(tmp, dir.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException alreadyThere) {
            // If the move fails, for example because dir already exists, the copy is dropped and
            // the existing directory's jar is returned.
            deleteTree(tmp.toFile());
        }
        // This path points into dir, not tmp, so it holds after the move.
        return merged;
    }

    private static void copyJar(Path source, ZipOutputStream jar, Set<String> names) throws IOException {
        if (!Files.isRegularFile(source)) {
            return;
        }
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(source))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries and names already taken are skipped.
                if (!e.isDirectory() && names.add(e.getName())) {
                    // A new entry carries only the name, so each file is written with the stream's
                    // default compression.
                    jar.putNextEntry(new ZipEntry(e.getName()));
                    byte[] buf = new byte[8192];
                    // On a ZipInputStream, read stops at the end of the current entry.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        jar.write(buf, 0, n);
                    }
                    jar.closeEntry();
                }
            }
        }
    }

    /**
     * Children are deleted before their parent because a directory must be empty to delete. Failed
     * deletes are ignored.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
