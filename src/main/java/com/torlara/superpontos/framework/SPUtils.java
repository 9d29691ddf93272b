/*
 * Reads and writes the signed-in user's profile, the config period and id, and an ads flag in one
 * private SharedPreferences file named by Constants.PREFS_NAME. Writers call apply, so the disk
 * write happens asynchronously, but readers in the same process see the new values at once.
 * Logging out overwrites the user keys with empty strings instead of removing them, so getUserId
 * then returns an empty string, the same as on a fresh install.
 */
package com.torlara.superpontos.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlara.superpontos.domain.models.User;

import javax.inject.Inject;

import static com.torlara.superpontos.framework.Constants.PREFS_NAME;

public class SPUtils {

    Context context;

    @Inject
    public SPUtils(Context context) {
        this.context = context;
    }

    public void setUser(User user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        // A null user clears only the four user keys; the period, config id and ads keys stay as
        // they were.
        if (user == null) {
            editor.putString("ID", "");
            editor.putString("NOME", "");
            editor.putString("EMAIL", "");
            editor.putString("FOTO", "");
        } else {
            // A null field is stored through putString with null, which removes the key, so a
            // later read returns the empty-string default.
            editor.putString("ID", user.uid);
            editor.putString("NOME", user.name);
            editor.putString("EMAIL", user.email);
            editor.putString("FOTO", user.photoUrl);
        }
        editor.apply();
    }

    public String getUserNome() {
        SharedPreferences spref = context.getSharedPreferences(PREFS_NAME, 0);
        if (spref != null)
            return spref.getString("NOME", "");
        return null;
    }

    public String getPhoto() {
        SharedPreferences spref = context.getSharedPreferences(PREFS_NAME, 0);
        if (spref != null)
            return spref.getString("FOTO", "");
        return null;
    }

    public String getUserId() {
        SharedPreferences spref = context.getSharedPreferences(PREFS_NAME, 0);
        if (spref != null)
            return spref.getString("ID", "");
        return "";
    }

    public void logout() {
        setUser(null);
    }

    public int getConfigPeriod() {
        SharedPreferences spref = context.getSharedPreferences(PREFS_NAME, 0);
        if (spref != null)
            return spref.getInt("PERIOD", 1);
        return 1;
    }

    public void setConfigPeriod(Integer period) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        // Unboxing period means that passing null throws NullPointerException.
        editor.putInt("PERIOD", period);
        editor.apply();
    }

    public String getConfigId() {
        SharedPreferences spref = context.getSharedPreferences(PREFS_NAME, 0);
        if (spref != null)
            return spref.getString("CONFIG_ID", "");
        return "";
    }

    public void setConfigId(String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putString("CONFIG_ID", id);
        editor.apply();
    }

    public void setAds(boolean show) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean("ADS", show);
        editor.apply();
    }

    public Boolean getAds() {
        SharedPreferences spref = context.getSharedPreferences(PREFS_NAME, 0);
        if (spref != null)
            return spref.getBoolean("ADS", true);
        return true;
    }

}
