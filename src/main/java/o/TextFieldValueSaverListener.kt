package o

/** Marks a screen whose text fields keep their values across recreation. */
interface TextFieldValueSaverListener
