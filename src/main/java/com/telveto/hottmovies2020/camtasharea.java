/*
 * Shows one category of movies as a grid and loads further pages from the network as the user
 * scrolls. onCreate reads the category and title from the launching Intent, builds the first
 * request URL and calls loadData, which either reuses a list prepared by camtashbra or starts a
 * MovieFetchTask. The task downloads on a background thread through HttpFetcher, turns the JSON
 * into Movie objects appended to the shared movies list, then calls showMovies, which builds a new
 * MovieAdapter on page 0 or refreshes the existing one on later pages. The page counter, the
 * loading flag and sortMode are shared by the scroll listener, the sort buttons and the task; a
 * sort button resets the list to page 0 before fetching.
 */
package com.telveto.hottmovies2020;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import app.lib.adapter.MovieAdapter;
import app.lib.adapter.MovieListener;
import app.lib.model.Movie;
import app.lib.model.ViewUtils;
import app.lib.prefs.AdSettings;

import com.attribute.expresso.HashUtils;
import com.attribute.expresso.HttpFetcher;
import com.attribute.expresso.ItemOffsetDecoration;
import com.attribute.expresso.TextCodec;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class camtasharea extends AppCompatActivity {
    /**
     * Static, so every instance of this activity shares it; each onCreate overwrites it from the
     * "which" extra, and the task, the scroll listener and every request URL read it.
     */
    public static String category;
    /**
     * sortMode starts as "default" and is set to the rating, viewed or years string resource by
     * the sort buttons; the scroll listener compares it with those resources to choose the next
     * page's request. url is the first-page request, built in onCreate with page 0 and no sort
     * suffix.
     */
    String title, sortMode, url;
    MovieAdapter adapter;
    AdSettings adHelper;
    /**
     * The list the adapter displays: the task appends to it, resetList replaces it with a new
     * empty list, and in the handed-over case it is the same object as camtashbra.savedMovies.
     */
    ArrayList<Movie> movies;
    LinearLayout fabLayout;
    FloatingActionButton rateFab, viewFab, yearFab, fabAdd;
    CardView rateCard, viewCard, yearCard;
    LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;
    private LinearLayout emptyLayout, progressLayout, bannerLayout, bannerLayout2;
    private View viewLayout, rateLayout, yearLayout, backDrop;
    /**
     * loading is true from a scroll-triggered request until showMovies or the failure path clears
     * it, and while true the scroll listener starts no other request. fabMenuOpen is flipped only
     * by toggleFabMenu.
     */
    private boolean fabMenuOpen = false, loading = false;
    /**
     * Zero-based page number written after "&p=" in each request. At 0 showMovies creates a fresh
     * adapter; above 0 it updates the existing one.
     */
    private int page = 0;
    /**
     * Appended to every request URL after the R.string.cd segment.
     */
    int limit = 5;

    @SuppressLint("StaticFieldLeak")
    private class MovieFetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                return HttpFetcher.fetch(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("camtasharea", "onPreExecute: "+category);
            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null body (IOException) or an empty body shows the error dialog, and the empty
            // layout while no movie is listed. Nothing is parsed, the progress layout is hidden and
            // a failed later page is asked for again on the next scroll.
            if (s == null || s.length() == 0) {
                if (movies.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                if (loading) {
                    loading = false;
                    page--;
                }
                setProgressVisible(false);
                Log.w("camtasharea", "onPostExecute: gagal");
                showErrorDialog();
                return;
            }
            // Each element of the "kalbe" array becomes a Movie appended to movies. A missing key
            // or malformed JSON throws JSONException, which ends the loop: movies added before the
            // bad element stay, and showMovies still runs, so the grid shows whatever parsed. An
            // empty array adds nothing, and on page 0 showMovies then shows the empty layout.
            try {
                JSONArray moviesArray = new JSONObject(s).getJSONArray("kalbe");
                for (int i = 0; i < moviesArray.length(); i++) {
                    JSONObject movieObj = moviesArray.getJSONObject(i);
                    Movie movie = new Movie();
                    movie.setId(movieObj.getString("unid"));
                    movie.setName(movieObj.getString("unmee"));
                    movie.setRating(movieObj.getString("ratun"));
                    movie.setContent(movieObj.getString("contun"));
                    movie.setThumbnail(movieObj.getString("unthum"));
                    movie.setDescription(movieObj.getString("descun"));
                    movie.setDate(movieObj.getString("detum"));
                    movie.setYear(movieObj.getString("yago"));

                    movies.add(movie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.w("camtasharea", "onPostExecute: "+movies);
            showMovies();
        }
    }

    /**
     * Chooses where the first page comes from; it runs once from onCreate, and every later page
     * comes from the scroll listener.
     */
    private void loadData(){
        // "09090909" marks a list handed over from camtashbra instead of fetched
        if (Objects.equals(category, "09090909")){
            // Takes the list reference as it is; showMovies builds the adapter from it at page 0,
            // and because the scroll listener and the sort menu are disabled for this category
            // nothing else is fetched.
            movies = camtashbra.savedMovies;
            showMovies();
        }else {
            // Uses the URL from onCreate, which has page 0 and no sort suffix.
            new MovieFetchTask().execute(url);
        }
    }

    /**
     * Puts the current movies list on screen, and its behaviour depends on page: a first page
     * builds the adapter and runs the fall-down animation, a later page updates the existing
     * adapter after a delay.
     */
    private void showMovies(){
        // Page 0 covers the first load and any sort choice, since resetList sets page back to 0
        // with a new list; a new adapter is therefore built around the new list object.
        if (page == 0){
            adapter = new MovieAdapter(this, movies,"search", camtashgreat.adapterOption);
            recyclerView.setAdapter(adapter);
            // Shows the empty layout when the response held no movies, and hides it again after a
            // sort that does return movies.
            if (adapter.getCount() == 0){
                emptyLayout.setVisibility(View.VISIBLE);
            }else {
                emptyLayout.setVisibility(View.GONE);
            }
            setProgressVisible(false);
            // The layout animation is set, the adapter refreshed and then scheduleLayoutAnimation
            // called, so the newly bound items play the fall-down animation.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);
            adapter.refresh();
            recyclerView.scheduleLayoutAnimation();

            adapter.setListener(new MovieListener() {

            });
        } else {
            // loading is cleared at once so the next scroll can request the following page, while
            // the adapter update and hiding the progress layout wait 1000 ms on the main thread
            // via Handler.
            loading = false;
            new Handler().postDelayed(() -> {
                // Passes the same list the task has just appended to, so the adapter sees all
                // pages loaded so far.
                adapter.setMovies(movies);
                adapter.refresh();
                setProgressVisible(false);
            }, 1000);
        }
    }

    /**
     * Prepares a sort choice: a new empty list, page 0 so showMovies rebuilds the adapter, and
     * toggleFabMenu flips fabMenuOpen so a choice made from the open menu closes it.
     */
    private void resetList() {
        movies = new ArrayList<>();
        toggleFabMenu(fabAdd);
        page = 0;
    }

    /**
     * The dialog is not cancelable, so only OK closes it; OK starts a new copy of this activity
     * with the same Intent, reusing the "which" and "title" extras, and this instance is not
     * finished here.
     */
    private void showErrorDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(R.string.prob));
        alertBuilder.setMessage(getString(R.string.probdet));
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            startActivity(getIntent());
        });
        alertBuilder.create().show();
    }

    /**
     * Builds the request from string resources passed through TextCodec.decode with the key
     * "leminerale", inserting category, the current page (0 after resetList), Config.get(),
     * Device.get() and limit, then appends R.string.srt and the rating resource as the sort
     * suffix.
     */
    private void fetchByRating() {
        new MovieFetchTask().execute(
        TextCodec.decode(getString(R.string.surf), "leminerale")
            + TextCodec.decode(getString(R.string.getsear), "leminerale") + category + "&p=" + page
                + TextCodec.decode(getString(R.string.javac), "leminerale") + Config.get()
                + TextCodec.decode(getString(R.string.emu), "leminerale") + Device.get()
                + TextCodec.decode(getString(R.string.paknam), "leminerale") + TextCodec.decode(getString(R.string.getPackageName), "leminerale")
                + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                + TextCodec.decode(getString(R.string.cd), "leminerale") + limit + getString(R.string.srt) + getString(R.string.rating)
        );
    }

    /**
     * Same request as fetchByRating, with the viewed resource as the sort suffix.
     */
    private void fetchByViewed() {
        new MovieFetchTask().execute(
                  TextCodec.decode(getString(R.string.surf), "leminerale")
                          + TextCodec.decode(getString(R.string.getsear), "leminerale") + category + "&p=" + page
                          + TextCodec.decode(getString(R.string.javac), "leminerale") + Config.get()
                          + TextCodec.decode(getString(R.string.emu), "leminerale") + Device.get()
                          + TextCodec.decode(getString(R.string.paknam), "leminerale") + TextCodec.decode(getString(R.string.getPackageName), "leminerale")
                          + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                          + TextCodec.decode(getString(R.string.cd), "leminerale") + limit + getString(R.string.srt) + getString(R.string.viewed)
        );
    }

    /**
     * Same request as fetchByRating, with the years resource as the sort suffix.
     */
    private void fetchByYear() {
        new MovieFetchTask().execute(
                  TextCodec.decode(getString(R.string.surf), "leminerale")
                          + TextCodec.decode(getString(R.string.getsear), "leminerale") + category + "&p=" + page
                          + TextCodec.decode(getString(R.string.javac), "leminerale") + Config.get()
                          + TextCodec.decode(getString(R.string.emu), "leminerale") + Device.get()
                          + TextCodec.decode(getString(R.string.paknam), "leminerale") + TextCodec.decode(getString(R.string.getPackageName), "leminerale")
                          + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                          + TextCodec.decode(getString(R.string.cd), "leminerale") + limit + getString(R.string.srt) + getString(R.string.years)
        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close the app when the package name hash lacks the expected character
        if (Objects.requireNonNull(HashUtils.hash(getApplicationContext().getPackageName(), "MD5")).substring(3, 4).compareTo("F") != 0) {
            // compareTo is exact and case sensitive, so the character at index 3 of the hash,
            // picked out by substring(3, 4), must be "F" itself. finishAffinity finishes this
            // activity and those below it in the same task, while the rest of onCreate still runs
            // after the call.
            this.finishAffinity();
        }


        setContentView(R.layout.klepektwntyon);
        Intent intent = getIntent();
        // category and title both come from the launching Intent; title's length later decides
        // whether the year option is offered.
        category = intent.getStringExtra("which");
        title = intent.getStringExtra("title");

        adHelper = new AdSettings(getBaseContext());
        adHelper.register("IDS");
        adHelper.register("BANNER");
        adHelper.register("ID");
        adHelper.register("BANNERFB");
        adHelper.register("STATUS");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.merah));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arr_left);
            setTitle(title);

        }

        movies = new ArrayList<>();
        recyclerView = findViewById(R.id.vertical_courses_list);
        emptyLayout = findViewById(R.id.lyt_not_found);
        progressLayout = findViewById(R.id.progrez);

        backDrop = findViewById(R.id.back_drop);
        fabLayout = findViewById(R.id.fab);
        rateFab = findViewById(R.id.fab_rate);
        viewFab = findViewById(R.id.fab_view);
        yearFab = findViewById(R.id.fab_year);
        fabAdd = findViewById(R.id.fab_add);
        rateLayout = findViewById(R.id.lyt_rate);
        viewLayout = findViewById(R.id.lyt_view);
        yearLayout = findViewById(R.id.lyt_year);

        rateCard = findViewById(R.id.cr_rate);
        viewCard = findViewById(R.id.cr_view);
        yearCard = findViewById(R.id.cr_year);
        bannerLayout = findViewById(R.id.bannerss);
        bannerLayout2 = findViewById(R.id.bannerss2);

        sortMode = "default";

        // camtashdrop fills the two banner layouts for this activity.
        camtashdrop.showBanners(this, bannerLayout, bannerLayout2);

        // page is still 0 here, so this URL always asks for the first page, with no sort suffix.
        url =
                TextCodec.decode(getString(R.string.surf), "leminerale")
                        + TextCodec.decode(getString(R.string.getsear), "leminerale") + category + "&p=" + page
                        + TextCodec.decode(getString(R.string.javac), "leminerale") + Config.get()
                        + TextCodec.decode(getString(R.string.emu), "leminerale") + Device.get()
                        + TextCodec.decode(getString(R.string.paknam), "leminerale") + TextCodec.decode(getString(R.string.getPackageName), "leminerale")
                + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                        ;

        // A title of four characters or fewer hides the year option; toggleFabMenu checks
        // title.length() > 4 so the year layout is never shown or hidden for such titles, and the
        // two checks must stay in step.
        if (!Objects.equals(category, "09090909")){
            if (title.length() <= 4){
                yearLayout.setVisibility(View.GONE);
            }
            ViewUtils.init(viewLayout);
            ViewUtils.init(yearLayout);
            ViewUtils.init(rateLayout);

            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFabMenu(view);
                }
            });

            // Tapping the backdrop, which is visible only while the menu is open, closes the menu.
            backDrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFabMenu(fabAdd);
                }
            });

            // Each sort button and its card do the same three steps in order: set sortMode so
            // later scroll pages use the same sort, reset the list to page 0, then request page 0
            // with that sort.
            rateFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.w("camtasharea", "clickrate: ");
                    sortMode = getString(R.string.rating);
                    resetList();
                    fetchByRating();
                }
            });

            viewFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortMode = getString(R.string.viewed);
                    resetList();
                    fetchByViewed();
                }
            });

            yearFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortMode = getString(R.string.years);
                    resetList();
                    fetchByYear();
                }
            });

            yearCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortMode = getString(R.string.years);
                    resetList();
                    fetchByYear();
                }
            });

            viewCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortMode = getString(R.string.viewed);
                    resetList();
                    fetchByViewed();
                }
            });

            rateCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortMode = getString(R.string.rating);
                    resetList();
                    fetchByRating();
                }
            });

        }else {
            // A handed-over list has no sort menu, and the scroll listener skips this category as
            // well.
            fabLayout.setVisibility(View.GONE);
        }

        recyclerView.setHasFixedSize(true);

        // HttpFetcher.calculateColumns receives the context and 120; the manager is kept in a
        // field because the scroll listener reads its positions.
        int columns = HttpFetcher.calculateColumns(getApplicationContext(), 120);
        layoutManager = new GridLayoutManager(this, columns);
        recyclerView.setLayoutManager(layoutManager);

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // The progress layout is shown before loadData, so it is also visible for a handed-over
        // list until showMovies hides it.
        setProgressVisible(true);
        Log.w("camtasharea", "onCreate: "+ category);
        loadData();

        // Load the next page when the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example with three columns: 12 children shown, first visible position 18 and 30
                // items in total gives 12 + 18 = 30, which reaches the total, so the next page is
                // requested.
                int visibleItemCount = layoutManager.getChildCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                if (!Objects.equals(category, "09090909")){
                    if (!loading) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (visibleItemCount >= 0) {
                                // loading is set and page incremented before the request; if the
                                // request fails, onPostExecute clears loading and decrements page,
                                // so the same page is asked for again on the next scroll.
                                loading = true;
                                page++;
                                // The sort suffix follows sortMode, so later pages keep the order
                                // chosen with the sort buttons.
                                if (sortMode.equals(getString(R.string.viewed))) {
                                    new MovieFetchTask().execute(
                                                TextCodec.decode(getString(R.string.surf), "leminerale")
                                                        + TextCodec.decode(getString(R.string.getsear), "leminerale") + category + "&p=" + page
                                                        + TextCodec.decode(getString(R.string.javac), "leminerale") + Config.get()
                                                        + TextCodec.decode(getString(R.string.emu), "leminerale") + Device.get()
                                                        + TextCodec.decode(getString(R.string.paknam), "leminerale") + TextCodec.decode(getString(R.string.getPackageName), "leminerale")
                                                        + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                                                        + TextCodec.decode(getString(R.string.cd), "leminerale") + limit + getString(R.string.srt) + getString(R.string.viewed)
                                );

                            } else if (sortMode.equals(getString(R.string.rating))) {
                                new MovieFetchTask().execute(
                                                TextCodec.decode(getString(R.string.surf), "leminerale")
                                                        + TextCodec.decode(getString(R.string.getsear), "leminerale") + category + "&p=" + page
                                                        + TextCodec.decode(getString(R.string.javac), "leminerale") + Config.get()
                                                        + TextCodec.decode(getString(R.string.emu), "leminerale") + Device.get()
                                                        + TextCodec.decode(getString(R.string.paknam), "leminerale") + TextCodec.decode(getString(R.string.getPackageName), "leminerale")
                                                        + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                                                        + TextCodec.decode(getString(R.string.cd), "leminerale") + limit + getString(R.string.srt) + getString(R.string.rating)
                                );

                            } else if (sortMode.equals(getString(R.string.years))) {
                                new MovieFetchTask().execute(
                                         TextCodec.decode(getString(R.string.surf), "leminerale")
                                                 + TextCodec.decode(getString(R.string.getsear), "leminerale") + category + "&p=" + page
                                                 + TextCodec.decode(getString(R.string.javac), "leminerale") + Config.get()
                                                 + TextCodec.decode(getString(R.string.emu), "leminerale") + Device.get()
                                                 + TextCodec.decode(getString(R.string.paknam), "leminerale") + TextCodec.decode(getString(R.string.getPackageName), "leminerale")
                                                 + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                                                 + TextCodec.decode(getString(R.string.cd), "leminerale") + limit + getString(R.string.srt) + getString(R.string.years)
                                );

                            } else {
                                // When sortMode matches none of the three sort resources, the next
                                // page is requested without a sort suffix and with a single limit
                                // segment.
                                new MovieFetchTask().execute(
                                        TextCodec.decode(getString(R.string.surf), "leminerale")
                                                + TextCodec.decode(getString(R.string.getsear), "leminerale") + category + "&p=" + page
                                                + TextCodec.decode(getString(R.string.javac), "leminerale") + Config.get()
                                                + TextCodec.decode(getString(R.string.emu), "leminerale") + Device.get()
                                                + TextCodec.decode(getString(R.string.paknam), "leminerale") + TextCodec.decode(getString(R.string.getPackageName), "leminerale")
                                                + TextCodec.decode(getString(R.string.cd), "leminerale") + limit
                                );

                            }
                        }
                    }
                }
            }
            }
        });
    }





    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the options menu and wires its search action to open camtashtra with the query.
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        final MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // When the search field loses focus the action view collapses and the query is cleared, so
        // the next search starts empty.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query goes to camtashtra under the "ibalpunsamo" extra; clearing focus then
                // collapses the search view through the focus listener, and returning false lets
                // SearchView also run its default submit handling.
                Intent intent = new Intent(camtasharea.this, camtashtra.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Flips fabMenuOpen, rotates the view that was tapped, and shows or hides the rate, view and
     * year layouts together with the backdrop that catches taps outside the menu.
     */
    private void toggleFabMenu(View anchorView) {
        fabMenuOpen = !fabMenuOpen;
        ViewUtils.rotateFab(anchorView, fabMenuOpen);
        if (fabMenuOpen) {
            ViewUtils.showIn(rateLayout);
            ViewUtils.showIn(viewLayout);
            // Same title-length rule as in onCreate, so a hidden year option is never animated in
            // or out.
            if (title.length() > 4){
                ViewUtils.showIn(yearLayout);
            }
            backDrop.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.showOut(rateLayout);
            ViewUtils.showOut(viewLayout);
            if (title.length() > 4) {
                ViewUtils.showOut(yearLayout);
            }
            backDrop.setVisibility(View.GONE);
        }
    }

    /**
     * Progress is shown when a fetch starts. It is hidden in showMovies, or after the delay for
     * later pages, or when a fetch fails.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }
}
