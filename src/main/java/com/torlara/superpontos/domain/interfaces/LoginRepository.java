/*
 * Callback-based login contract that takes a User and delivers a User wrapped in a Resource.
 */
package com.torlara.superpontos.domain.interfaces;

import com.torlara.superpontos.domain.models.User;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;

public interface LoginRepository {

    void login(User user, ResourceCallback<Resource<User>> callback);

}
