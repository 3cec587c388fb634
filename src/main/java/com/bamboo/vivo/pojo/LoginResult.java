package com.bamboo.vivo.pojo;

/** The publisher account that the login API answers. */
public class LoginResult {
    public String uid;
    public String token;
}
