/*
 * Base for descriptors that carry a tag and an instance size, both printed by toString.
 */
package app;

public abstract class BaseDescriptor {
    int sizeOfInstance;
    int tag;

    @Override
    public String toString() {
        return "BaseDescriptor{tag=" + this.tag + ", sizeOfInstance=" + this.sizeOfInstance + '}';
    }
}
