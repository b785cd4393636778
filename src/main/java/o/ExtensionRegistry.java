/*
 * Collects services, item factories and type capabilities from extensions into one registry. A
 * Builder starts with empty lists and a default excluded-type set, and addExtensions lets each
 * Registrar extension add to it. The registry constructor then reads the finished builder. The
 * registry keeps the builder's own service and factory lists rather than copies, so later changes
 * to the builder show through.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ExtensionRegistry {
   public final List<Service> services;
   public final List<ItemFactory> factories;
   public final List<TypeCapability> typeCapabilities;
   public final ViewFactory viewFactory;

   public ExtensionRegistry(Builder builder, byte unused) {
      this(builder);
   }

   private ExtensionRegistry(Builder builder) {
      // Unlike services and factories, type capabilities are not taken as they are; ParserDefaults
      // combines them with the excluded types.
      this.typeCapabilities = ParserDefaults.resolve(builder.typeCapabilities, builder.excludedTypes);
      final ViewFactory builderViewFactory = builder.viewFactory;
      // If the builder has no view factory, one producing DefaultElementView is used, so
      // viewFactory is never null.
      this.viewFactory = builderViewFactory != null ? builderViewFactory : new ViewFactory() {
         @Override
         public final ElementView create(FactoryContext context) {
            return new DefaultElementView(context);
         }
      };
      this.services = builder.services;
      this.factories = builder.factories;
      this.viewFactory.create(new DefaultFactoryContext(this.factories, Collections.emptyMap()));
   }

   public interface Registrar extends Extension {
      void register(Builder builder);
   }

   public static final class Builder {
      final List<Service> services;
      public final List<TypeCapability> typeCapabilities;
      public final List<ItemFactory> factories;
      ViewFactory viewFactory;
      Set<Class<? extends Node>> excludedTypes;

      public Builder() {
         this.typeCapabilities = new ArrayList<>();
         this.factories = new ArrayList<>();
         this.services = new ArrayList<>();
         this.excludedTypes = ParserDefaults.defaultTypes();
      }

      public final Builder addExtensions(Iterable<? extends Extension> extensions) {
         if (extensions == null) {
            throw new NullPointerException("extensions must not be null");
         } else {
            Iterator<? extends Extension> iterator = extensions.iterator();

            while(iterator.hasNext()) {
               Extension extension = iterator.next();
               // Extensions that are not Registrar are skipped without error, while a null
               // iterable throws before any extension is read.
               if (extension instanceof Registrar) {
                  ((Registrar)extension).register(this);
               }
            }

            return this;
         }
      }
   }
}
