/*
 * Serializable score record linking user, child and item, with a star value, a datetime string and
 * a footer flag.
 */
package com.torlara.superpontos.domain.models;

import java.io.Serializable;

public class Score implements Serializable {

    public String id;
    public String uid;
    public String childId;
    public String itemId;
    public String description;
    public double star;
    public String datetime;

    public boolean footer;

}
