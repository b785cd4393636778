/*
 * Supplies the KeyManager given at construction, falling back to a new one.
 */
package o;

import com.bumptech.glide.Glide;

public final class ManagerFactory implements Glide.BuiltInFictitiousFunctionClassFactory {
    private KeyManager manager;
    private ComponentRegistry registry;
    public ManagerFactory(ComponentRegistry componentRegistry, KeyManager keyManager) {
        this.registry = componentRegistry;
        this.manager = keyManager;
    }
    @Override
    public final KeyManager effectTypeIsVoIP() {
        // With a null manager, each call returns a different new KeyManager.
        return this.manager != null ? manager : new KeyManager();
    }
}
