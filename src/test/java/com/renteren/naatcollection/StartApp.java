/*
 * Besides the runnable start test, provides the shared helpers fetchList and networkUp. fetchList
 * points plain http traffic at a NaatServer on a free loopback port. It fires a connectivity
 * broadcast and then polls the main looper until the progress wheel hides. The server and the
 * proxy settings are then removed again. The start test also binds every adapter position itself,
 * so it prints titles that the screen could not show at once.
 */
package com.renteren.naatcollection;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import naatserver.NaatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app's start under Robolectric, its host here; surefire runs it only by name:
 * mvn -q test -Dtest=StartApp [-Daudios=folder of .mp3 files the web service replacement serves]
 * It starts that replacement, brings the network up, launches Main2Activity, prints each row's
 * title and writes the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Without the audios property, the folder stubs/audios is resolved against the working
        // directory.
        fetchList(activity, new File(System.getProperty("audios", "stubs/audios")));
        RecyclerView list = activity.findViewById(R.id.recycler_view_dashboard);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder for each position with view type 0. This lists every
        // item, unlike MainScreenTest.rows, which sees only attached rows.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            System.out.println(((TextView) row.itemView.findViewById(R.id.audio_subtitle)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out window size. NATIVE graphics mode makes draw produce
        // real pixels, and target/ must already exist for the file to open.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Serves the folder, brings the network up and waits until the app's fetch of the list ends. */
    static void fetchList(Main2Activity activity, File folder) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        HttpServer server = NaatServer.start(folder, 0);
        // These JVM proxy properties send the app's plain http requests to the local server
        // without changing its URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            networkUp(activity.getSystemService(ConnectivityManager.class));
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            View wheel = activity.findViewById(R.id.progress_wheel);
            // Polls up to 200 times at 25 ms, about 5 seconds, while the wheel is visible. Idling
            // lets the fetch's result, posted back to the main thread, run. If the wheel is still
            // visible after that, the method goes on anyway.
            for (int i = 0; i < 200 && wheel.getVisibility() == View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // A final idle runs anything that was posted after the wheel hid.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Runs even when the wait throws, so later tests never reach a stopped server through
            // stale proxy settings.
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    static void networkUp(ConnectivityManager cm) {
        // Reports a connected Wi-Fi network with subtype 0 and marks it available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
