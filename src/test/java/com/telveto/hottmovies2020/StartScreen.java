/*
 * Meant to be run on its own with -Dwhich and -Dtitle set; a missing property reaches the screen
 * as a null extra. The main looper is idled only once, so the output reflects the first fetch
 * without the delayed work that settle in the tests runs.
 */
package com.telveto.hottmovies2020;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start (README): Android's part under Robolectric. Starts the catalog stand-in, opens camtasharea with
 * -Dwhich and -Dtitle, lets the first fetch end, prints what the screen shows and saves target/camtasharea.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HttpServer catalog = CatalogServer.start(app.getString(R.string.surf));
        // Set before the activity is built, so its fetch runs inline during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(app, camtasharea.class)
                .putExtra("which", System.getProperty("which")).putExtra("title", System.getProperty("title"));
        camtasharea activity = Robolectric.buildActivity(camtasharea.class, intent).setup().get();
        // Runs only what is due now, without moving the clock.
        shadowOf(getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view that setup laid out, and NATIVE graphics mode
        // makes draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap)); // starts the fall-down animation, which then runs to its end
        // 900 ms lets the animation end, so the second draw captures the final screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory and target must already exist. PNG ignores
        // the quality argument.
        try (FileOutputStream out = new FileOutputStream("target/camtasharea.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            // Relies on each item's first child being the card, with name, rating and year as its
            // first three children. Only attached item views are printed, not every movie in the
            // list.
            ViewGroup card = (ViewGroup) ((ViewGroup) activity.recyclerView.getChildAt(i)).getChildAt(0);
            System.out.println("movie: " + ((TextView) card.getChildAt(0)).getText() + ", rating "
                    + ((TextView) card.getChildAt(1)).getText() + ", year " + ((TextView) card.getChildAt(2)).getText());
        }
        System.out.println("not-found layout shows: " + (activity.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE));
        // This is null when no dialog has been shown, hence the null check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("error dialog shows: " + (dialog != null && dialog.isShowing()));
        System.out.println("screen saved: target/camtasharea.png");
        catalog.stop(0);
    }
}
