/*
 * Callback-based contract for Item records: get delivers the list for one user and child, while
 * edit and add report a String result through the callback.
 */
package com.torlara.superpontos.domain.interfaces;

import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;

import java.util.ArrayList;

public interface ItemsRepository {

    void get(String uid, String childId, ResourceCallback<Resource<ArrayList<Item>>> callback);

    void edit(Item item, ResourceCallback<Resource<String>> callback);

    void add(Item item, ResourceCallback<Resource<String>> callback);

}
