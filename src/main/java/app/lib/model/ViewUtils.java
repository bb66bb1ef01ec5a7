/*
 * Each animation lasts 200 ms. showOut sets a row GONE only in its end action, so the row stays
 * visible while it slides out and leaves the layout afterwards.
 */
package app.lib.model;

import android.view.View;

/** Animations of the sort menu: its rows come in and go out, its button turns. */
public class ViewUtils {
    private static final int DURATION = 200;

    public static void init(View row) {
        row.setVisibility(View.GONE);
        row.setAlpha(0f);
    }

    public static void showIn(View row) {
        row.setVisibility(View.VISIBLE);
        // getHeight gives the last laid-out height, so a row never laid out starts at offset 0 and
        // only fades in.
        row.setTranslationY(row.getHeight());
        row.animate().setDuration(DURATION).translationY(0f).alpha(1f).start();
    }

    public static void showOut(View row) {
        row.animate().setDuration(DURATION).translationY(row.getHeight()).alpha(0f)
                .withEndAction(() -> row.setVisibility(View.GONE)).start();
    }

    public static void rotateFab(View button, boolean open) {
        button.animate().setDuration(DURATION).rotation(open ? 135f : 0f).start();
    }
}
