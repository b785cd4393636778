/*
 * Provider factory that returns the shared Spec.INSTANCE, throwing NullPointerException if that
 * field is null; Holder keeps one SpecProvider, created on first access to Holder.
 */
package o;

public final class SpecProvider implements ProviderFactory<Spec> {
   @Override
   public final Object get() {
      Spec spec = Spec.INSTANCE;
      if (spec == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return spec;
      }
   }

   public static final class Holder {
      public static final SpecProvider INSTANCE = new SpecProvider();
   }
}
