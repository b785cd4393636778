package common;

import com.fasterxml.jackson.annotation.JsonProperty;

/** How many columns of a block list a block spans. */
public enum BlockWidth {
    @JsonProperty("single") SINGLE,
    @JsonProperty("double") DOUBLE
}
