/*
 * Callback-based contract for scores where both methods return nothing and deliver a Resource
 * through a ResourceCallback: a Score list from get, and a String from star.
 */
package com.torlara.superpontos.domain.interfaces;

import com.torlara.superpontos.domain.models.Score;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;

import java.util.ArrayList;
import java.util.Date;

public interface ScoreRepository {

    /**
     * Scores one user gave one child on the date's day.
     */
    void get(String uid, String childId, Date date, ResourceCallback<Resource<ArrayList<Score>>> callback);

    void star(Score score, ResourceCallback<Resource<String>> callback);

}
