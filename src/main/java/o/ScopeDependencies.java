package o;

import android.content.Context;

/**
 * Injectable holder for a context and two scope controllers, a primary one and a regular one. All
 * three are final and set only by the constructor.
 */
final class ScopeDependencies
{
    final ScopeController controller;
    final Context context;
    final ScopeController primaryController;
    
    @InjectConstructor
    ScopeDependencies(final Context context, final ScopeController primaryController, final ScopeController controller) {
        this.context = context;
        this.primaryController = primaryController;
        this.controller = controller;
    }
}
