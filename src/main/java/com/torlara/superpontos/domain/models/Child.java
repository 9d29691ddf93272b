/*
 * A child record with public string fields, flattened into a Parcel and rebuilt from one. The
 * Parcel constructor and writeToParcel must handle the five fields in the same order, since a
 * Parcel is read back by position. CREATOR is what Android calls to rebuild the object.
 */
package com.torlara.superpontos.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, since it travels in intents and fragment arguments; the no-arg constructor lets
 * Firestore build it.
 */
public class Child implements Parcelable {

    public String id;
    public String uid;
    public String name;
    public String email;
    public String photo;

    public Child() {
    }

    /**
     * Reads in the order writeToParcel writes, so a new field must go into both at the same
     * position; null strings survive the round trip.
     */
    protected Child(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        email = in.readString();
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    public static final Creator<Child> CREATOR = new Creator<Child>() {
        @Override
        public Child createFromParcel(Parcel in) {
            return new Child(in);
        }

        @Override
        public Child[] newArray(int size) {
            return new Child[size];
        }
    };
}
