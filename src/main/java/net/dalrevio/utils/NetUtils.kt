/*
 * Fetches data over HTTP GET at high priority through the AndroidNetworking library and hands the
 * outcome to a Kotlin callback, along with a separate check for an active network connection. init
 * must run with a Context before any request, because it initializes the library these methods
 * use. The string, object, array and model getters all download the body as text. They then parse
 * it, or not, in their own response handler, while getAsBitmap lets the library decode an image.
 * Every failure path calls back with null and then logs the error code, body and detail under one
 * shared tag.
 */
package net.dalrevio.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.util.Log
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.BitmapRequestListener
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object NetUtils {
    fun init(context: Context) {
        AndroidNetworking.initialize(context)
    }

    /**
     * Returns true only when the ConnectivityManager reports an active network that is connected
     * or connecting; no network info, or any exception while reading it, leaves the result false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        var isAvailable = false
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nwInfo = cm.activeNetworkInfo
            if (nwInfo != null && nwInfo.isConnected || nwInfo != null && nwInfo.isConnectedOrConnecting)
                isAvailable = true
        } catch (e: Exception) {
        }
        return isAvailable
    }

    /**
     * Passes the response body to the callback unchanged, with no parsing.
     */
    fun getAsString(url: String, callback: (callback: String?) -> Unit) {
        AndroidNetworking.get(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) {
                    callback(response)
                }

                override fun onError(anError: ANError?) {
                    // Callers receive null on any request failure, as in the methods below.
                    callback(null)

                    // Logging runs after the callback, so an exception thrown by the callback
                    // skips these three lines.
                    Log.d("dalrevio network ", "onError errorCode : " + anError?.errorCode)
                    Log.d("dalrevio network ", "onError errorBody : " + anError?.errorBody)
                    Log.d("dalrevio network ", "onError errorDetail : " + anError?.errorDetail)
                }
            })
    }

    /**
     * Fetches the body as a string and parses it here with Gson's JsonParser, rather than using a
     * library JSON request, so every parse failure is caught.
     */
    fun getAsObject(url: String, callback: (callback: JsonObject?) -> Unit) {
        AndroidNetworking.get(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) {
                    // A body that isn't a JSON object reaches callback(null).
                    val result = try { JsonParser.parseString(response).asJsonObject } catch (e: Exception) { null }
                    callback(result)
                }

                override fun onError(anError: ANError?) {
                    callback(null)

                    Log.d("dalrevio network ", "onError errorCode : " + anError?.errorCode)
                    Log.d("dalrevio network ", "onError errorBody : " + anError?.errorBody)
                    Log.d("dalrevio network ", "onError errorDetail : " + anError?.errorDetail)
                }
            })
    }

    /**
     * Works like getAsObject, but asJsonArray accepts only a top-level JSON array, for example
     * [1,2]; a body such as {"a":1} ends as null.
     */
    fun getAsArray(url: String, callback: (callback: JsonArray?) -> Unit) {
        AndroidNetworking.get(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) {
                    // Same as getAsObject: a non-array body passes null.
                    val result = try { JsonParser.parseString(response).asJsonArray } catch (e: Exception) { null }
                    callback(result)
                }

                override fun onError(anError: ANError?) {
                    callback(null)

                    Log.d("dalrevio network ", "onError errorCode : " + anError?.errorCode)
                    Log.d("dalrevio network ", "onError errorBody : " + anError?.errorBody)
                    Log.d("dalrevio network ", "onError errorDetail : " + anError?.errorDetail)
                }
            })
    }

    /**
     * The library decodes the image itself, and here the error listener receives a non-null
     * ANError, so the log lines read it without safe calls.
     */
    fun getAsBitmap(url: String, callback: (callback: Bitmap?) -> Unit) {
        AndroidNetworking.get(url)
            .setPriority(Priority.HIGH)
            .build()
            .getAsBitmap(object : BitmapRequestListener {
                override fun onResponse(bitmap: Bitmap) {
                    callback(bitmap)
                }

                override fun onError(anError: ANError) {
                    callback(null)

                    Log.d("dalrevio network ", "onError errorCode : " + anError.errorCode)
                    Log.d("dalrevio network ", "onError errorBody : " + anError.errorBody)
                    Log.d("dalrevio network ", "onError errorDetail : " + anError.errorDetail)
                }
            })
    }

    /**
     * reified lets T::class.java be read at runtime, and crossinline is needed because the
     * callback is invoked inside an anonymous listener object rather than directly in the inline
     * body.
     */
    inline fun <reified T> getAsModel(url: String, crossinline callback: (callback: T?) -> Unit) {
        val data = AndroidNetworking.get(url)
        // setPriority changes the same builder that build() uses on the next line, so the high
        // priority still applies even though the return value is ignored.
        data.setPriority(Priority.HIGH)
        data.build().getAsString(object : StringRequestListener {
            override fun onResponse(response: String) {
                // A new Gson instance is created for each response.
                val gSon = Gson()
                // Gson maps fields by name; a body of "null" or malformed JSON yields null.
                val result: T? = try { gSon.fromJson(response, T::class.java) } catch (e: Exception) { null }
                callback(result)
            }

            override fun onError(anError: ANError?) {
                callback(null)

                Log.d("dalrevio network ", "onError errorCode : " + anError?.errorCode)
                Log.d("dalrevio network ", "onError errorBody : " + anError?.errorBody)
                Log.d("dalrevio network ", "onError errorDetail : " + anError?.errorDetail)
            }
        })
    }
}
