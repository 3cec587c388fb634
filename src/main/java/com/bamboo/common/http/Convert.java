/*
 * Turns any object into JSON with two shared Gson instances: toJson gives compact one-line text,
 * and formatJson gives the same data indented.
 */
package com.bamboo.common.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Convert {
    private static final Gson gson = new Gson();
    private static final Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static String formatJson(Object src) {
        return prettyGson.toJson(src);
    }
}
