package o

/**
 * Holds shared instances that are set once and read elsewhere.
 */
internal object SharedDependencies {
    /**
     * Each field starts null and keeps only the last value set; setting null clears it.
     */
    private var handler: Handler2? = null
    private var textStyleSource: TextStyleSource? = null
    private var qualifierDefault: QualifierDefault? = null

    /**
     * Sets the handler instance.
     *
     * @param m handler instance to use
     */
    @JvmStatic
    fun setJsonParser(m: Handler2?) {
        handler = m
    }

    /**
     * Sets the TextStyleSource.
     *
     * @param src TextStyleSource instance
     */
    @JvmStatic
    fun setTextStyleSource(src: TextStyleSource?) {
        textStyleSource = src
    }

    /**
     * Same contract as the other setters: the last call wins and null clears the value.
     */
    @JvmStatic
    fun setQualifierDefault(qualifier: QualifierDefault?) {
        qualifierDefault = qualifier
    }

    /**
     * Gets the handler instance, or null if not set.
     */
    @JvmStatic
    fun getJsonParser(): Handler2? = handler

    /**
     * Gets the TextStyleSource, or null if not set.
     */
    @JvmStatic
    fun getTextStyleSource(): TextStyleSource? = textStyleSource

    /**
     * Gets the qualifier, or null if not set.
     */
    @JvmStatic
    fun getQualifierDefault(): QualifierDefault? = qualifierDefault
}
