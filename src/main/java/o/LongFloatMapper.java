/*
 * Maps a long input to a float using a MapperContext.
 */
package o;

public interface LongFloatMapper {
    float map(long input, MapperContext context);
}
