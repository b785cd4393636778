/*
 * Jackson calls this modifier for each bean deserializer it builds. For SpotManRowNavDoc it wraps
 * the default deserializer in a SpotManRowNavDocDeserializer, and for every other type it returns
 * the default unchanged. ObjectMapperFactory registers it through a SimpleModule.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.prirero.android.models.SpotManRowNavDoc;
import com.prirero.android.models.SpotManRowNavDocDeserializer;

/**
 * {@link BeanDeserializerModifier} implementation that returns a {@link SpotManRowNavDocDeserializer}
 * for {@link SpotManRowNavDoc} beans.
 */
final class SpotManRowNavDocDeserializerModifier extends BeanDeserializerModifier {

    private ObjectMapperFactory factory;

    SpotManRowNavDocDeserializerModifier (ObjectMapperFactory factory) {
        this.factory = factory;
    }

    @Override
    public final JsonDeserializer<?> modifyDeserializer (DeserializationConfig config,
            BeanDescription beanDesc,
            JsonDeserializer<?> deserializer) {

        Class<?> type = beanDesc.getBeanClass();

        // The comparison is on the exact class, so subclasses of SpotManRowNavDoc keep the default
        // deserializer.
        if (type == SpotManRowNavDoc.class) {
            return new SpotManRowNavDocDeserializer(deserializer);
        }
        return deserializer;
    }
}
