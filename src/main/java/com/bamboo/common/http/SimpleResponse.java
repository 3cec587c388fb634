package com.bamboo.common.http;

/** The publisher API's answer without data. */
public class SimpleResponse {
    public int code;
    public String message;
}
