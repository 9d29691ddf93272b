/*
 * Chat repository that asks the application component to inject it. get and add touch no storage
 * and each return an empty list.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.domain.interfaces.ChatRepository;
import com.torlara.superpontos.domain.models.Chat;
import com.torlara.superpontos.presentation.SuperPontos;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;

public class ChatRepositoryImpl implements ChatRepository {

    public ChatRepositoryImpl() {
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public Observable<ArrayList<Chat>> get(String uid, String childId, int page) {
        // Emits one empty list and completes, whatever the uid, childId or page.
        return Observable.just(new ArrayList<>());
    }

    @Override
    public Observable<ArrayList<Chat>> add(Chat chat) {
        // The chat passed in is not stored; callers always receive an empty list.
        return Observable.just(new ArrayList<>());
    }

    @Override
    public Completable clear(String uid, String childId) {
        return null;
    }
}
