/*
 * Declares a layout node type whose listener can be set from outside.
 */
package o;

public interface ListenableNode extends LayoutNodeBase {

    void setListener(Listener listener);

}
