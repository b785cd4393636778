/*
 * Resolution variants that each return a Result of Value from a ResolveContext. They are named
 * lazy, eager, default and custom, and differ in their boolean flags, an optional Schema and an
 * int flags argument.
 */
package o;

public interface ValueResolver {

  Result<Value> resolve(boolean flag, ResolveContext context);

  Result<Value> resolveLazy(boolean flag, ResolveContext context);

  Result<Value> resolveLazy(
      boolean firstFlag, boolean secondFlag, Schema schema, ResolveContext context, int flags);

  Result<Value> resolveEager(boolean flag, ResolveContext context);

  Result<Value> resolveEager(boolean firstFlag, boolean secondFlag, ResolveContext context);

  Result<Value> resolveDefault(ResolveContext context);

  Result<Value> resolveDefault(boolean firstFlag, boolean secondFlag, ResolveContext context);

  Result<Value> resolveCustom(
      boolean firstFlag, boolean secondFlag, Schema schema, ResolveContext context, int flags);
}
