/*
 * Shows a brief full-screen view, then sends the user to the home screen. If the battery is not
 * reported as charging, the background colour changes first.
 */
package com.fenlevan.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.fenlevan.R;

public class TestActivity extends AppCompatActivity {


    /**
     * Created on the main thread, so the delayed redirect below runs there.
     */
    final Handler handler = new Handler();
    View mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        setContentView(R.layout.activity_test);
        mMainLayout = findViewById(R.id.activity_test);
        // After one second, launches the launcher's main home activity and finishes this one, so
        // it never stays on the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 1000);
        if (isBatteryOnCharge() == false) {
            mMainLayout.setBackgroundColor(Color.parseColor("#de2b2c2d"));

        }

    }


    public void makeFullScreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        else
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }



    public boolean isBatteryOnCharge(){
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver reads the last sticky battery broadcast without registering
        // anything.
        Intent batteryStatus = registerReceiver(null, iFilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        boolean valueToReturn = false;

        // Only BATTERY_STATUS_CHARGING gives true. Full, discharging, unknown or a missing status
        // (-1) all leave the default false.
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                valueToReturn = true;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                valueToReturn = false;
                break;
        }

        return valueToReturn;
    }



}
