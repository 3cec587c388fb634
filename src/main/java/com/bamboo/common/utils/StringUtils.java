/*
 * Signs pay orders by joining a sorted map with the app's APP_SECRET meta-data value and hashing
 * the text.
 */
package com.bamboo.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.TreeMap;

import okio.ByteString;

public class StringUtils {
    /** The publisher's order signature: k1=v1&amp;k2=v2…&amp;key=APP_SECRET, MD5 in lower-case hex. */
    public static String encryptPaySign(Context context, TreeMap<String, String> map) {
        StringBuilder content = new StringBuilder();
        // The TreeMap iterates in key order and keeps empty values, so {b=2, c=, a=1} gives
        // a=1&b=2&c=& before the key part.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            content.append("key=").append(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("APP_SECRET"));
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup of the app's own package that fails becomes an unchecked exception, so
            // callers need no try.
            throw new IllegalStateException(e);
        }
        return ByteString.encodeUtf8(content.toString()).md5().hex();
    }
}
