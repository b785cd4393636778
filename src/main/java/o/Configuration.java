/*
 * Combines the separate annotation settings (color, fill color, thickness, alpha, text size, font,
 * border style, preview, default text and aggregation) into one configuration type. Its builder
 * inherits each setting's builder, and build() produces the result. create(Context) is the entry
 * point for getting a builder.
 */
package o;

import android.content.Context;

public abstract interface Configuration extends AnnotationColorConfiguration, AnnotationFillColorConfiguration, AnnotationThicknessConfiguration, AnnotationAlphaConfiguration, AnnotationTextSizeConfiguration, AnnotationFontConfiguration, AnnotationBorderStyleConfiguration, AnnotationPreviewConfiguration, AnnotationDefaultTextConfiguration, AnnotationAggregationConfiguration
{
  public static Builder create(Context context)
  {
    // Each call returns a new builder bound to the given context.
    return new com.pspdfkit.internal.ha(context);
  }

  /**
   * Each parent builder is parameterized with Configuration.Builder, so inherited setters return
   * this combined type and calls can chain across all settings.
   */
  public static abstract interface Builder extends AnnotationColorConfiguration.Builder<Configuration.Builder>, AnnotationFillColorConfigurationBuilder<Configuration.Builder>, AnnotationThicknessConfigurationBuilder<Configuration.Builder>, AnnotationAlphaConfiguration.Builder<Configuration.Builder>, AnnotationTextSizeConfiguration.Builder<Configuration.Builder>, AnnotationFontConfigurationBuilder<Configuration.Builder>, AnnotationBorderStyleConfigurationBuilder<Configuration.Builder>, AnnotationPreviewConfiguration.Builder<Configuration.Builder>, AnnotationDefaultTextConfigurationBuilder<Configuration.Builder>, AnnotationAggregationConfigurationBuilder<Configuration.Builder>
  {
    @Override
    public abstract Configuration build();
  }
}
