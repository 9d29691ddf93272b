/*
 * Builds per-child summaries from the "scores" collection. It fetches one user's scores for one
 * child whose datetime string falls within the given bounds. The scores are grouped by
 * description, ignoring case, and each group keeps a count and the running mean of its stars. The
 * bounds are strings made by Tools.dateTimeToStr, so the range is a text comparison.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.domain.interfaces.HomeRepository;
import com.torlara.superpontos.domain.models.Home;
import com.torlara.superpontos.domain.models.Score;
import com.torlara.superpontos.framework.Tools;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceList;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HomeRepositoryImpl implements HomeRepository {

    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    public void list(String uid, String childId, Date dIni, Date dFim, ResourceCallback<Resource<ArrayList<Home>>> returnCallback) {

        new FireBaseResourceList<ArrayList<Home>>(returnCallback) {

            @Override
            protected Query createQuery() {
                // datetime is compared as text, so the range holds only if the stored strings and
                // these bounds use the same format.
                return db.collection("scores")
                        .whereEqualTo("uid", uid)
                        .whereGreaterThanOrEqualTo("datetime", Tools.dateTimeToStr(Tools.iniDate(dIni)))
                        .whereLessThanOrEqualTo("datetime", Tools.dateTimeToStr(Tools.iniDate(dFim)))
                        .whereEqualTo("childId", childId);
            }

            @Override
            protected ArrayList<Home> convert(QuerySnapshot queryDocumentSnapshots) {

                ArrayList<Home> homes = new ArrayList<>();

                if (queryDocumentSnapshots == null || queryDocumentSnapshots.isEmpty())
                    return homes;

                for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {

                    Score score = documentSnapshot.toObject(Score.class);
                    // isFind returns the index of the existing group for this description and
                    // child, or -1.
                    int index = isFind(homes, score.description, score.childId);

                    if (index > -1) {
                        // Running average of the stars
                        homes.get(index).qtd++;
                        // qtd is incremented first, so qtd - 1 is the old count. E.g. stars 4 then
                        // 2: qtd 2, star = (4*1+2)/2 = 3; a third score of 3 gives (3*2+3)/3 = 3.
                        homes.get(index).star = (homes.get(index).star * (homes.get(index).qtd - 1) + score.star)
                                / homes.get(index).qtd;
                    } else {
                        // The first score of a description starts the group with qtd 1; later
                        // scores keep this first score's spelling of the description.
                        Home home = new Home();
                        home.uid = score.uid;
                        home.childId = score.childId;
                        home.description = score.description;
                        home.star = score.star;
                        home.qtd = 1;
                        homes.add(home);
                    }
                }
                return homes;
            }
        };
    }

    /**
     * Linear search, so grouping costs about n×groups comparisons. Descriptions compare
     * case-insensitively under the default locale; childId must match exactly.
     */
    private int isFind(ArrayList<Home> homes, String description, String childId) {

        for (int x = 0; x < homes.size(); x++) {
            if (homes.get(x).description.toLowerCase(Locale.getDefault()).equals(description.toLowerCase(Locale.getDefault())) &&
                    homes.get(x).childId.equals(childId))
                return x;
        }
        return -1;
    }
}
