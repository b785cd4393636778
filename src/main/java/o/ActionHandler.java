/*
 * Declares a callback that acts on a view using an option, plus several empty final option
 * subtypes that carry no state of their own.
 */
package o;

import android.view.View;

public interface ActionHandler {
    boolean perform(View v, Option option);

    abstract class Option {
    }

    final class PlainOption extends Option {
    }

    final class EmptyOption extends Option {
    }

    final class BlankOption extends Option {
    }

    final class BareOption extends Option {
    }

    final class DefaultOption extends Option {
    }

    final class BasicOption extends Option {
    }

    final class SimpleOption extends Option {
    }
}
