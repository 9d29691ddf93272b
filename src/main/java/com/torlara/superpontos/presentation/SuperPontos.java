/*
 * An Application subclass that builds the dependency component once at startup and exposes it
 * through a static instance. Activities and adapters call
 * getInstance().getComponentApplication().inject(this) to receive their fields.
 */
package com.torlara.superpontos.presentation;

import android.app.Application;
import android.os.StrictMode;

import com.torlara.superpontos.di.ComponentApplication;
import com.torlara.superpontos.di.DaggerComponentApplication;

public class SuperPontos extends Application {

    private ComponentApplication componentApplication;
    private static SuperPontos instance;

    public static SuperPontos getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the component is built; getInstance returns null until
        // onCreate runs.
        instance = this;

        // Installs a VM policy built with no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        componentApplication = DaggerComponentApplication.builder().build();
        componentApplication.inject(this);
    }

    public ComponentApplication getComponentApplication() {
        return componentApplication;
    }

}
