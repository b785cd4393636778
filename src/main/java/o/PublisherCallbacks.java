/*
 * Exposes a subtitle, description, identifier and URL through plain string getters.
 */
package o;

public interface PublisherCallbacks {

    String getSubtitle();

    String getDescription();

    String getId();

    String getUrl();

}
