/*
 * Groups an analytics config, feature set and context into one mutable parameter set.
 */
package o;

public final class AnalyticsParams implements ParamSet {
   public AnalyticsConfig config;
   public Features features;
   public AnalyticsContext context;
}
