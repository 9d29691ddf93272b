/*
 * Process-wide holder for one pending route string that one screen sets and another reads once.
 */
package com.torlara.superpontos.framework.helpers;

public class RouterHelper {

    private String route = "";
    private static RouterHelper instance;

    public static RouterHelper getInstance() {

        if (instance == null) instance = new RouterHelper();
        return instance;
    }

    /**
     * Read-once: a second call returns "" until setRoute stores a new route.
     */
    public String getRoute() {
        String ret = route;
        route = "";
        return ret;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
