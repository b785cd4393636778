/*
 * Analytics payload for a navigation event: public fields for source, action, target, endpoints,
 * timestamp, flags and connection mode. Document and mode fields also have setters; the rest are
 * assigned directly.
 */
package com.prirero.android.utils.analytics.properties;

import o.NavEventProperty;

public final class NavProperty extends NavEventProperty {
    public String source;
    public String action;
    public String target;
    public String from;
    public String to;
    public String destination;
    public long timestamp;
    public boolean enabled = false;
    public ConnectionModeType connectionMode;
    public String navDocumentId;
    public String documentId;
    public String documentType;
    public boolean doNotTrack;

    public NavProperty() {

    }

    public void setNavDocumentId(String navDocumentId) {
        this.navDocumentId = navDocumentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDoNotTrack(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public void setConnectionMode(ConnectionModeType connectionMode) {
        this.connectionMode = connectionMode;
    }

    public enum ConnectionModeType {
        ONLINE("online"), OFFLINE("offline");

        private String value = "";

        ConnectionModeType(String value) {
            this.value = value;
        }

        /**
         * true gives ONLINE and false gives OFFLINE; a null Boolean throws NullPointerException
         * when unboxed in the if.
         */
        public static ConnectionModeType fromBoolean(Boolean active) {
            if (active) {
                return ONLINE;
            }

            return OFFLINE;
        }

        /**
         * Printing or concatenating a mode gives "online" or "offline" rather than the constant
         * name.
         */
        @Override
        public final String toString() {
            return value;
        }
    }
}
