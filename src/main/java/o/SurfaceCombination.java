/*
 * Holds an ordered list of supported surface configurations and answers whether a requested list
 * fits it. isSupported tries every permutation of slot indices and pairs stored slot i with the
 * requested entry at that slot's permuted index. It accepts as soon as one pairing satisfies every
 * requested entry.
 */
package o;

import androidx.camera.core.impl.SurfaceConfig;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceCombination {
    private final List<SurfaceConfig> surfaceConfigs;

    public SurfaceCombination() {
        this.surfaceConfigs = new ArrayList<SurfaceConfig>();
    }

    // Collects every arrangement of distinct values below n into arrn, filling it from position n2 onwards.
    private static void generateCombinations(List<int[]> list, int n, int[] arrn, int n2) {
        // Once every position is filled, the array is cloned, because later branches overwrite the
        // same array.
        if (n2 >= arrn.length) {
            list.add(arrn.clone());
            return;
        }
        int n3 = 0;
        block0: while (n3 < n) {
            for (int i = 0; i < n2; ++i) {
                // Values already used at earlier positions are skipped, so each result is a
                // permutation. Example: n of 3 yields 6 arrays, from 0,1,2 to 2,1,0.
                if (n3 != arrn[i]) continue;
                ++n3;
                continue block0;
            }
            arrn[n2] = n3;
            SurfaceCombination.generateCombinations(list, n, arrn, n2 + 1);
            ++n3;
        }
    }

    public final boolean addSurfaceConfig(SurfaceConfig surfaceConfig) {
        return this.surfaceConfigs.add(surfaceConfig);
    }

    public final boolean isSupported(List<SurfaceConfig> list) {
        if (list.isEmpty()) {
            return true;
        }
        // More requests than slots can never match, because each slot takes at most one request.
        if (list.size() > this.surfaceConfigs.size()) {
            return false;
        }
        // The number of permutations grows as n factorial, so six stored slots already mean 720
        // orderings to try.
        for (int[] indices : this.getIndexCombinations(this.surfaceConfigs.size())) {
            boolean supported = true;
            for (int i = 0; i < this.surfaceConfigs.size(); ++i) {
                // A slot whose permuted index is past the end of the request is left free; every
                // other slot must pass ProtoBufTypeBuilder for the entry it is paired with.
                // Example: slots A and B with one request x succeed if either A or B accepts x.
                if (indices[i] < list.size()) {
                    supported &= this.surfaceConfigs.get(i).ProtoBufTypeBuilder(list.get(indices[i]));
                    if (!supported) {
                        break;
                    }
                }
            }
            if (supported) {
                return true;
            }
        }
        return false;
    }

    private List<int[]> getIndexCombinations(int n) {
        ArrayList<int[]> arrayList = new ArrayList<int[]>();
        SurfaceCombination.generateCombinations(arrayList, n, new int[n], 0);
        return arrayList;
    }
}
