/*
 * Shows the result screen, putting the string extra "key" into the extended_time text; given "6",
 * the tests expect text containing "extended by 6 minutes".
 */
package com.fenlevan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fenlevan.R;

public class OptimizeResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        TextView extendedTime = findViewById(R.id.extended_time);
        extendedTime.setText(getString(R.string.extended_time, getIntent().getStringExtra("key")));
    }
}
