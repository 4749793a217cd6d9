/*
 * Checks that both result screens, given "6" as the key extra, show text containing "extended by 6
 * minutes".
 */
package com.fenlevan.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenlevan.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void resultScreensShowTheExtendedTime() {
        // ClearRAMResult adds nothing to OptimizeResult, so one loop with the same expectation
        // covers both.
        for (Class<? extends OptimizeResult> screen : List.of(OptimizeResult.class, ClearRAMResult.class)) {
            OptimizeResult activity = Robolectric.buildActivity(screen,
                    new Intent().putExtra("key", "6")).setup().get();
            TextView text = activity.findViewById(R.id.extended_time);
            assertTrue(text.getText().toString().contains("extended by 6 minutes"));
        }
    }
}
