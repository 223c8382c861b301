/*
 * Holds one device's identifiers, channel, fingerprint and timestamp as public mutable fields with
 * plain setters and getters; strings start empty and the timestamp starts at zero, so values never
 * set read back as those defaults rather than null.
 */
package app.client;

public class DeviceInfo {
    public String deviceId = "";
    public String sessionId = "";
    public String channel = "";
    public String fingerprint = "";
    public long timestamp = 0L;

    public void setTimestamp(long v) {
        timestamp = v;
    }

    public void setDeviceId(String v) {
        deviceId = v;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSessionId(String v) {
        sessionId = v;
    }

    public void setFingerprint(String v) { fingerprint = v; }

    public void setChannel(String v) {
        channel = v;
    }

    // No-op: the value is not stored.
    public void setDelay(long v) {
    }

    public String getChannel() {
        return channel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFingerprint() {
        return fingerprint;
    }

}
