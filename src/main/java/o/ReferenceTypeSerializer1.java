/*
 * Builds the ordered array of media extractors to try for a URI. resolveUri first adds extractors
 * for the type inferred from response headers, then for a different type inferred from the URI,
 * then for each remaining type in extractorOrder, so no type is added twice. addExtractorByType
 * maps a type number to zero, one or two extractors, passing the instance flag fields as
 * constructor arguments. FLAC and MIDI support are loaded by reflection through ConstructorHolder,
 * which yields null when an extension is absent.
 */
package o;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReferenceTypeSerializer1 implements UriResolver {
   private static final ConstructorHolder FLAC_CONSTRUCTOR;
   private static final ConstructorHolder MIDI_CONSTRUCTOR;
   private static final int[] extractorOrder;
   private ImmutableList<ExtractorSpec> extractorSpecs;
   private int mode;
   private int sniffFlags;
   private int maxSniffBytes;
   private int mp3Flags;
   private int h265Flags;
   private int flacFlags;
   private int matroskaFlags;
   private int ac3Flags;
   private int adtsFlags;
   private int tsMode;
   private boolean strictParsing;
   private boolean seekable;

   static {
      // Fixed fallback order; type 13 is absent, and addExtractorByType adds nothing for 13
      // anyway.
      extractorOrder = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14};
      // The FLAC extension is only used when its native library is available.
      FLAC_CONSTRUCTOR = new ConstructorHolder(() -> {
         // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable; returning null
         // makes create return null, so type 4 falls back to ExtractorVariant4.
         if (!Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke((Object)null))) {
            return null;
         } else {
            Class<?> extractorClass = Class.forName("androidx.media3.decoder.flac.FlacExtractor");
            return extractorClass.asSubclass(Extractor.class).getConstructor(int.class);
         }
      });
      MIDI_CONSTRUCTOR = new ConstructorHolder(() -> {
         Class<?> extractorClass = Class.forName("androidx.media3.decoder.midi.MidiExtractor");
         return extractorClass.asSubclass(Extractor.class).getConstructor();
      });
   }

   public ReferenceTypeSerializer1() {
      super();
      // mode and maxSniffBytes feed only the type 11 extractor; the remaining int flags start at
      // 0.
      this.mode = 1;
      this.maxSniffBytes = 112800;
   }

   @Override
   public final Extractor[] createExtractors() {
      Extractor[] extractors;
      synchronized(this) {
         // Delegates with Uri.EMPTY and an empty header map; taking the lock on this again is
         // allowed because Java monitors are reentrant.
         extractors = this.resolveUri(Uri.EMPTY, new HashMap<>());
      }

      return extractors;
   }

   @Override
   public final Extractor[] resolveUri(Uri uri, Map<String, List<String>> responseHeaders) {
      Extractor[] extractors;
      synchronized(this) {
         int[] order = extractorOrder;
         ArrayList<Extractor> list = new ArrayList<>(order.length);
         int headerType = FileTypeInference.getTypeFromHeaders(responseHeaders);
         // -1 means no type. For example, if headers and URI both give 11, ExtractorVariant12 is
         // added once at the front, and the loop then adds 5, 4, 12, 8 and the rest, skipping 11.
         if (headerType != -1) {
            this.addExtractorByType(headerType, list);
         }

         int uriType = FileTypeInference.getTypeFromUri(uri);
         if (uriType != -1 && uriType != headerType) {
            this.addExtractorByType(uriType, list);
         }

         for(int type : order) {
            if (type != headerType && type != uriType) {
               this.addExtractorByType(type, list);
            }
         }

         extractors = list.toArray(new Extractor[list.size()]);
      }

      return extractors;
   }

   private void addExtractorByType(int type, List<Extractor> list) {
      Extractor extractor;
      switch(type) {
      case 0:
         list.add(new ExtractorVariant0());
         break;
      case 1:
         // Falls through into the empty 13/default branch, so type 1 adds only ExtractorVariant1.
         list.add(new ExtractorVariant1());
      case 13:
      default:
         break;
      case 2:
         list.add(new ExtractorVariant2(0));
         break;
      case 3:
         list.add(new ExtractorVariant3(0));
         break;
      case 4:
         // Varargs boxes flacFlags, and newInstance unboxes it for the int constructor.
         extractor = FLAC_CONSTRUCTOR.create(this.flacFlags);
         if (extractor != null) {
            list.add(extractor);
            break;
         }

         list.add(new ExtractorVariant4(this.flacFlags));
         break;
      case 5:
         list.add(new ExtractorVariant5());
         break;
      case 6:
         list.add(new ExtractorVariant6(this.tsMode));
         break;
      case 7:
         list.add(new ExtractorVariant7(0));
         break;
      case 8:
         list.add(new ExtractorVariant8(this.ac3Flags));
         // Type 8 adds two extractors, one built with ac3Flags and one with h265Flags.
         list.add(new ExtractorVariant9(this.h265Flags));
         break;
      case 9:
         list.add(new ExtractorVariant10());
         break;
      case 10:
         list.add(new ExtractorVariant11());
         break;
      case 11:
         if (this.extractorSpecs == null) {
            // The empty spec list is stored in the field, so later calls reuse it.
            this.extractorSpecs = ImmutableList.of();
         }

         list.add(new ExtractorVariant12(this.mode, new TimestampOffset(0L), new ExtractorSource(this.sniffFlags, this.extractorSpecs), this.maxSniffBytes));
         break;
      case 12:
         list.add(new ExtractorVariant13());
         break;
      case 14:
         list.add(new ExtractorVariant14());
         break;
      case 15:
         // A missing MIDI extension adds nothing for type 15, unlike type 4, which has a built-in
         // fallback.
         extractor = MIDI_CONSTRUCTOR.create();
         if (extractor != null) {
            list.add(extractor);
         }
         break;
      case 16:
         list.add(new ExtractorVariant15());
      }

   }

   static final class ConstructorHolder {
      private final AtomicBoolean constructorLoadFailed;
      private final ConstructorHolder.ConstructorSupplier constructorSupplier;
      private Constructor<? extends Extractor> constructor;

      public ConstructorHolder(ConstructorHolder.ConstructorSupplier supplier) {
         super();
         this.constructorSupplier = supplier;
         this.constructorLoadFailed = new AtomicBoolean(false);
      }

      /**
       * Returns null when no constructor is available; any failure inside newInstance is rethrown
       * as IllegalStateException.
       */
      public final Extractor create(Object... args) {
         Constructor<? extends Extractor> extractorConstructor = this.getConstructor();
         if (extractorConstructor == null) {
            return null;
         } else {
            try {
               return extractorConstructor.newInstance(args);
            } catch (Exception e) {
               throw new IllegalStateException("Unexpected error creating extractor", e);
            }
         }
      }

      // A missing extension class is remembered so that loading is not retried.
      private Constructor<? extends Extractor> getConstructor() {
         // Locking on the flag serialises loading. Only ClassNotFoundException sets it; a null
         // constructor or a RuntimeException-wrapped failure leaves it unset, so the supplier runs
         // again on the next call.
         synchronized(this.constructorLoadFailed) {
            if (!this.constructorLoadFailed.get()) {
               try {
                  return this.constructorSupplier.get();
               } catch (ClassNotFoundException e) {
                  this.constructorLoadFailed.set(true);
                  return null;
               } catch (Exception e) {
                  throw new RuntimeException("Error instantiating extension", e);
               }
            }
         }

         return null;
      }

      public interface ConstructorSupplier {
         Constructor<? extends Extractor> get() throws InvocationTargetException, IllegalAccessException, NoSuchMethodException, ClassNotFoundException;
      }
   }
}
