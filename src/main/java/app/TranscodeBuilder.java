/*
 * Fixes BaseTranscodeBuilder's self type to this class and adds no members.
 */
package app;

public final class TranscodeBuilder<TranscodeType> extends BaseTranscodeBuilder<TranscodeBuilder<TranscodeType>, TranscodeType> {
}
