/*
 * Declares a factory that builds a Renderer from a ClassSource and a Composer.
 */
package o;

public interface ComposerFactory {

  Renderer create(
      ClassSource classSource,
      Composer composer);
}
