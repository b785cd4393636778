/*
 * Container box whose type is fixed to "dinf"; all behaviour comes from ContainerBox.
 */
package o;

public final class DinfBox extends ContainerBox {
    public DinfBox() {
        super("dinf");
    }
}
