/*
 * Stateless static helpers used by the screens. The date helpers build on each other: iniDate cuts
 * a date to midnight, the week and month bounds start from that, and getLastDayOfWeek adds six
 * days to getFirstDayOfWeek. makePercetual builds on makeRating, which weights each Home's star by
 * its qtd.
 */
package com.torlara.superpontos.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.models.Home;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: keyboard, network, permissions, dialogs, the crop intent,
 * dates and the score summary.
 */
public class Tools {

    /**
     * Sorts as time does, so stored datetimes can be compared and range-queried as strings.
     */
    private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Day-first display pattern, used only by dateToStr.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * Top of the star scale; makePercetual divides by it to get a share.
     */
    private static final int MAX_STARS = 5;

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token, so there is nothing to hide.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when every permission is granted; otherwise asks for them, first explaining why when
     * Android says a reason should be shown, and the answer comes to onRequestPermissionsResult.
     */
    public static boolean IsPermission(Activity activity, String[] permissions, int requestCode) {
        boolean granted = true;
        boolean rationale = false;
        // Every permission is checked, so the rationale flag covers any missing one that needs
        // explaining.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        // An empty permissions array counts as granted.
        if (granted) return true;

        if (rationale) {
            CustomDialog.showJustificationMsgPermission(activity, activity.getString(R.string.app_name),
                    activity.getString(R.string.algumas_permissoes),
                    (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        return false;
    }

    /**
     * onYes runs on the Sim button; the Não button only dismisses the dialog.
     */
    public static void confirm(Context context, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(context.getString(R.string.app_name))
                .setPositiveButton(context.getString(R.string.sim), onYes)
                .setNegativeButton(context.getString(R.string.nao), (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Square crop of the photo in file; the result is written back to the same file and also
     * returned as the "data" extra.
     */
    public static Intent getIntentCrop(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    public static String dateTimeToStr(Date date) {
        // Locale.US keeps the digits ASCII, so stored strings still sort and compare as
        // DATETIME_FORMAT needs.
        return new SimpleDateFormat(DATETIME_FORMAT, Locale.US).format(date);
    }

    public static String dateToStr(Date date) {
        // Follows the device locale, since this is for display.
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date);
    }

    /**
     * The start of the date's day.
     */
    public static Date iniDate(Date date) {
        // Uses the default time zone, so the midnight is local.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getFirstDayOfWeek() {
        return getFirstDayOfWeek(new Date());
    }

    public static Date getFirstDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(iniDate(date));
        // The week's first day comes from the default locale, for example Sunday in the US or
        // Monday in much of Europe. Setting DAY_OF_WEEK stays within the current week.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTime();
    }

    public static Date getLastDayOfWeek() {
        return getLastDayOfWeek(new Date());
    }

    public static Date getLastDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFirstDayOfWeek(date));
        // The result is midnight at the start of the seventh day, not the end of that day.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar.getTime();
    }

    public static Date getFirstDayOfMonth() {
        return getFirstDayOfMonth(new Date());
    }

    public static Date getFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(iniDate(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getLastDayOfMonth() {
        return getLastDayOfMonth(new Date());
    }

    public static Date getLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(iniDate(date));
        // getActualMaximum gives 28 to 31, for example 29 for February in a leap year; the time
        // stays at midnight.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * The mean of every star given in the period: each item's mean weighs as many stars as it
     * holds.
     */
    public static float makeRating(ArrayList<Home> homes) {
        double stars = 0;
        int count = 0;
        for (Home home : homes) {
            // For example, star 4 with qtd 3 and star 2 with qtd 1 give (12 + 2) / 4 = 3.5.
            stars += home.star * home.qtd;
            count += home.qtd;
        }
        // An empty list, or one whose items all have qtd 0, gives 0 instead of a division by zero.
        return count == 0 ? 0f : (float) (stars / count);
    }

    /**
     * makeRating as a share of the full five stars, shaped like the string percentual_zero.
     */
    public static String makePercetual(ArrayList<Home> homes) {
        // For example, a rating of 3.5 gives 3.5 * 100 / 5 = 70, shown as "70%". Math.round of a
        // float is an int, which fits %d.
        return String.format(Locale.getDefault(), "%d%%", Math.round(makeRating(homes) * 100 / MAX_STARS));
    }
}
