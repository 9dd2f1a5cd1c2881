// Stand-in for Audience Network's Ad: a marker for the ad objects.
package com.facebook.ads;

public interface Ad {
}
