/*
 * Contract for a plug-in with hooks to configure trees, styles, rendering and configuration,
 * process text and trees, and bind TextViews. Injector and InjectorFactory let one plug-in get
 * another's instance by class.
 */
package o;

import android.text.Spanned;
import android.widget.TextView;

public interface ViewBinder {
    void configureTree(ContentTree.Builder builder);

    void configure(InjectorFactory processor);
    void prepare();
    void configureStyle(StyleSheet.Builder allKeys);
    void bindTextView(TextView textView);
    void setSpannedText(TextView view, Spanned text);
    void configureRendering(RenderSettings.Builder options);

    String processText(String path);

    void configureConfiguration(RenderConfiguration.Builder imageSource);

    void processTree(ContentTree initializer);

    public interface Injector<P extends ViewBinder> {
        void inject(P instance);
    }

    /**
     * register ties a class to an injector that receives the instance of that type.
     */
    public interface InjectorFactory {
        <P extends ViewBinder> void register(Class<P> instanceClass, Injector<? super P> injector);
    }
}
