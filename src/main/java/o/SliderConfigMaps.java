/*
 * Holds two separate mutable hash maps of slider configs, both keyed by slider config key.
 */
package o;

import java.util.HashMap;
import java.util.Map;

final class SliderConfigMaps {
    final Map<SliderConfigKey, SliderConfig<?>> otherSliderConfigs = new HashMap<>();
    final Map<SliderConfigKey, SliderConfig<?>> sliderConfigs = new HashMap<>();

    SliderConfigMaps() {
    }
}
