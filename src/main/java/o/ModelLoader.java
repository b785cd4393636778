/*
 * Defines a loader that reports whether it handles a model and, for a given width, height and
 * options, builds LoadData bundling the source key, alternate keys and fetcher for one load.
 */
package o;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {
  boolean handles(Model model);

  LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

  final class LoadData<Data> {
      public final List<Key> alternateKeys;
      public final Key sourceKey;
      public final DataFetcher<Data> fetcher;

    /**
     * Arguments are checked in order, and the first null one throws NullPointerException, so a
     * LoadData never holds a null field.
     */
    private LoadData(Key sourceKey, List<Key> list, DataFetcher<Data> fetcher) {
      if (sourceKey == null) {
        throw new NullPointerException("Argument must not be null");
      }
      this.sourceKey = sourceKey;
      if (list == null) {
        throw new NullPointerException("Argument must not be null");
      } else {
        this.alternateKeys = list;
        if (fetcher == null) {
          throw new NullPointerException("Argument must not be null");
        } else {
          this.fetcher = fetcher;
        }
      }
    }

    public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
      // With no alternate keys given, an immutable empty list is used.
      this(sourceKey, Collections.emptyList(), fetcher);
    }
  }
}
