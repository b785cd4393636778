/*
 * Element tied to a RightContainer, plus a list of integer indexes.
 */
package app;

import java.util.List;

public interface RightContainerElement extends ElementBase {
    RightContainer getRightContainer();
    
    List<Integer> getIndexes();
}
