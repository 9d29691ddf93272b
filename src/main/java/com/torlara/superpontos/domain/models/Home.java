/*
 * Serializable record pairing a user and child with a count, a star value and a description.
 */
package com.torlara.superpontos.domain.models;

import java.io.Serializable;

public class Home implements Serializable {

    public String uid;
    public String childId;
    public int qtd;
    public double star;
    public String description;

}
