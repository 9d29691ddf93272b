/*
 * Callback-based contract for child records: each method returns nothing and reports through a
 * ResourceCallback, with a list from get, one Child from find and a String from add, edit and del.
 */
package com.torlara.superpontos.domain.interfaces;

import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;

import java.util.ArrayList;

public interface ChildRepository {

    void get(String uid, ResourceCallback<Resource<ArrayList<Child>>> callback);

    void find(String idDocument, ResourceCallback<Resource<Child>> callback);

    void add(Child c, ResourceCallback<Resource<String>> callback);

    void edit(Child c, ResourceCallback<Resource<String>> callback);

    void del(String uid, String id, ResourceCallback<Resource<String>> callback);

}
