/*
 * Runs OptimizeActivity under Robolectric against real host processes named after packages. It
 * checks that the grid gets one icon per running process and empties as the looper advances. It
 * also checks the hand-off to the result screen chosen by the "key" extra. Real sleeps and
 * simulated looper time are interleaved because the activity's work goes on in real time. The scan
 * helper holds all shared setup and always destroys the processes it started.
 */
package com.fenlevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptimizeActivityTest {

    /**
     * Only the first two are installed with an icon, yet with three apps the grid holds three
     * items, so the third running process still counts.
     */
    private static final String[] PACKAGES = {"com.example.one", "com.example.two", "com.example.three"};

    @Test
    public void scanEmptiesTheGridAndHandsOffToOptimizeResult() throws Exception {
        Intent next = scan("admob", 3);
        assertEquals(OptimizeResult.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("key"));
    }

    @Test
    public void fanScanHandsOffToClearRAMResult() throws Exception {
        Intent next = scan("fan", 3);
        assertEquals(ClearRAMResult.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("key"));
    }

    @Test
    public void scanWithNoAppProcessHandsOffZero() throws Exception {
        assertEquals("0", scan("admob", 0).getStringExtra("key"));
    }

    /** Scans over the first apps PACKAGES (two installed with an icon); returns the hand-off. */
    private Intent scan(String key, int apps) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (int i = 0; i < 2; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = PACKAGES[i];
            packageManager.installPackage(info);
            packageManager.setApplicationIcon(PACKAGES[i], new ColorDrawable(0xff00ff00));
        }
        List<Process> processes = new ArrayList<>();
        try {
            // apps must be between 0 and 3, or subList throws before any process starts.
            for (String name : List.of(PACKAGES).subList(0, apps)) {
                new File("/data/data/" + name).mkdirs();
                // exec -a replaces bash with cat running under the package name as its process
                // name; cat waits on stdin, so it stays alive until destroyed below.
                processes.add(new ProcessBuilder("bash", "-c", "exec -a " + name + " cat").start());
            }
            Thread.sleep(300);
            var controller = Robolectric.buildActivity(OptimizeActivity.class,
                    new Intent().putExtra("key", key)).create();
            OptimizeActivity activity = controller.get();
            RecyclerView rv = activity.findViewById(R.id.recycler_view);
            TextView status = activity.findViewById(R.id.app_name);
            // Apps go in real time, but the looper runs no removal before visible().
            assertEquals(apps, rv.getAdapter().getItemCount());
            controller.start().postCreate(null).resume().visible();
            assertEquals("Optimize", activity.getSupportActionBar().getTitle());

            // Up to 200 rounds of 100 ms real sleep plus 150 ms looper time, so about 20 s of real
            // time before the isFinishing assertion fails.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            }
            assertTrue(activity.isFinishing());
            assertEquals(0, rv.getAdapter().getItemCount());
            assertTrue(activity.oldProgressValue > 100);
            CharSequence line = status.getText();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The status text must still change, and the view be gone, 300 ms after the activity
            // starts finishing, so one last update runs after the hand-off.
            assertNotEquals(line, status.getText());
            assertEquals(View.GONE, status.getVisibility());
            controller.destroy();
            line = status.getText();
            // A second of looper time after destroy must leave the text alone, so pending updates
            // stop with the activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(line, status.getText());
            return shadowOf(activity).getNextStartedActivity();
        } finally {
            // Runs even when an assertion fails; waitFor reaps each process so none outlives the
            // test.
            for (Process process : processes) {
                process.destroy();
                process.waitFor();
            }
        }
    }
}
