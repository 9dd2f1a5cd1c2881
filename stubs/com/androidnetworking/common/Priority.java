// Stand-in for Fast Android Networking's Priority: accepted and ignored.
package com.androidnetworking.common;

public enum Priority { HIGH }
