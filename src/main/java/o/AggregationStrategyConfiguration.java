/*
 * Adds one getter to AnnotationToolConfiguration that returns an AnnotationAggregationStrategy
 * value.
 */
package o;

import com.pspdfkit.configuration.annotations.AnnotationAggregationStrategy;

public interface AggregationStrategyConfiguration extends AnnotationToolConfiguration {
	AnnotationAggregationStrategy getAnnotationAggregationStrategy();

}
