package com.bamboo.vivo.utils;

import java.util.Map;
import java.util.TreeMap;

import okio.ByteString;

public class VivoSignUtils {
    /**
     * The store's pay signature: the non-empty values sorted by key as k=v joined with &amp;,
     * then &amp; and the MD5 of the key; the MD5 of the whole, lower-case hex.
     */
    public static String getVivoSign(Map<String, String> params, String key) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (param.getValue() != null && !param.getValue().isEmpty()) {
                content.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        content.append(ByteString.encodeUtf8(key).md5().hex());
        return ByteString.encodeUtf8(content.toString()).md5().hex();
    }
}
