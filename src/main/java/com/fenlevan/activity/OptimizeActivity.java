/*
 * Shows a scan-and-clean animation over the icons of the apps currently running, then opens a
 * result screen. onCreate collects one icon per running process into mRunningAppsList and shows
 * them in a five-column grid. Three jobs then run side by side. One background loop removes a grid
 * item every 700 ms. A second background loop sends progress steps to the main-thread handler,
 * which adds them to oldProgressValue and redraws the progress view. A main-thread runnable cycles
 * the status texts. The second loop ends the screen once the list is empty and the progress total
 * has passed 100.
 */
package com.fenlevan.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlevan.Adapter.OptimizeViewAdapter;
import com.fenlevan.R;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.pitt.library.fresh.FreshDownloadView;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OptimizeActivity extends AppCompatActivity{

    private static final String TAG = OptimizeActivity.class.getSimpleName();
    private FreshDownloadView freshDownloadView;
    /**
     * Holds one icon per running process. Both background loops read its size to decide when to
     * stop.
     */
    private List<Drawable> mRunningAppsList;
    private OptimizeViewAdapter recyclerViewAdapter;
    RecyclerView rv;
    TextView iconName;
    Toolbar toolbar;
    ExecutorService executor, executor2, executor3;
    /**
     * Holds twice the number of icons collected, as text. It is passed on to the result screen
     * under the "key" extra.
     */
    String extendedTime;
    private String key;
    private Thread thread;
    /**
     * Index into appname. It is advanced before each display, so the first text shown is
     * appname[1].
     */
    int nCounter;
    /**
     * Running progress total. Only handleMessage changes it, on the main thread, and CircleThread
     * reads it to decide when to finish.
     */
    int oldProgressValue = 0;
    String[] appname = {
            "Scanning Power consumption apps",
            "Cleaning : Power consumption apps",
            "Scanning : Abnormal power-usage items",
            "Scanning: Mode settings",
            "Scanning: Mode settings",
            "Scanning: System wakers",
            "Scanning: Power Vampires",
            "Scanning: Auto-start in background",
            "Scanning: Notification Items",
            "Scanning: Frequent wakers",
            "Scanning: GPA",
            "Scanning: Bluetooth state",
            "Scanning: Phone Temperature",
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);

        makeFullScreen();
        setupToolbar();

        key = getIntent().getStringExtra("key");

        iconName = findViewById(R.id.app_name);
        freshDownloadView = findViewById(R.id.pitt);
        rv = findViewById(R.id.recycler_view);


        mRunningAppsList = new ArrayList<>();
        // A package whose icon lookup fails gets the default activity icon, so the list always has
        // exactly one entry per running process.
        List<AndroidAppProcess> list = AndroidProcesses.getRunningAppProcesses();
        Drawable icon = null;
        for(int i = 0; i< list.size(); i++){
            try {
                icon = getPackageManager().getApplicationIcon(list.get(i).getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                icon = getPackageManager().getDefaultActivityIcon();
            }
            mRunningAppsList.add(icon);
        }
        // For example, 12 collected icons give "24".
        extendedTime = String.valueOf(mRunningAppsList.size() * 2);

        Log.d("extendedTime",extendedTime);
        recyclerViewAdapter = new OptimizeViewAdapter(mRunningAppsList);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter(recyclerViewAdapter, rv);
        animatorAdapter.getViewAnimator().setInitialDelayMillis(700);
        rv.setAdapter(animatorAdapter);
        rv.setAdapter(recyclerViewAdapter);

        // With 12 icons, 100/12 gives a step of 8. A list of 0 or more than 100 icons still gives
        // a step of at least 1.
        long progressStep = Math.max(1, 100/Math.max(1, mRunningAppsList.size()));

        executor = Executors.newFixedThreadPool(1);
        class CloseThread implements Runnable {
            @Override
            public void run() {
                // Runs at most twice the starting list size and makes one removal request per 700
                // ms. The request is posted to the UI thread because the adapter backs a view.
                for (int h = -mRunningAppsList.size(); h < mRunningAppsList.size(); h++){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewAdapter.removeItem();
                        }
                    });
                    try {
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The loop itself never changes the list, so this early exit depends on the
                    // list size reaching zero.
                    if(mRunningAppsList.size() == 0){
                        executor.shutdownNow();
                        executor3.shutdownNow();

                        break;
                    }
                }
            }
        }

        executor.submit(new CloseThread());

        executor2 = Executors.newFixedThreadPool(1);
        class CircleThread implements Runnable {
            @Override
            public void run() {

                // Loops at least 101 times and keeps going past that while the list still holds
                // icons.
                for (int n=0; n <= 100 || mRunningAppsList.size() > 0; n++){
                    try {
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    // Sends five steps per tick: with a step of 8, each 700 ms tick adds 40 to the
                    // progress total.
                    msg.obj = progressStep *5;
                    handler.sendMessage(msg);
                    // Both conditions are needed. An empty list alone does not end the screen
                    // until the progress total has passed 100.
                    if(mRunningAppsList.size() == 0 && oldProgressValue > 100){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iconName.setVisibility(View.GONE);
                                }
                            });
                        executor2.shutdownNow();
                        // The patterns contain no regex metacharacters, so these checks are
                        // whole-string equality. Any other key ends the loop but leaves this
                        // screen open.
                        if (key.matches("admob")) {
                            Intent intent = new Intent(OptimizeActivity.this, OptimizeResult.class);
                            intent.putExtra("key", extendedTime);
                            startActivity(intent);
                            finish();
                        }
                        else if (key.matches("fan")){
                            Intent intent = new Intent(OptimizeActivity.this, ClearRAMResult.class);
                            intent.putExtra("key", extendedTime);
                            startActivity(intent);
                            finish();

                        }
                        break;
                        }

                }

            }
        }

        executor2.submit(new CircleThread());


        executor3 = Executors.newFixedThreadPool(1);
        class ShowName implements Runnable {
            @Override
            public void run() {
                nCounter++;
                if (nCounter >= appname.length)
                    nCounter = 0;
                iconName.setText(appname[nCounter]);
                handler.postDelayed(this, 150);
            }
        }
        // Posted to the handler, so ShowName runs on the main thread and reschedules itself every
        // 150 ms until onDestroy clears the handler.
        handler.post(new ShowName());

    }

    @Override
    protected void onDestroy() {
        // Drops the self-reposting ShowName and any progress messages still queued, so none of
        // them run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and can touch views.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            // process incoming messages here
            int i = Integer.parseInt(msg.obj+"");
            // msg.obj holds a boxed long. It is turned into text and parsed back to an int before
            // being added to the total.
            oldProgressValue += i;
            freshDownloadView.upDateProgress(oldProgressValue);

        }
    };

    public void makeFullScreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ICE_CREAM_SANDWICH_MR1 is API 15. Below it only the navigation bar is hidden; from it
        // on, the immersive flag is added too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        else
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Optimize");
        assert getSupportActionBar() != null;   //null check
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
    }
}
