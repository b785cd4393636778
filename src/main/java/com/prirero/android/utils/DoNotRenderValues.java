package com.prirero.android.utils;

/**
 * Simple class that represents a calculation of render properties that is not necessary.
 */
public class DoNotRenderValues extends RenderValues {

  /**
   * The private constructor makes this the only instance created.
   */
  public static DoNotRenderValues INSTANCE = new DoNotRenderValues();

  private DoNotRenderValues() {

  }


}
