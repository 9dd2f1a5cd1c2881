// Stand-in for Audience Network's AdSettings: test mode is accepted and ignored.
package com.facebook.ads;

public class AdSettings {
    public static void setTestMode(boolean testMode) {}
}
