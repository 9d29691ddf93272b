/*
 * Reactive contract for chat records: get and add return an Observable of chat lists, while clear
 * returns a Completable with no value.
 */
package com.torlara.superpontos.domain.interfaces;

import com.torlara.superpontos.domain.models.Chat;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;

public interface ChatRepository {

    Observable<ArrayList<Chat>> get(String childId, String status, int limit);

    Observable<ArrayList<Chat>> add(Chat chat);

    Completable clear(String uid, String childId);
}
