/*
 * Container box whose type is fixed to "minf"; all behaviour comes from ContainerBox.
 */
package o;

public final class MinfBox extends ContainerBox {
    public MinfBox() {
        super("minf");
    }
}
