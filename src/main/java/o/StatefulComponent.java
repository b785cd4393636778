/*
 * Component type with a Listener callback that receives a boolean state.
 */
package o;

public interface StatefulComponent extends BaseComponent {

    public interface Listener {
        void onStateChanged(boolean z);
    }
}
