/*
 * Holds a list of routes and a map from identifiers to commands, both kept as the references
 * passed to the constructor; routes returns that list itself.
 */
package o;

import java.util.Map;

public final class RouteTable implements Table {
    private final java.util.List<Route> routes;
    private final Map<String, Command> commands;

    public RouteTable(final java.util.List<Route> routes, final Map<String, Command> commands) {
        this.routes = routes;
        this.commands = commands;
    }

    @Override
    public final java.util.List<Route> routes() {
        return this.routes;
    }

    @Override
    public final Command find(final String id) {
        // Yields null when no command is mapped to the id.
        return commands.get(id);
    }
}
