package com.torlara.superpontos.domain.interfaces;

import com.torlara.superpontos.domain.models.Score;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;

import java.util.ArrayList;
import java.util.Date;

public interface ScoreRepository {

    /**
     * Scores of one child filtered by status and date.
     */
    void get(String childId, String status, Date date, ResourceCallback<Resource<ArrayList<Score>>> callback);

    void star(Score score, ResourceCallback<Resource<String>> callback);

}
