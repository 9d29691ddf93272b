/*
 * Serializable settings record; checkWeek and checkMonth compare period with 0 and 1, and both
 * throw NullPointerException when period is null.
 */
package com.torlara.superpontos.domain.models;

import java.io.Serializable;

public class Config implements Serializable {

    public String id;
    public String uid;
    //0 - Semana, 1 - Mensal
    public Integer period;

    public boolean checkWeek(){
        return period == 0;
    }

    public boolean checkMonth(){
        return period == 1;
    }
}
