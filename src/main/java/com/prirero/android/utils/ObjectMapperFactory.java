/*
 * Lazily builds one shared Jackson ObjectMapper and hands it out through static getters, holding
 * the class lock so concurrent first calls create only one factory and one mapper. The mapper
 * accepts lenient JSON (unquoted field names, comments, single quotes) and ignores unknown
 * properties. It writes dates as text, maps Java names to snake_case while keeping a leading
 * underscore, and routes SpotManRowNavDoc beans to a custom deserializer through a registered
 * module.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

public class ObjectMapperFactory {

  private static ObjectMapper mapper;
  private static ObjectMapperFactory instance;

  private ObjectMapperFactory() {
  }

  private static ObjectMapperFactory getInstance() {
    synchronized (ObjectMapperFactory.class) {
      if (instance == null) {
        instance = new ObjectMapperFactory();
      }
      return instance;
    }
  }

  /**
   * Both the factory and the mapper are created on the first call inside the class lock. Every
   * later call returns the same mapper object.
   */
  public static ObjectMapper getMapper() {
    synchronized (ObjectMapperFactory.class) {
      if (instance == null) {
        // getInstance takes the same class monitor again, which is allowed because Java monitors
        // are reentrant.
        getInstance();
      }
      if (mapper == null) {
        mapper = instance.createMapper();
      }
      return mapper;
    }
  }

  /** The shared mapper, under the name most of its callers use. */
  public static ObjectMapper getObjectMapper() {
    return getMapper();
  }

  /**
   * The plain snake-case strategy skips leading underscores, so translate adds one back. For
   * example, "_myField" becomes "_my_field" and "myField" becomes "my_field".
   */
  static class PrireRoJsonNamingStrategy extends PropertyNamingStrategies.SnakeCaseStrategy {

    private static final long serialVersionUID = -1588956539856794316L;

    private PrireRoJsonNamingStrategy() {
    }

    @Override
    public String translate(String input) {

      String rval = super.translate(input);

      // Precondition: input is non-empty, since charAt(0) is read without a length check.
      if (input.charAt(0) == '_') {
        rval = "_" + rval;
      }

      return rval;
    }
  }

  /**
   * Assigns the static mapper field directly as well as returning it, so the assignment in
   * getMapper stores the same object.
   */
  private ObjectMapper createMapper() {
    synchronized (this) {
      mapper = new ObjectMapper();
      // register kotlin module

      mapper.registerModule(new KotlinModule.Builder().build());
      // With this feature off, dates are written as text instead of numeric timestamps.
      mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
      mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
      mapper.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
      mapper.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_COMMENTS, true);
      mapper.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
      mapper.getSerializationConfig().withPropertyInclusion(JsonInclude.Value.empty().withValueInclusion(JsonInclude.Include.NON_NULL));

      PropertyNamingStrategy propertyNamingStrategy = new PrireRoJsonNamingStrategy();

      mapper.setPropertyNamingStrategy(propertyNamingStrategy);

      VisibilityChecker<?> visibilityChecker = mapper.getSerializationConfig().getDefaultVisibilityChecker();
      visibilityChecker.withVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
      visibilityChecker.withFieldVisibility(JsonAutoDetect.Visibility.ANY);
      mapper.setVisibilityChecker(visibilityChecker);

      // Add module to handle SpotManRowNavDoc deserialization
      SimpleModule simpleModule = new SimpleModule();
      // The modifier is given this factory and is consulted for every bean deserializer the mapper
      // builds.
      simpleModule.setDeserializerModifier(new SpotManRowNavDocDeserializerModifier(this));

      mapper.registerModule(simpleModule);
    }
    return mapper;
  }

}
