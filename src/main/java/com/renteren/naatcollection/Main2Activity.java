/*
 * Hosts a navigation drawer whose audios item fills the content frame with an AudioFragment. A
 * fresh launch selects that item itself. Between onStart and onStop the activity listens for
 * connectivity changes. When the device is connected, it broadcasts
 * "com.example.NetworkConnectivity" with isDataLoaded set to 1 or 0 from the welcomeScreenShown
 * preference. Runtime permission results are passed on to Permiso so that its pending requests
 * receive their answers.
 */
package com.renteren.naatcollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.greysonparrelli.permiso.Permiso;

import org.json.JSONException;

public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so tests and other classes can reach the menu as Main2Activity.navigationView. It
     * holds the view of the most recently created instance.
     */
    public static NavigationView navigationView;
    public static int idDrawerSelected;
    DrawerLayout drawer;

    /**
     * When the network comes up, tells AudioFragment whether a file list has been saved yet.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // With no active network, or one that is not connected, nothing is broadcast at all,
            // not even a 0.
            if (ni != null && ni.isConnected()) {
                boolean loaded = PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("welcomeScreenShown", false);
                sendBroadcast(new Intent("com.example.NetworkConnectivity").putExtra("isDataLoaded", loaded ? 1 : 0));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only a fresh launch selects the item. On recreation the fragment manager restores the
        // existing fragment from the saved state.
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_audios));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any other menu item only closes the drawer and still reports the selection as handled.
        if (item.getItemId() == R.id.nav_audios) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, AudioFragment.newInstance(R.id.nav_audios))
                        .commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so broadcasts arrive only while
        // the activity is started.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
