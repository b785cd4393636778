/*
 * Supplies a Kotlin Flow that emits Results values to its collectors.
 */
package o;

public interface ResultsSource {
    kotlinx.coroutines.flow.Flow<Results> observeResults();
}
