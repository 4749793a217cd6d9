/*
 * Checks how TestActivity reacts to battery status. While discharging it sets a dimmed background
 * colour, and after one second of looper time it starts the home screen and finishes. While
 * charging it leaves the background unset.
 */
package com.fenlevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;

import com.fenlevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * The sticky battery broadcast goes out before the activity is built, so the status is already
     * there when setup runs its lifecycle.
     */
    private TestActivity start(int batteryStatus) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, batteryStatus));
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @Test
    public void dimsWhenDischargingAndGoesHomeAfterOneSecond() {
        TestActivity activity = start(BatteryManager.BATTERY_STATUS_DISCHARGING);
        ColorDrawable background = (ColorDrawable) activity.findViewById(R.id.activity_test).getBackground();
        assertEquals(0xde2b2c2d, background.getColor());

        // Advancing the main looper by one second runs the delayed hand-off without any real time
        // passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsTheBackgroundWhileCharging() {
        TestActivity activity = start(BatteryManager.BATTERY_STATUS_CHARGING);
        // The background is null rather than a colour, so none is set while charging.
        assertNull(activity.findViewById(R.id.activity_test).getBackground());
    }
}
