package com.prirero.android.models;

import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.patched.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * The filters of one list screen and the choices the user picked: for each filter's index, the
 * indices of its chosen choices.
 */
public class FiltersDocument implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private ArrayList<Filter> availableFilters = new ArrayList<>();
    private ArrayMap<Integer, Set<Integer>> selectedFilterChoices = new ArrayMap<>();

    /** The filters of a nav doc are kept under its id. */
    public static String generateFilterId(NavDoc navDoc) {
        return navDoc.getId() + "_filters";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<Filter> getAvailableFilters() {
        return availableFilters;
    }

    public void setAvailableFilters(ArrayList<Filter> availableFilters) {
        this.availableFilters = availableFilters;
    }

    public ArrayMap<Integer, Set<Integer>> getSelectedFilterChoices() {
        return selectedFilterChoices;
    }

    public void setSelectedFilterChoices(ArrayMap<Integer, Set<Integer>> selectedFilterChoices) {
        this.selectedFilterChoices = selectedFilterChoices;
    }

    /** Whether any filter has a chosen choice. */
    public boolean hashSelectedFilters() {
        if (selectedFilterChoices == null) return false;
        for (Set<Integer> choices : selectedFilterChoices.values()) {
            if (choices != null && !choices.isEmpty()) return true;
        }
        return false;
    }

    public void clearSelectedFilters() {
        if (selectedFilterChoices != null) selectedFilterChoices.clear();
    }
}
