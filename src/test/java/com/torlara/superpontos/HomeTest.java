/*
 * Checks the Pontuação home summary, with one tab per child showing the period's dates, a
 * percentage, an overall rating bar and average stars per item along with their counts. Ratings
 * are entered on the score tab through host.rate, then the home tab is read with ScoreTest's page,
 * stars, text and LABEL helpers. The tests also step the period with the arrow images, switch the
 * PERIOD preference from monthly to weekly, add a first child from the empty prompt, and recreate
 * the activity to see that the tabs rebuild.
 */
package com.torlara.superpontos;

import static com.torlara.superpontos.ScoreTest.LABEL;
import static com.torlara.superpontos.ScoreTest.page;
import static com.torlara.superpontos.ScoreTest.stars;
import static com.torlara.superpontos.ScoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Locale;

/**
 * Job 12: Pontuação, per child the week's or month's average stars of each item.
 */
public class HomeTest extends AppTest {

    private void assertPeriod(View page, LocalDate first, LocalDate last) {
        // Both period labels must equal the expected dates formatted as dd/MM/yyyy.
        assertEquals(LABEL.format(first), text(page, R.id.lblDataInicial));
        assertEquals(LABEL.format(last), text(page, R.id.lblDataFinal));
    }

    private static int visibility(View page, int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void summaryShowsEachItemsAverageCountAndTheOverallRating() {
        signIn();
        addChild("Bia");
        addChild("Caio");
        host.click("navigation_score");
        host.rate("Obedecer", 5);
        host.rate("Realizar Tarefas Domésticas", 1);
        // another day of this month
        host.click(LocalDate.now().getDayOfMonth() == 1 ? "imgSetaDir" : "imgSetaEsq");
        host.rate("Obedecer", 3);

        host.click("navigation_home");
        assertEquals(2, ((TabLayout) host.find("tabPontuacao")).getTabCount());
        View bia = page(host, "Bia");
        // The asserted values match the mean of all three of Bia's ratings: (5+3+1)/3 = 3 stars,
        // and 3 of 5 is 60%, while Obedecer alone averages (5+3)/2 = 4.
        assertEquals("60%", text(bia, R.id.tvPontuacao));
        assertEquals(3f, ((RatingBar) bia.findViewById(R.id.ratingBar)).getRating(), 0);
        // Each row label carries the number of ratings in brackets, so "(2)" is part of the text
        // matched.
        assertEquals(4f, stars(bia, "Obedecer (2)"), 0);
        assertEquals(1f, stars(bia, "Realizar Tarefas Domésticas (1)"), 0);
        assertEquals(View.INVISIBLE, visibility(bia, R.id.tvSemPontuacao));
        View caio = page(host, "Caio");
        // Caio has no ratings: 0%, the empty message visible and the list set to INVISIBLE rather
        // than GONE.
        assertEquals("0%", text(caio, R.id.tvPontuacao));
        assertEquals(View.VISIBLE, visibility(caio, R.id.tvSemPontuacao));
        assertEquals(View.INVISIBLE, visibility(caio, R.id.listPontuacao));
    }

    @Test
    public void arrowsStepAMonthOrAWeekAsConfigured() {
        signIn();
        addChild("Bia");
        host.click("navigation_score");
        host.rate("Obedecer", 4);
        // The default period is the calendar month, from its first to its last day.
        LocalDate month = LocalDate.now().withDayOfMonth(1);

        host.click("navigation_home");
        View bia = page(host, "Bia");
        assertPeriod(bia, month, month.plusMonths(1).minusDays(1));
        assertEquals(4f, stars(bia, "Obedecer (1)"), 0);
        // The previous month holds no ratings, so it shows the empty message and 0%; two right
        // steps then pass the current month to the next one.
        host.click("imgSetaEsq");
        assertPeriod(bia, month.minusMonths(1), month.minusDays(1));
        assertEquals(View.VISIBLE, visibility(bia, R.id.tvSemPontuacao));
        assertEquals("0%", text(bia, R.id.tvPontuacao));
        host.click("imgSetaDir");
        host.click("imgSetaDir");
        assertPeriod(bia, month.plusMonths(1), month.plusMonths(2).minusDays(1));

        // PERIOD is written straight to preferences, then the tabs are switched away and back, and
        // the page is looked up again before it is read.
        prefs().edit().putInt("PERIOD", 0).commit();
        host.click("navigation_score");
        host.click("navigation_home");
        bia = page(host, "Bia");
        // The expected week starts on the locale's first day on or before today: with Monday first
        // and today Thursday the 12th, it runs from Monday the 9th to Sunday the 15th.
        LocalDate week = LocalDate.now().with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()));
        assertPeriod(bia, week, week.plusDays(6));
        // Today's single 4-star rating gives 4 of 5, or 80%.
        assertEquals("80%", text(bia, R.id.tvPontuacao));
        host.click("imgSetaEsq");
        assertPeriod(bia, week.minusWeeks(1), week.minusDays(1));
        assertEquals(View.VISIBLE, visibility(bia, R.id.tvSemPontuacao));
        host.click("imgSetaDir");
        assertPeriod(bia, week, week.plusDays(6));
        assertTrue(host.shows("Obedecer (1)"));
    }

    @Test
    public void withoutChildrenThePromptAddsTheFirstChildsTab() {
        signIn();
        assertTrue(host.shows("Adicione seus filhos para começar"));

        // Adding the child through the form returns to the summary with exactly one tab, which
        // shows no scores yet.
        host.click("btnAdd");
        host.type("edName", "Bia");
        host.type("edEmail", "bia@mail.com");
        host.click("btnAdicionar");

        assertTitle("Pontuação");
        assertEquals(1, ((TabLayout) host.find("tabPontuacao")).getTabCount());
        assertEquals(View.VISIBLE, visibility(page(host, "Bia"), R.id.tvSemPontuacao));
    }

    @Test
    public void recreatedTheTabsStillShowEachChildsSummary() {
        signIn();
        addChild("Bia");
        addChild("Caio");
        host.click("navigation_score");
        host.rate("Obedecer", 4);
        host.click("navigation_home");

        // Recreating the activity and settling must rebuild both pages with their own child's
        // data; Caio's tab is selected by its title before it is read.
        host.current().recreate();
        host.settle();

        assertEquals(2, ((TabLayout) host.find("tabPontuacao")).getTabCount());
        assertEquals("80%", text(page(host, "Bia"), R.id.tvPontuacao));
        host.click("Caio");
        assertEquals("0%", text(page(host, "Caio"), R.id.tvPontuacao));
    }
}
