package com.pribenix.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.fragments.home.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's start (README): the stand-ins are up, SplashActivity loads the JSON data and syncs
 * the files from the S3 stand-in, MainActivity opens with the drawer and Home, and a PNG of the
 * screen is written to target/program-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest extends AppTestBase {
    /**
     * Written under target; the test's last check needs the file to be non-empty, so a failed or
     * empty write fails the test.
     */
    static final File SCREEN = new File("target/program-start.png");

    @Test
    public void splashLoadsDataAndSyncsThenHomeShows() throws IOException {
        MainActivity activity = startFromSplash();
        screenshot(activity, SCREEN);

        // every file the sync lists now stands in the files folder as the S3 stand-in serves it
        for (String key : activity.getResources().getStringArray(R.array.files_to_sync)) {
            // The bundled assets are the expected bytes. A key that was never synced makes the
            // second read throw NoSuchFileException instead of failing the assertion.
            assertArrayEquals(key, Files.readAllBytes(new File("src/main/assets", key).toPath()),
                    Files.readAllBytes(new File(activity.getFilesDir(), key).toPath()));
        }
        assertEquals("Singapore", StationDAO.getStation("SIN").name);
        assertFalse(DestinationDAO.isEmpty());

        // the drawer and Home, with the deals the back end lists for Singapore
        assertNotNull(activity.findViewById(R.id.item_book));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.navigation_drawer)));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // The label shows the station name in lower case, unlike StationDAO's "Singapore" above.
        assertEquals("singapore", ((TextView) activity.findViewById(R.id.deals_departing_from)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.deal_list_to)).getText().toString().isEmpty());
        assertTrue(((TextView) activity.findViewById(R.id.deal_list_price)).getText().toString().startsWith("sgd "));
        assertTrue(SCREEN.length() > 0);
    }

    /** Draws the activity's window, laid out at a phone's size, into a PNG file. */
    static void screenshot(Activity activity, File file) throws IOException {
        // With EXACTLY specs the window takes 1080 x 1920 whatever the test display is. Measure
        // and layout must come before draw, or the views have no size to draw at.
        int width = 1080;
        int height = 1920;
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // ARGB_8888 takes 4 bytes a pixel: 1080 x 1920 x 4 = 8,294,400 bytes held per shot.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked; a folder that cannot be made shows up as
        // FileOutputStream throwing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
