/*
 * Jackson decodes an account's invitations into this holder, skipping unknown fields; both lists
 * start empty, so a response that omits them still iterates.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The invitations of an account, with the categories that the event list groups them in. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationResponse implements Serializable {
    public List<Invitation> invitations = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public String account;
    public String url;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Category implements Serializable, Comparable<Category> {
        public String id;
        public String name;
        public int order;

        /**
         * Sorts categories by ascending order, e.g. orders 3 and 1 put 1 first; Integer.compare
         * avoids the overflow that subtracting large orders could cause, and equal orders compare
         * as 0.
         */
        @Override
        public int compareTo(Category other) {
            return Integer.compare(order, other.order);
        }

        public String getName() {
            return name;
        }
    }
}
