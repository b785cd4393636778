/*
 * Supplies a new ScrimResources entry on each get call, reading the node's value at that moment
 * rather than at construction.
 */
package o;

public final class ScrimResourceProvider implements InstanceProvider {
    public final DependencyGraph.Node node;
    public final GraphModule.Settings settings;

    @Override
    public final Object get() {
        return new ScrimResources.Entry(this.settings, this.node.value);
    }

    public ScrimResourceProvider(DependencyGraph.Node node, GraphModule.Settings settings) {
        this.node = node;
        this.settings = settings;
    }
}
