/*
 * Tests the Avalie tab, where each child has a tab page and each item a star rating for the shown
 * day, and also supplies the static helpers that HomeTest imports to read tab pages. Ratings go in
 * through host.rate and are checked both on screen and in the Firestore scores collection, where
 * childId ties a score to its child and datetime holds the day at midnight. The tests cover
 * re-rating on the same day, a score deleted before its update, stepping days with the arrows
 * (including across a clock change), the fab with and without items, adding a first child, and
 * recreating the activity.
 */
package com.torlara.superpontos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.domain.models.Score;
import com.torlara.superpontos.host.Host;
import com.torlara.superpontos.presentation.Child.Form.ChildForm;
import com.torlara.superpontos.presentation.Item.ItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Job 11: Avalie, one tab per child, each item rated with stars per day.
 */
public class ScoreTest extends AppTest {

    /**
     * The label date format, shared with HomeTest.
     */
    static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static String childId(String name) {
        // Finds the signed-in user's child by name, with the uid taken from the ID preference;
        // get(0) throws if there is no such child.
        return FirebaseFirestore.getInstance().collection("children").whereEqualTo("uid", prefs().getString("ID", ""))
                .whereEqualTo("name", name).get().getResult().getDocuments().get(0).toObject(Child.class).id;
    }

    /**
     * Every score stored for the child, for any day and item.
     */
    static List<Score> scores(String child) {
        List<Score> scores = new ArrayList<>();
        for (DocumentSnapshot d : FirebaseFirestore.getInstance().collection("scores")
                .whereEqualTo("childId", childId(child)).get().getResult().getDocuments()) {
            scores.add(d.toObject(Score.class));
        }
        return scores;
    }

    static Score score(String child, String description, LocalDate day) {
        Score found = null;
        for (Score s : scores(child)) {
            // LocalDate's toString is yyyy-MM-dd, so the stored datetime must be that day at
            // midnight; the assertion fails on a second match, which also checks one score per
            // item and day, and null means no score was found.
            if (s.description.equals(description) && s.datetime.equals(day + " 00:00:00")) {
                assertEquals(null, found);
                found = s;
            }
        }
        return found;
    }

    /** The tab page (fragment view) of the named child in the shown pager. */
    static View page(Host host, String child) {
        // Walks the pager's attached pages and matches each fragment's "child" argument by name; a
        // page that is not laid out is not found, and a miss fails with the screen dump.
        ViewGroup pager = (ViewGroup) host.find("container");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            Child shown = FragmentManager.findFragment(page).requireArguments().getParcelable("child");
            if (shown.name.equals(child)) return page;
        }
        throw new AssertionError("no page for " + child + "\n" + host.screen());
    }

    /** The stars of the row showing text in page, or null when no row shows it. */
    static Float stars(View page, String text) {
        // Takes the first TextView whose whole text equals text, then the first RatingBar under
        // that view's parent, so a label and its bar must share a parent.
        View row = Host.findIn(page, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        return row == null ? null : ((RatingBar) Host.findIn((View) row.getParent(), v -> v instanceof RatingBar)).getRating();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Signs in, adds Bia and Caio, and opens the Avalie tab.
     */
    private void signInWithTwoChildren() {
        signIn();
        addChild("Bia");
        addChild("Caio");
        host.click("navigation_score");
    }

    @Test
    public void starIsSavedForTheChildAndDayUpdatedAndShownAfterReload() {
        signInWithTwoChildren();
        TabLayout tabs = (TabLayout) host.find("tabPontuacao");
        assertEquals(2, tabs.getTabCount());
        // Tabs follow the order the children were added: Bia, then Caio.
        assertEquals("Bia", tabs.getTabAt(0).getText());
        assertEquals("Caio", tabs.getTabAt(1).getText());

        // three ratings with ads on: the interstitial (never loaded here) must not get in the way
        assertTrue(prefs().getBoolean("ADS", true));
        host.rate("Obedecer", 4);
        host.rate("Realizar Tarefas Domésticas", 2);
        // Rating Obedecer again on the same day updates the existing score, so only two scores are
        // stored.
        host.rate("Obedecer", 5);

        LocalDate today = LocalDate.now();
        assertEquals(2, scores("Bia").size());
        assertEquals(5, score("Bia", "Obedecer", today).star, 0);
        assertEquals(2, score("Bia", "Realizar Tarefas Domésticas", today).star, 0);
        assertTrue(scores("Caio").isEmpty());

        // Leaving the tab and coming back shows the stored ratings, and Caio's items show 0.
        host.click("navigation_home");
        host.click("navigation_score");
        assertEquals(5f, stars(page(host, "Bia"), "Obedecer"), 0);
        assertEquals(2f, stars(page(host, "Bia"), "Realizar Tarefas Domésticas"), 0);
        assertEquals(0f, stars(page(host, "Caio"), "Obedecer"), 0);

        host.rate("Obedecer", 3);
        assertEquals(2, scores("Bia").size());
        assertEquals(3, score("Bia", "Obedecer", today).star, 0);
    }

    @Test
    public void aStarForAScoreGoneMeanwhileIsReported() {
        signInWithTwoChildren();
        // The first rating creates the score; deleting all of Bia's scores makes the second rating
        // an update of a missing document, which is reported by toast.
        host.rate("Obedecer", 4);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        for (DocumentSnapshot d : db.collection("scores").whereEqualTo("childId", childId("Bia")).get().getResult().getDocuments()) {
            db.collection("scores").document(d.getId()).delete();
        }

        host.rate("Obedecer", 2);

        assertEquals("Registro não encontrado!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arrowsMoveTheDayAndANewDayShowsNoStars() {
        signInWithTwoChildren();
        LocalDate today = LocalDate.now();
        host.rate("Obedecer", 4);

        // lblDataFinal shows the selected day; yesterday's rating is stored apart from today's.
        host.click("imgSetaEsq");
        View bia = page(host, "Bia");
        assertEquals(LABEL.format(today.minusDays(1)), text(bia, R.id.lblDataFinal));
        assertEquals(0f, stars(bia, "Obedecer"), 0);
        host.rate("Obedecer", 2);

        host.click("imgSetaDir");
        assertEquals(LABEL.format(today), text(bia, R.id.lblDataFinal));
        assertEquals(4f, stars(bia, "Obedecer"), 0);
        host.click("imgSetaDir");
        assertEquals(LABEL.format(today.plusDays(1)), text(bia, R.id.lblDataFinal));
        assertEquals(0f, stars(bia, "Obedecer"), 0);

        assertEquals(2, scores("Bia").size());
        assertEquals(4, score("Bia", "Obedecer", today).star, 0);
        assertEquals(2, score("Bia", "Obedecer", today.minusDays(1)).star, 0);
    }

    @Test
    public void arrowsStepACalendarDayAcrossAClockChange() {
        // Saves the JVM default zone so it can be restored in finally, since later tests share it.
        TimeZone zone = TimeZone.getDefault();
        LocalDate yesterday = LocalDate.now(ZoneOffset.UTC).minusDays(1);
        // the clock went forward an hour at 01:00 yesterday, as in spring
        TimeZone.setDefault(new SimpleTimeZone(0, "UTC", yesterday.getMonthValue() - 1, yesterday.getDayOfMonth(), 0, 3600000,
                (yesterday.getMonthValue() + 5) % 12, 1, 0, 3600000));
        try {
            signInWithTwoChildren();
            LocalDate today = LocalDate.parse(text(page(host, "Bia"), R.id.lblDataFinal), LABEL);
            // Three left steps go back across the shortened day, and each click must move the
            // label by exactly one date.
            for (int days = 1; days <= 3; days++) {
                host.click("imgSetaEsq");
                assertEquals(LABEL.format(today.minusDays(days)), text(page(host, "Bia"), R.id.lblDataFinal));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void fabOpensTheItemFormAndWithoutItemsTheChildForm() {
        signInWithTwoChildren();

        // On the first tab the fab opens the item form; the new item appears on Bia's page with 0
        // stars, and null for Caio means she has no such row.
        assertTrue(host.click("fab") instanceof ItemView);
        host.type("edDescricao", "Arrumar a cama");
        host.click("btnAdicionar");
        assertEquals(0f, stars(page(host, "Bia"), "Arrumar a cama"), 0);
        assertEquals(null, stars(page(host, "Caio"), "Arrumar a cama"));

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Once all of Bia's items are deleted and the tab reloads, her page is empty, and the fab
        // opens the child form instead.
        for (DocumentSnapshot item : db.collection("items").whereEqualTo("childId", childId("Bia")).get().getResult().getDocuments()) {
            db.collection("items").document(item.getId()).delete();
        }
        host.click("navigation_home");
        host.click("navigation_score");
        assertEquals(View.VISIBLE, page(host, "Bia").findViewById(R.id.tvSemPontuacao).getVisibility());
        assertEquals(null, stars(page(host, "Bia"), "Obedecer"));
        assertTrue(host.click("fab") instanceof ChildForm);
    }

    @Test
    public void withoutChildrenThePromptAddsTheFirstChildsTab() {
        signIn();
        host.click("navigation_score");
        assertTrue(host.shows("Adicione seus filhos para começar"));

        // btnAdd on the empty prompt opens the child form; after adding, the title is Avalie with
        // one tab, whose default items start at 0 and can be rated.
        assertTrue(host.click("btnAdd") instanceof ChildForm);
        host.type("edName", "Bia");
        host.type("edEmail", "bia@mail.com");
        host.click("btnAdicionar");

        assertTitle("Avalie");
        assertEquals(1, ((TabLayout) host.find("tabPontuacao")).getTabCount());
        assertEquals(0f, stars(page(host, "Bia"), "Obedecer"), 0);
        host.rate("Obedecer", 4);
        assertEquals(4, score("Bia", "Obedecer", LocalDate.now()).star, 0);
    }

    @Test
    public void recreatedTheTabsStillShowEachChildsStars() {
        signInWithTwoChildren();
        host.rate("Obedecer", 4);
        host.click("navigation_home");
        host.click("navigation_score");

        // Recreating the activity must rebuild both pages with their own ratings.
        host.current().recreate();
        host.settle();

        assertEquals(2, ((TabLayout) host.find("tabPontuacao")).getTabCount());
        assertEquals(4f, stars(page(host, "Bia"), "Obedecer"), 0);
        assertEquals(0f, stars(page(host, "Caio"), "Obedecer"), 0);
    }
}
