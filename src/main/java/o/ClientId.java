/*
 * Identifies a client by a pair of strings: a random UUID and the device id from DeviceInfo.
 * toString joins the two with ";", and the string constructor splits them apart again.
 */
package o;

import java.util.UUID;

public final class ClientId
{
    private static String SEPARATOR;
    public String deviceId;
    public String id;
    
    static {
        ClientId.SEPARATOR = ";";
    }
    
    public ClientId() {
        this.id = UUID.randomUUID().toString();
        this.deviceId = DeviceInfo.INSTANCE.getDeviceId();
    }
    
    public ClientId(final String s) {
        if (s == null) {
            throw new RuntimeException("String is NULL!");
        }
        // The input needs at least one ";". For example "a;b" gives id "a" and deviceId "b".
        // Anything after a second ";" is dropped, and with no ";" the read of split[1] throws.
        final String[] split = s.split(";");
        this.id = split[0];
        this.deviceId = split[1];
    }
    
    @Override
    public final String toString() {
        return new java.lang.StringBuilder().append(this.id).append(ClientId.SEPARATOR).append(this.deviceId).toString();
    }
}
