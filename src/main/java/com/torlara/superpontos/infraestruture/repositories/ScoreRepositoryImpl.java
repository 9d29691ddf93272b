/*
 * Saves and loads score documents in the Firestore "scores" collection. star either creates a
 * score or changes the star field of an existing one, choosing by whether the score already has an
 * id. get lists a child's scores for one date. Each operation runs in the constructor of an
 * anonymous FireBaseResource helper subclass, which reports loading and then the outcome through
 * the callback.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.domain.interfaces.ScoreRepository;
import com.torlara.superpontos.domain.models.Score;
import com.torlara.superpontos.framework.Tools;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceAdd;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceEdit;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceList;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.SuperPontos;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class ScoreRepositoryImpl implements ScoreRepository {

    private FirebaseFirestore db;

    public ScoreRepositoryImpl() {
        db = FirebaseFirestore.getInstance();
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public void star(Score score, ResourceCallback<Resource<String>> callback) {

        if (score.id == null) {
            score.id = UUID.randomUUID().toString();

            new FireBaseResourceAdd<String>(callback) {

                @Override
                protected Task<DocumentReference> createAdd() {
                    return db.collection("scores")
                            .add(score);
                }

            };

        } else {
            // An existing score is found by its uid and id fields, so score.uid must already hold
            // the owner's ID when passed in; nothing here fills it.
            new FireBaseResourceEdit<String>(callback) {

                @Override
                protected Query createQuery() {
                    return db.collection("scores").whereEqualTo("uid", score.uid)
                            .whereEqualTo("id", score.id);
                }

                @Override
                protected CollectionReference createEdit() {
                    return db.collection("scores");
                }

                @Override
                protected HashMap<String, Object> getHashMap() {
                    HashMap<String, Object> map = new HashMap<>();

                    // Only the star field changes; the other stored fields keep their values.
                    map.put("star", score.star);

                    return map;
                }

            };
        }

    }

    @Override
    public void get(String uid, String childId, Date dData, ResourceCallback<Resource<ArrayList<Score>>> callback) {

        new FireBaseResourceList<ArrayList<Score>>(callback) {

            @Override
            protected Query createQuery() {

                // The date goes through Tools.iniDate and then Tools.dateTimeToStr, and the result
                // must equal the stored datetime string exactly. A score is therefore found only
                // if its datetime was written in that same form.
                return db.collection("scores")
                        .whereEqualTo("uid", uid)
                        .whereEqualTo("datetime", Tools.dateTimeToStr(Tools.iniDate(dData)))
                        .whereEqualTo("childId", childId);
            }

            @Override
            protected ArrayList<Score> convert(QuerySnapshot querySnapshot) {
                // A null or empty snapshot yields an empty list, never null.
                ArrayList<Score> al = new ArrayList<>();

                if (querySnapshot != null && !querySnapshot.isEmpty()) {
                    for (DocumentSnapshot d : querySnapshot.getDocuments()) {
                        al.add(d.toObject(Score.class));
                    }
                }

                return al;
            }

        };

    }

}
