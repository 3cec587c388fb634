package com.bamboo.common.http;

/** The publisher API's answer: code 0 is success. */
public class LzyResponse<T> {
    public int code;
    public String message;
    public T data;
}
