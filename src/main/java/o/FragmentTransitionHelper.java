/*
 * Holds the transition implementations chosen at class load, plus helpers for shared-element name
 * maps. The static block sets IMPL21 only on API 21 or newer and fills IMPL by loading a class
 * reflectively, so canHandleTransitions is true when either one exists. The map helpers read
 * CompactArrayMap's flat entries array directly, with entry i's key at index 2i and its value at
 * 2i+1.
 */
package o;

import android.os.Build;
import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class FragmentTransitionHelper  {
    final static TransitionImpl IMPL;

    final static TransitionImpl IMPL21;

    public static boolean canHandleTransitions() {
        return (FragmentTransitionHelper.IMPL21 != null || FragmentTransitionHelper.IMPL != null);
    }

    private static TransitionImpl loadImpl() {
        try {
            // Any failure to find or construct the class yields null, which leaves IMPL unset
            // instead of failing class loading.
            return (TransitionImpl) Class.forName("o.accesscomputeHashSize").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    // Keys sit at even indices and values at odd indices of the backing array.
    static String findKeyForValue(CompactArrayMap<String, String> map, String value) {
        int size = map.size();
        for (int i = 0; i < size; i++) {
            // For i = 2 the value is read at index 5 and its key at index 4. The first matching
            // value wins, and value must be non-null because equals is called on it.
            if (value.equals(map.entries[(i << 1) + 1])) {
                return (String) map.entries[(i << 1)];
            }
        }
        return null;
    }

    static void removeMissingNames(CompactArrayMap<String, String> map, CompactArrayMap<String, View> names) {
        // Walking from the end keeps the indices of unvisited entries valid after removeAt shifts
        // later entries down.
        for (int i = map.size() - 1; i >= 0; --i) {
            // An entry is dropped when its value, not its key, is absent from names.
            if (!names.containsKey((String) map.entries[(i << 1) + 1])) {
                map.removeAt(i);
            }
        }
    }

    static void calculateNameOverrides(Fragment fragment, Fragment outgoingFragment, boolean isPop, CompactArrayMap<String, View> sharedElements) {
        int size;
        ArrayList<String> arrayList;
        ArrayList<View> arrayList2;
        SharedElementCallback sharedElementCallback;
        // On a pop the outgoing fragment's enter callback is used; otherwise the incoming
        // fragment's is used.
        if (isPop) {
            sharedElementCallback = outgoingFragment.getEnterTransitionCallback();
        } else {
            sharedElementCallback = fragment.getEnterTransitionCallback();
        }
        if (sharedElementCallback != null) {
            arrayList = new ArrayList<String>();
            arrayList2 = new ArrayList<View>();
            // A null map is treated as empty, so no entries are copied.
            if (sharedElements == null) {
                size = 0;
            } else {
                size = sharedElements.size();
            }
            for (int i = 0; i < size; ++i) {
                arrayList.add((String)sharedElements.entries[(i << 1)]);
                arrayList2.add((View)sharedElements.entries[(i << 1) + 1]);
            }
        }
    }

    static void setViewVisibility(ArrayList<View> views, int visibility) {
        // A null list is ignored.
        if (views == null) {
            return;
        }
        for (int i = views.size() - 1; i >= 0; --i) {
            views.get(i).setVisibility(visibility);
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL21 = new TransitionImpl21();
        } else {
            IMPL21 = null;
        }
        IMPL = loadImpl();
    }
}
