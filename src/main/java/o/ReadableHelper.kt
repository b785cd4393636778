/*
 * Declares an empty singleton object with no members or state.
 */
package o

public object ReadableHelper
