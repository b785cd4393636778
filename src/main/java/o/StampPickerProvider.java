package o;

import android.content.Context;

import com.pspdfkit.annotations.stamps.StampPickerItem;

public interface StampPickerProvider extends ConfigurableProvider {

    /**
     * Returns a list of {@link StampPickerItem}s to display in the stamp picker.
     */
    java.util.List<StampPickerItem> getStampsForPicker();

    interface Builder extends ConfigurableProvider.BaseBuilder<Builder> {
        /**
         * @return The fully constructed instance of this {@link StampPickerProvider}
         */
        @Override
        StampPickerProvider build();
    }

    /**
     * Returns a builder whose build() yields this provider. The context is handed on to the
     * builder.
     */
    static Builder create(Context context) {
        return new com.pspdfkit.internal.io_2(context);
    }
}
