/*
 * Stand-in for Firebase Analytics (not served on Maven Central): keeps the user properties and
 * the events it is given, one instance per application, and logs them. Nothing is sent.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Firebase, which drops event and property names that break its length and character rules,
 * this keeps every name it is given.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Context application;
    public final Map<String, String> userProperties = new HashMap<>();
    public final Map<String, Bundle> events = new LinkedHashMap<>();

    private FirebaseAnalytics(Context application) {
        this.application = application;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public void logEvent(String name, Bundle params) {
        events.put(name, new Bundle(params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
