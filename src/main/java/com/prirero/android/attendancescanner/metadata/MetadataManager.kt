/*
 * Turns a metadata document, shaped as source name to field key to a map holding "label", "kind"
 * and "kind_options", into MetadataParam lists for display. Each public builder maps its keys in
 * order. It resolves the label through labelFor, using an empty string when missing, and the type
 * by matching "kind" against MetadataType values. buildMetaDataWithValue also reads the
 * participant's entry and renders it through stringFor per type, using the translation helper for
 * booleans. A missing or wrongly typed node at any level yields null rather than throwing.
 */
package com.prirero.android.attendancescanner.metadata

import common.TranslationHelper

class MetadataManager(private val trHelper: TranslationHelper) {

    /**
     * Generate the list of person metadata fields with their labels and types.
     */
    fun buildMetaDataLabelForPerson(
        keys: List<String>,
        metadataDoc: Map<String, Any>
    ): List<MetadataParam> {
        if (keys.isEmpty()) return emptyList()

        return keys.map { key ->
            val label = labelFor(
                key,
                metadataDoc,
                MetadataSource.Person.value
            ) ?: ""
            val metadataType = metadataTypeFor(
                key,
                metadataDoc,
                MetadataSource.Person.value
            )
            // The value is left empty and required keeps its null default, since only labels and
            // types are resolved here.
            MetadataParam(key, label, "", metadataType)
        }
    }
    /**
     * Works like the person builder, but the caller picks the source and each key arrives paired
     * with a required flag, which is copied into the result.
     */
    fun buildMetaDataLabelForProspect(
        keys: List<Pair<String, Boolean>>,
        metadataDoc: Map<String, Any>,
        metadataSource: String
    ): List<MetadataParam> {

        if (keys.isEmpty()) return emptyList()

        return keys.map { pair ->
            val key = pair.first
            val isRequired = pair.second
            val label = labelFor(
                key,
                metadataDoc,
                metadataSource
            ) ?: ""
            val metadataType = metadataTypeFor(
                key,
                metadataDoc,
                metadataSource
            )
            MetadataParam(key, label, "", metadataType, isRequired)
        }
    }
    /**
     * Given the metadata fields to be filled and the participant document,
     * return the list of the parameters with their labels, types and display values.
     */
    fun buildMetaDataWithValue(
        keys: List<String>,
        participantDocument: Map<String, Any>,
        metadataDoc: Map<String, Any>,
        metadataSource: String
    ): List<MetadataParam> {
        if (keys.isEmpty()) return emptyList()

        return keys.map { key ->
            val label = labelFor(key, metadataDoc, metadataSource) ?: ""
            val metadataType = metadataTypeFor(key, metadataDoc, metadataSource)
            // Only string entries seed the fallback, so a raw number or boolean starts as an empty
            // string.
            val valueForKey = (participantDocument[key] as? String) ?: ""

            // When stringFor yields null, the raw string is shown. For example, a "choice" key
            // whose option is absent from the values map displays the option key itself.
            val value = stringFor(
                metadataKey = key,
                participantDocument = participantDocument,
                metadataType = metadataType,
                value = valueForKey,
                metadataDocument = metadataDoc,
                metadataSource = metadataSource
            ) ?: valueForKey
            MetadataParam(key, label, value, metadataType)
        }
    }

    /**
     * Returns the metadata type declared by the "kind" of the key in the given source, if any.
     */
    private fun metadataTypeFor(
        key: String,
        metadataDocument: Map<String, Any>,
        metadataSource: String
    ): MetadataType? {
        val source = metadataDocument[metadataSource] as? Map<String, Any?> ?: return null
        val forKey = source[key] as? Map<String, Any?> ?: return null
        val type = forKey["kind"] as? String ?: return null
        // Matches on the enum's stored value, so "choice-list" resolves to ChoiceList; an
        // unrecognised kind gives null.
        MetadataType.values().forEach {
            if (it.value == type) return it
        }
        return null
    }

    private fun stringFor(
        metadataKey: String,
        participantDocument: Map<String, Any>?,
        metadataType: MetadataType?,
        value: String?,
        metadataDocument: Map<String, Any>?,
        metadataSource: String
    ): String? {

        // Each branch returns null when the stored value has another type, which lets the caller
        // fall back to the raw string.
        return when (metadataType) {
            null -> null
            MetadataType.String -> participantDocument?.get(metadataKey) as? String
            // Only Double values render, e.g. 3.0 becomes "3.0"; other numeric types fail the cast
            // and give null.
            MetadataType.Number -> (participantDocument?.get(metadataKey) as? Double)?.toString()
            // Choice and ChoiceList share the same lookup, with the whole value string as the
            // option key: "a" with values {"a": "Alpha"} shows "Alpha".
            MetadataType.Choice -> {
                metadataDocument?.let {
                    if (value != null) labelForMultiChoice(
                        metadataKey,
                        value,
                        metadataDocument,
                        metadataSource
                    ) else null
                }
            }
            MetadataType.ChoiceList -> {
                metadataDocument?.let {
                    if (value != null) labelForMultiChoice(
                        metadataKey,
                        value,
                        metadataDocument,
                        metadataSource
                    ) else null
                }
            }
            MetadataType.Boolean -> {
                participantDocument?.let {
                    val bool = it[metadataKey] as? Boolean
                    // True and false map to translated strings, and a missing or non-Boolean entry
                    // gives null.
                    bool?.let { if (it) trHelper.getString("onsite_checkin.boolean.true") else trHelper.getString("onsite_checkin.boolean.false") }
                }
            }
        }
    }

    private fun labelFor(
        key: String,
        metadataDocument: Map<String, Any>,
        metadataSource: String
    ): String? {
        val source = metadataDocument[metadataSource] as? Map<String, Any?> ?: return null
        val forKey = source[key] as? Map<String, Any?> ?: return null
        return forKey["label"] as? String
    }

    private fun labelForMultiChoice(
        key: String,
        option: String,
        metadataDocument: Map<String, Any>,
        metadataSource: String
    ): String? {
        val source = metadataDocument[metadataSource] as? Map<String, Any?> ?: return null
        // The path runs source, key, kind_options, then values, and any missing level returns
        // null.
        val forKey = source[key] as? Map<String, Any?>? ?: return null
        val kindOptions = forKey["kind_options"] as? Map<String, Any?>? ?: return null

        val values = kindOptions["values"] as? Map<String, Any?> ?: return null
        return values[option] as? String
    }
}
