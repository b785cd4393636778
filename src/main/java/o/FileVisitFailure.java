/*
 * Abstract RenderBase subtype; its constructor forwards both arguments unchanged.
 */
package o;

public abstract class FileVisitFailure extends RenderBase {
    FileVisitFailure(RenderTarget toBeRendered, RenderConfig useSurfaceViewImplementation) {
        super(toBeRendered, useSurfaceViewImplementation);
    }
}
