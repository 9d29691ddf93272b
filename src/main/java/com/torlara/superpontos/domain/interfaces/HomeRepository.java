/*
 * Single callback-based query that lists Home entries for one user and child between a start Date
 * and an end Date.
 */
package com.torlara.superpontos.domain.interfaces;

import com.torlara.superpontos.domain.models.Home;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;

import java.util.ArrayList;
import java.util.Date;

public interface HomeRepository {

    void list(String uid, String childId, Date start, Date end, ResourceCallback<Resource<ArrayList<Home>>> callback);

}
