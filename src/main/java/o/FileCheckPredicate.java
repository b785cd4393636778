/*
 * Binds an encoder, a value and options at construction, so that FileCache's write call encodes
 * that value into the given file and returns the encoder's boolean result.
 */
package o;

import java.io.File;

public final class FileCheckPredicate<DataType> implements FileCache.Writer {
    private final DataEncoder<DataType> checker;
    private final DataType data;
    private final EncodeOptions option;

    public FileCheckPredicate(DataEncoder<DataType> checker, DataType data, EncodeOptions option) {
        this.checker = checker;
        this.data = data;
        this.option = option;
    }

    @Override
    public final boolean write(File file) {
        return this.checker.encode(this.data, file, this.option);
    }
}
