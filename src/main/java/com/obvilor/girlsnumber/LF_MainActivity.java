/*
 * Hosts a swipeable pager of profile pages, one per entry in the shared list. It opens on the
 * index passed in the launching intent's "id" extra. onCreate reads that index and creates a full
 * wake lock, then init registers a connectivity receiver and sets up the pager. The receiver is
 * unregistered in onDestroy, and the wake lock is held from onResume to onPause.
 */
package com.obvilor.girlsnumber;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

public class LF_MainActivity extends FragmentActivity {
    FragmentPagerAdapter adapterViewPager;
    private ViewPager vpPager;
    RelativeLayout relTipLayout;
    private int position = 0;
    LF_NetworkChangeReceiver networkChangeReceiver;
    PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lf_main_activity);

        // getExtras() must not be null here, so the launching intent has to carry extras; if "id"
        // is missing, the pager opens on page 0.
        position = getIntent().getExtras().getInt("id", 0);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
        init();
    }


    public void init() {
        networkChangeReceiver = new LF_NetworkChangeReceiver();
        // This registration is paired with the unregister call in onDestroy.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        relTipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        vpPager = (ViewPager) findViewById(R.id.dataPager);
        adapterViewPager = new LF_MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        vpPager.setCurrentItem(position);
        vpPager.setOnPageChangeListener(new PageChangeListener());
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    /**
     * Every callback is empty, so page changes have no effect beyond the pager's own handling.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired again on every resume and released in onPause.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }
}
