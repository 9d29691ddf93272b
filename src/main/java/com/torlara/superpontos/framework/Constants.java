/*
 * Shared constants: the preferences file name that SPUtils reads, and the storage and camera
 * permission list named for the profile.
 */
package com.torlara.superpontos.framework;

import android.Manifest;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Constants {

    static final String PREFS_NAME = "superpontos";

    public static final String[] pemissionsProfile = {
            WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

}
