/*
 * Mutable holder for a frame count that stays null until assigned.
 */
package o;

public final class  VideoDecoderState {
    public Integer frameCount;
}
