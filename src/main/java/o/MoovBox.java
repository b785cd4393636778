/*
 * Mp4Box whose type is fixed to the "moov" code.
 */
package o;

public final class MoovBox extends Mp4Box {
    public MoovBox() {
        super("moov");
    }
}
