/*
 * Reads path metadata and performs atomic moves on the local disk through java.nio.file, turning
 * each FilePath into an NIO path through its string form. The metadata read is independent of the
 * move, so the two methods may be called in either order. The metadata read returns null instead
 * of throwing when the file system rejects it. The move maps NIO's missing-file and
 * unsupported-operation failures onto FileNotFoundException and IOException.
 */
package o

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

/**
 * File system backed by java.nio.file.
 */
class NioFileSystem : LocalFileSystem() {
    @Throws(IOException::class)
    override fun metadataOrNull(path: FilePath): PathMetadata? {
        val nioPath = Paths.get(path.toString())
        val attrs = try {
            // NOFOLLOW_LINKS reads the link's own attributes, so a symlink reports isSymbolicLink
            // and its target is read separately below.
            Files.readAttributes(nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
        } catch (e: FileSystemException) {
            // Any FileSystemException, NoSuchFileException included, is reported as null rather
            // than thrown.
            return null
        }
        val symlinkTarget = if (attrs.isSymbolicLink) Files.readSymbolicLink(nioPath) else null
        val isRegularFile = attrs.isRegularFile
        val isDirectory = attrs.isDirectory
        val symlinkTargetPath = symlinkTarget?.let { FilePath.Companion.fromNioPath(it) }
        val size = attrs.size()
        // Each timestamp of zero becomes null through millisOrNull.
        val createdAtMillis = attrs.creationTime()?.millisOrNull()
        val lastModifiedAtMillis = attrs.lastModifiedTime()?.millisOrNull()
        val lastAccessedAtMillis = attrs.lastAccessTime()?.millisOrNull()
        return PathMetadata(isRegularFile, isDirectory, symlinkTargetPath, size, createdAtMillis, lastModifiedAtMillis, lastAccessedAtMillis)
    }

    @Throws(IOException::class)
    override fun atomicMove(source: FilePath, target: FilePath) {
        try {
            // REPLACE_EXISTING lets an existing target be overwritten as part of the atomic move.
            Files.move(Paths.get(source.toString()), Paths.get(target.toString()), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
        } catch (e: NoSuchFileException) {
            throw FileNotFoundException(e.message)
        } catch (e: UnsupportedOperationException) {
            throw IOException("atomic move not supported")
        }
    }

    override fun toString(): String = "NioSystemFileSystem"

    companion object {
        // A zero timestamp is treated as missing.
        private fun FileTime.millisOrNull(): Long? = toMillis().takeIf { it != 0L }
    }
}
