/*
 * Groups three nested interfaces: a text-change listener, a listener for digit changes and
 * completion, and an input exposing length and settable text.
 */
package o;

public interface EngineWrapperTCipher {

    public interface TextChangeListener {
        void onTextChanged(CharSequence text);
    }

    public interface DigitsListener {
        void onDigitsChange(CharSequence digits);

        void onDigitsComplete(CharSequence digits);
    }

    public interface Input {
        int getLength();

        void setText(CharSequence text);
    }
}
