package o;

import java.io.File;

public interface FileResolver {

    /**
     * Reports the descriptor's files through the acceptor callback.
     */
    void process(FileSpec descriptor, FileAcceptor fileAcceptor);

    /**
     * Resolves the given descriptor to a single file.
     */
    File resolveFile(FileSpec descriptor);

    interface FileAcceptor {

        boolean accept(File file);
    }

    interface Factory {
        FileResolver create();
    }
}
