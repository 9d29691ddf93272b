/*
 * Callback-based contract that reads a user's Config and saves an edited one, passing each result
 * to a ResourceCallback.
 */
package com.torlara.superpontos.domain.interfaces;

import com.torlara.superpontos.domain.models.Config;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;

public interface ConfigRepository {

    void edit(Config c, ResourceCallback<Resource<String>> callback);

    void get(String uid, ResourceCallback<Resource<Config>> callback);
}
