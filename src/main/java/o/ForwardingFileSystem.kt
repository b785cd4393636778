/*
 * Forwards each file-system operation to a wrapped delegate unchanged, except that directory
 * listings are sorted and metadata carrying a symlink target is copied. Only sink and toString
 * remain overridable by subclasses.
 */
package o

public abstract class ForwardingFileSystem(
  private val delegate: FileSystem,
) : FileSystem() {
  final override fun metadataOrNull(path: Path): FileMetadata? {
    // Null from the delegate stays null; metadata without a symlink target is returned as is.
    return delegate.metadataOrNull(path)?.let { metadata ->
      metadata.symlinkTarget?.let {
        metadata.copy(symlinkTarget = it)
      } ?: metadata
    }
  }

  /**
   * Sorting fixes the order whatever order the delegate returns.
   */
  final override fun list(dir: Path): List<Path> = delegate.list(dir).sorted()

  final override fun openReadOnly(file: Path): FileHandle = delegate.openReadOnly(file)

  final override fun source(file: Path): Source = delegate.source(file)

  override fun sink(
    file: Path,
    mustCreate: Boolean,
  ): Sink = delegate.sink(file, mustCreate)

  final override fun appendingSink(file: Path, mustExist: Boolean): Sink {
    return delegate.appendingSink(file, mustExist)
  }

  final override fun createDirectory(dir: Path, mustCreate: Boolean) =
    delegate.createDirectory(dir, mustCreate)

  final override fun atomicMove(source: Path, target: Path) =
    delegate.atomicMove(source, target)

  final override fun delete(path: Path, mustExist: Boolean) =
    delegate.delete(path, mustExist)

  override fun toString() = "${this::class.simpleName}($delegate)"
}
