/*
 * Runs camtasharea under Robolectric against a local catalog server on the port of the app's surf
 * address, and checks the list, sort menu, error dialog and search flow. The AsyncTask executor is
 * replaced before each test, so fetches run on the calling thread, while results posted back to
 * the paused main looper run only when a test idles it through open, settle or tap. A test that
 * starts a server stores it in catalog, so it is stopped afterwards and the fixed port is free for
 * the next test.
 */
package com.telveto.hottmovies2020;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.lib.model.Movie;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CamtashareaTest {
    /**
     * Stays null when a test wants the catalog unreachable, hence the null check in stopCatalog.
     */
    private HttpServer catalog;

    @Before
    public void fetchOnTheCallingThread() {
        // Must be in place before an activity is built, or its fetch would run on a background
        // thread the test does not wait for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopCatalog() {
        if (catalog != null) {
            catalog.stop(0);
        }
    }

    private static String surf() {
        // Only the port of this address is used, both by CatalogServer.start and by the hand-built
        // server further down.
        return RuntimeEnvironment.getApplication().getString(R.string.surf);
    }

    private static camtasharea open(Intent intent) {
        camtasharea activity = Robolectric.buildActivity(camtasharea.class, intent).setup().get();
        settle();
        return activity;
    }

    private static camtasharea open(String which, String title) {
        return open(new Intent(RuntimeEnvironment.getApplication(), camtasharea.class)
                .putExtra("which", which).putExtra("title", title));
    }

    /** Runs what the screen has to do, each page's delayed refresh included. */
    private static void settle() {
        // Six rounds of 1,100 ms move the paused clock 6.6 s in all, and work posted during one
        // round gets its turn in a later round.
        for (int i = 0; i < 6; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }

    /** The names the list shows, in its order. */
    private static List<String> shown(camtasharea activity) {
        List<String> names = new ArrayList<>();
        for (Movie movie : activity.movies) {
            names.add(movie.getName());
        }
        // Fails the test when the adapter reports a different count than the activity's movies
        // list.
        assertEquals(names.size(), activity.recyclerView.getAdapter().getItemCount());
        return names;
    }

    private static boolean visible(camtasharea activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void categoryShowsTheCatalogsMoviesBehindThePackageCheck() throws IOException {
        catalog = CatalogServer.start(surf());
        camtasharea activity = open("drama", "Drama");
        // Drama's three movies are expected in catalog order. The progress and not-found views are
        // expected hidden, each banner layout should hold one banner, and the activity should
        // already be finishing.
        assertEquals(Arrays.asList("Quiet Rooms", "Paper Houses", "Summer of Salt"), shown(activity));
        assertTrue(!visible(activity, R.id.progrez) && !visible(activity, R.id.lyt_not_found));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.bannerss)).getChildCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.bannerss2)).getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryWithoutMoviesShowsNotFoundAndNoDialog() throws IOException {
        catalog = CatalogServer.start(surf());
        camtasharea activity = open("western", "Western");
        // An empty page is not an error: the not-found layout shows and no dialog is raised.
        assertTrue(shown(activity).isEmpty() && visible(activity, R.id.lyt_not_found));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void catalogDownShowsErrorDialogWhoseOkStartsTheScreenAgain() {
        // No server is started here, so the fetch fails to connect.
        camtasharea activity = open("drama", "Drama");
        assertTrue(visible(activity, R.id.lyt_not_found));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK click queued on the main looper, after which the restart intent must
        // carry the same which and title.
        shadowOf(getMainLooper()).idle();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(camtasharea.class.getName(), again.getComponent().getClassName());
        assertEquals("drama", again.getStringExtra("which"));
        assertEquals("Drama", again.getStringExtra("title"));
    }

    @Test
    public void entriesBeforeOneLackingAKeyStillShow() throws IOException {
        // The last %s adds the yago field, so entry Three, formatted with an empty string, lacks
        // it.
        String entry = "{\"unid\":\"%s\",\"unmee\":\"%s\",\"ratun\":\"7\",\"contun\":\"c\",\"unthum\":\"t\","
                + "\"descun\":\"d\",\"detum\":\"2020-01-01\"%s}";
        String first = "{\"kalbe\":[" + String.format(entry, 1, "One", ",\"yago\":\"2020\"") + ","
                + String.format(entry, 2, "Two", ",\"yago\":\"2021\"") + "," + String.format(entry, 3, "Three", "") + ","
                + String.format(entry, 4, "Four", ",\"yago\":\"2022\"") + "]}";
        catalog = HttpServer.create(new InetSocketAddress("localhost", URI.create(surf()).getPort()), 0);
        catalog.createContext("/", exchange -> {
            // Page 0 is told apart by &p=0& in the query, which needs p to sit between two other
            // parameters. Every other page gets an empty kalbe list.
            byte[] body = (exchange.getRequestURI().getQuery().contains("&p=0&") ? first : "{\"kalbe\":[]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        catalog.start();
        // Only the entries before the one missing yago are expected: One and Two, not Three or
        // Four.
        assertEquals(Arrays.asList("One", "Two"), shown(open("drama", "Drama")));
    }

    private static void tap(camtasharea activity, int id) {
        activity.findViewById(id).performClick();
        // 300 ms outlasts the 200 ms animations in ViewUtils, so the rows have settled before the
        // test checks them.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void scrollToEnd(camtasharea activity) {
        // Showing the last item is what asks for the next page, and settle then lets that fetch
        // and its refresh finish.
        activity.recyclerView.scrollToPosition(activity.movies.size() - 1);
        settle();
    }

    @Test
    public void sortMenuOpensAndClosesWithoutTheYearRowForAShortTitle() throws IOException {
        catalog = CatalogServer.start(surf());
        camtasharea activity = open("action", "Action");
        int[] rows = {R.id.lyt_rate, R.id.lyt_view, R.id.lyt_year, R.id.back_drop};
        // The menu is opened twice: it is closed once by tapping the backdrop and once by tapping
        // the button again.
        for (int closer : new int[] {R.id.back_drop, R.id.fab_add}) {
            tap(activity, R.id.fab_add);
            for (int row : rows) {
                assertTrue(visible(activity, row));
            }
            assertEquals(135f, activity.findViewById(R.id.fab_add).getRotation(), 0f);
            tap(activity, closer);
            for (int row : rows) {
                assertTrue(!visible(activity, row));
            }
            assertEquals(0f, activity.findViewById(R.id.fab_add).getRotation(), 0f);
        }
        // A second screen titled Top is expected to open its menu without the year row.
        camtasharea shortTitle = open("drama", "Top");
        tap(shortTitle, R.id.fab_add);
        assertTrue(visible(shortTitle, R.id.lyt_rate) && !visible(shortTitle, R.id.lyt_year));
    }

    @Test
    public void cardSortShowsPageZeroInItsOrderAndTheNextPageKeepsIt() throws IOException {
        catalog = CatalogServer.start(surf());
        // Each row pairs a sort card with the seven action names expected once page zero is sorted
        // and the next page is appended in the same order.
        Object[][] sorts = {
            {R.id.cr_rate, "Blind Pursuit", "Night Runner", "Last Convoy", "Iron Harbor", "Harbor Lights", "Steel Rain", "Red Canyon"},
            {R.id.cr_view, "Red Canyon", "Steel Rain", "Harbor Lights", "Iron Harbor", "Last Convoy", "Blind Pursuit", "Night Runner"},
            {R.id.cr_year, "Harbor Lights", "Steel Rain", "Night Runner", "Red Canyon", "Iron Harbor", "Last Convoy", "Blind Pursuit"},
        };
        for (Object[] sort : sorts) {
            camtasharea activity = open("action", "Action");
            tap(activity, R.id.fab_add);
            tap(activity, (Integer) sort[0]);
            scrollToEnd(activity);
            assertEquals(Arrays.asList(sort).subList(1, sort.length), shown(activity));
            assertTrue(!visible(activity, R.id.back_drop));
        }
    }

    @Test
    public void scrolledToTheEndTheDefaultSortAppendsTheNextPage() throws IOException {
        catalog = CatalogServer.start(surf());
        camtasharea activity = open("action", "Action");
        scrollToEnd(activity);
        // Without a sort, the names stay in catalog order across both pages.
        assertEquals(Arrays.asList("Iron Harbor", "Night Runner", "Steel Rain", "Last Convoy", "Red Canyon",
                "Blind Pursuit", "Harbor Lights"), shown(activity));
    }

    @Test
    public void submittedQueryEndsInTheMatchingMoviesThroughTheSearchScreen() throws IOException {
        catalog = CatalogServer.start(surf());
        camtasharea activity = open("drama", "Drama");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.ibalpunsamo);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Harbor L", true);
        Intent searchIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Harbor L", searchIntent.getStringExtra("ibalpunsamo"));
        camtashtra searchScreen = Robolectric.buildActivity(camtashtra.class, searchIntent).setup().get();
        assertTrue(searchScreen.isFinishing());
        // camtashtra finishes at once and hands the query to a new camtasharea, whose title is the
        // raw query and whose list holds only Harbor Lights.
        camtasharea results = open(shadowOf(searchScreen).getNextStartedActivity());
        assertEquals("Harbor L", ((Toolbar) results.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("Harbor Lights"), shown(results));
    }

    @Test
    public void handedOverListShowsWithoutFetchingOrSortButton() {
        Movie saved = new Movie();
        saved.setName("Saved One");
        camtashbra.savedMovies = new ArrayList<>(Arrays.asList(saved));
        // With which set to 09090909, the screen shows camtashbra.savedMovies. No server runs
        // here, so a fetch would end in the error dialog; no dialog is expected, and neither the
        // sort button nor the progress view should show.
        camtasharea activity = open("09090909", "Saved");
        assertEquals(Arrays.asList("Saved One"), shown(activity));
        assertTrue(!visible(activity, R.id.fab) && !visible(activity, R.id.progrez));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
