/*
 * Wraps a person record that arrives as a raw map, copying the known keys into typed fields while
 * keeping the map itself. newInstance reads each key through the OrDefault helpers. These return a
 * default when the key is missing or null, and the boolean and map helpers also return it when the
 * value has the wrong type. updateInstance merges new values into that map and rebuilds an
 * instance from it. setServerAuthKey and setPrivateKey write only into the map, so the typed
 * fields keep their values until the next rebuild.
 */
package com.prirero.android.models;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.api.PrireRoDocument;

import java.util.HashMap;
import java.util.Map;

import common.ErrorReporter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivatedPerson extends PrireRoDocument {

    @JsonProperty(value = "fname")
    private String fName;

    @JsonProperty(value = "fp_status")
    private String fpStatus;

    @JsonProperty(value = "lname")
    private String lName;

    @JsonProperty(value = "do_not_track")
    private boolean doNotTrack;

    @JsonProperty(value = "email")
    private String email;

    @JsonProperty(value = "_ext")
    private Map<String, Object> activatedPersonExtensionsMap;

    /**
     * Kept out of JSON as a property of its own; it is the backing map that mapRepresentation
     * returns and getVaultEmail reads.
     */
    @JsonIgnore
    private Map<String, Object> activatedPersonMap;

    private ActivatedPerson() {

    }

    /**
     * Any non-null value becomes text through String.valueOf, so 42 gives "42"; a key mapped to
     * null gets the default, the same as a missing key.
     */
    public static String getStringValueOrDefault(Map map, Object key, String defaultValue) {
        if (map.containsKey(key) && map.get(key) != null) {
            return String.valueOf(map.get(key));
        }
        return defaultValue;
    }

    public static Boolean getBooleanValueOrDefault(Map map, Object key, Boolean defaultValue) {
        try {
            if (map.containsKey(key) && map.get(key) != null) {
                // A value of another type, such as the string "true", makes this cast throw; the
                // exception is logged and the default is returned.
                return (Boolean) map.get(key);
            }
        } catch (ClassCastException e) {
            ErrorReporter.logError(e);
        }
        return defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static Map getMapValueOrDefault(Map map, Object key, Map defaultValue) {
        try {
            if (map.containsKey(key) && map.get(key) != null) {
                return (Map) map.get(key);
            }
        } catch(ClassCastException e) {
            ErrorReporter.logError(e);
        }
        return defaultValue;
    }

    public static ActivatedPerson newInstance(@NonNull Map activatedPersonMap) {

        ActivatedPerson activatedPerson = new ActivatedPerson();

        activatedPerson.id = getStringValueOrDefault(activatedPersonMap, "_id", "");
        // A missing _id gives an empty string, but a missing _rev stays null.
        activatedPerson.revision = getStringValueOrDefault(activatedPersonMap, "_rev", null);
        activatedPerson.fName = getStringValueOrDefault(activatedPersonMap, "fname", "");
        activatedPerson.fpStatus = getStringValueOrDefault(activatedPersonMap, "fp_status", "");
        activatedPerson.lName = getStringValueOrDefault(activatedPersonMap, "lname", "");
        activatedPerson.doNotTrack = getBooleanValueOrDefault(activatedPersonMap, "do_not_track", false);
        activatedPerson.email = getStringValueOrDefault(activatedPersonMap, "email", "");
        activatedPerson.activatedPersonExtensionsMap = getMapValueOrDefault(activatedPersonMap, "_ext" , new HashMap<String, Object>());
        // The map passed in is stored as is, so later writes through setServerAuthKey or
        // setPrivateKey show up in mapRepresentation.
        activatedPerson.setActivatedPersonMap(activatedPersonMap);

        return activatedPerson;
    }

    /**
     * Update entire ActivatedPerson document instance.
     *
     * @param documentToUpdate Existing instance
     * @param values Document fields that need to be updated
     * @throws NullPointerException If either of parameters is NULL
     * @return Updated instance of ActivatedPerson
     */
    public static ActivatedPerson updateInstance(ActivatedPerson documentToUpdate, Map values) throws NullPointerException {

        if (documentToUpdate != null && values != null) {
            Map<String, Object> activatedPersonMap = documentToUpdate.mapRepresentation();
            // putAll writes into the existing instance's own map, which the new instance then
            // shares. For example, values with fname set to "New" replace the fname entry, and the
            // rebuilt instance returns "New" from getFName.
            activatedPersonMap.putAll(values);
            return newInstance(activatedPersonMap);
        } else {
            throw new NullPointerException("documentToUpdate or values are NULL");
        }
    }

    public Map<String, Object> mapRepresentation() {
        return activatedPersonMap;
    }

    public boolean isDoNotTrack() {
        return doNotTrack;
    }

    public String getEmail() {
        return email;
    }

    public String getVaultEmail() {
        // Reads the map rather than the email field, so it reflects map changes made after
        // construction.
        return getStringValueOrDefault(activatedPersonMap, "email", "");
    }

    public String getFName() {
        return fName;
    }

    public String getFpStatus() {
        return fpStatus;
    }

    public String getLName() {
        return lName;
    }

    public Map<String, Object> getActivatedPersonExtensionsMap() {
        return activatedPersonExtensionsMap;
    }

    public void setActivatedPersonExtensionsMap(Map activatedPersonExtensionsMap) {
        // Replaces only the field; the _ext entry in the map is left unchanged.
        this.activatedPersonExtensionsMap = activatedPersonExtensionsMap;
    }

    public void setServerAuthKey(String serverAuthKey) {
        activatedPersonMap.put("auth_key", serverAuthKey);
    }

    public void setPrivateKey(String privateKey) {
        activatedPersonMap.put("private_key", privateKey);
    }

    public void setActivatedPersonMap(Map activatedPersonMap) {
        this.activatedPersonMap = activatedPersonMap;
    }
}
