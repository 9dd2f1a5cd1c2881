// Stand-in for Fast Android Networking's AndroidNetworking: real HTTP GETs through OkHttp.
package com.androidnetworking;

import android.content.Context;
import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static void initialize(Context context) {}

    public static ANRequest.GetRequestBuilder get(String url) { return new ANRequest.GetRequestBuilder(url); }
}
