/*
 * Plain user record holding profile fields, a token and a uid.
 */
package com.torlara.superpontos.domain.models;

public class User {

    public String name;
    public String email;
    public String token;
    public String uid;
    public String photoUrl;

}
