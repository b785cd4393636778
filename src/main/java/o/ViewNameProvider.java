package o;

/** A screen that names its own view for the RUM and analytics views. */
public interface ViewNameProvider {
    String getViewName();
}
