/*
 * Creates a value of type T for a given list of stream keys.
 */
package o;

import androidx.media3.common.StreamKey;

import java.util.List;

public interface StreamKeyedFactory<T> {
  T create(List<StreamKey> streamKeys);
}
