/*
 * Serializable item owned by a user and child; toString returns only the description, which may be
 * null.
 */
package com.torlara.superpontos.domain.models;

import java.io.Serializable;

public class Item implements Serializable {

    public String id;
    public String uid;
    public String childId;
    public String description;

    @Override
    public String toString() {
        return description;
    }

}
