/*
 * Robolectric checks of the download flow. Fetching the list over the network saves FILENAMES,
 * NO_OF_FILES and URLS_ARRAY and adds rows after the built-in ones. An empty or broken answer
 * shows a weak-network toast. The connectivity broadcast reports whether data is loaded. Tapping
 * an undownloaded name offers a download that is enqueued with DownloadManager. The completion
 * broadcast opens the player or shows a toast. Helpers from MainScreenTest and StartApp start the
 * activity, tap rows and run the fetch against NaatServer. Every test begins with the shadow
 * network connected.
 */
package com.renteren.naatcollection;

import static com.renteren.naatcollection.MainScreenTest.start;
import static com.renteren.naatcollection.MainScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    DownloadManager dm = app.getSystemService(DownloadManager.class);

    @Before
    public void networkUp() {
        // Runs before each test. Tests that need the network down set the active network to null
        // afterwards.
        StartApp.networkUp(cm);
    }

    /**
     * One saved name follows the five built-in rows, so it sits at adapter position 5.
     */
    void savedName() {
        preferences.edit().putString("FILENAMES", "[\"Madine-Wale\"]").putInt("NO_OF_FILES", 1).commit();
    }

    @Test
    public void networkComingUpFetchesSavesAndShowsTheList() throws Exception {
        // NaatServer lists only file names, so three bytes per file are enough. It sorts them,
        // which fixes the expected row order.
        for (String name : new String[] {"Madine-Wale", "Tajdar-e-Haram", "Ya-Nabi-Salam"}) {
            Files.write(folder.newFile(name + ".mp3").toPath(), new byte[] {1, 2, 3});
        }
        // PLAYER is set before the fetch and checked afterwards, showing that a successful fetch
        // leaves that key untouched.
        preferences.edit().putString("PLAYER", "ACTIVE").commit();
        Main2Activity activity = start();
        StartApp.fetchList(activity, folder.getRoot());
        assertEquals(Arrays.asList("Allah Madad", "Drodh Shareef", "Na Koi Ap Sa", "Rahmat Ka Bada Chaya",
                "Subah Madinah", "Madine-Wale", "Tajdar-e-Haram", "Ya-Nabi-Salam"), MainScreenTest.rows(activity));
        assertEquals(3, preferences.getInt("NO_OF_FILES", 0));
        assertEquals("[\"Madine-Wale\",\"Tajdar-e-Haram\",\"Ya-Nabi-Salam\"]", preferences.getString("FILENAMES", null));
        // URLS_ARRAY keeps one URL per served file: three files give three entries.
        assertEquals(3, new JSONArray(preferences.getString("URLS_ARRAY", "[]")).length());
        assertEquals("ACTIVE", preferences.getString("PLAYER", null));
    }

    @Test
    public void emptyOrFailedFetchSaysWeakNetworkAndKeepsTheBuiltInList() throws Exception {
        Main2Activity activity = start();
        // An empty folder makes NaatServer answer "[]", and that alone is enough to trigger the
        // toast.
        StartApp.fetchList(activity, folder.getRoot());
        assertEquals("Weak Network Connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The web service replacement breaks off its answer when its folder is missing.
        StartApp.fetchList(activity, new File(folder.getRoot(), "missing"));
        assertEquals("Weak Network Connection", ShadowToast.getTextOfLatestToast());
        // After both failures only the five built-in rows remain, because no names were saved.
        assertEquals(5, MainScreenTest.rows(activity).size());
    }

    @Test
    public void networkBroadcastSaysListIsSavedAndNothingWhileDown() {
        Main2Activity activity = start();
        // With no active network, the broadcast delivered by idle must produce no outgoing intent.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        networkUp();
        preferences.edit().putBoolean("welcomeScreenShown", true).commit();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals("com.example.NetworkConnectivity")) {
                sent.add(intent);
            }
        }
        // Only the broadcast sent while connected produced an intent. Its flag is 1 because
        // welcomeScreenShown was set just before.
        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).getIntExtra("isDataLoaded", -1));
    }

    /** Taps the saved name, which is not downloaded, and answers OK in the "Download" dialog. */
    long download() {
        savedName();
        // Row 5 is the saved name, which has no file on disk, so the tap opens the "Download"
        // dialog instead of the player.
        tap(start(), 5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow recorded exactly one request. Querying with an empty filter returns its row,
        // and the id comes from COLUMN_ID.
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor enqueued = dm.query(new DownloadManager.Query());
        enqueued.moveToFirst();
        return enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
    }

    @Test
    public void downloadDialogEnqueuesTheMp3() {
        DownloadManager.Request request = shadowOf(dm).getRequest(download());
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        // The request URL ends in audios/<name>.mp3, and the file goes to
        // naat_collection/<name>.mp3 in the app's external Download folder. The "downloading"
        // preference records the name while the download is in progress.
        assertEquals("http://www.naat-host.example/mobile-apps/naatain/audios/Madine-Wale.mp3", shadow.getUri().toString());
        assertEquals(new File(app.getExternalFilesDir("Download"), "naat_collection/Madine-Wale.mp3"),
                new File(shadow.getDestination().getPath()));
        assertEquals("Madine-Wale", preferences.getString("downloading", null));
    }

    /**
     * The status is set on the shadow request before the broadcast, so the app's query during the
     * broadcast sees it. idle then runs the receiver.
     */
    void complete(long id, int status) {
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedDownloadOpensThePlayerOnIt() {
        long id = download();
        // Clears earlier starts so the activity read next can only come from the completion.
        shadowOf(app).clearNextStartedActivities();
        complete(id, DownloadManager.STATUS_SUCCESSFUL);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MpPlayerforPath.class.getName(), intent.getComponent().getClassName());
        assertEquals("JD", intent.getStringExtra("TAG"));
        assertEquals("Madine-Wale", intent.getStringExtra("title"));
        // The "JD" intent takes the title-based path branch of the player, so its data source must
        // be exactly the downloaded file.
        MpPlayerforPath player = MainScreenTest.play(intent).get();
        File mp3 = new File(app.getExternalFilesDir("Download"), "naat_collection/Madine-Wale.mp3");
        assertEquals(DataSource.toDataSource(mp3.getPath()), shadowOf(player.mediaPlayer).getDataSource());
    }

    @Test
    public void downloadErrorBranches() {
        savedName();
        // The network is down before the tap, so the same undownloaded row shows "Internet Error"
        // instead of "Download".
        shadowOf(cm).setActiveNetworkInfo(null);
        Main2Activity activity = start();
        tap(activity, 5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Internet Error", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        networkUp();
        // With the network back and the name already marked as downloading, the tap only toasts
        // "Downloading".
        preferences.edit().putString("downloading", "Madine-Wale").commit();
        tap(activity, 5);
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadCompletionBranches() {
        long id = download();
        complete(id, DownloadManager.STATUS_FAILED);
        assertEquals("Download Failed, Try Again", ShadowToast.getTextOfLatestToast());

        // The same id completes a second time, now with PLAYER marked active. Success then only
        // toasts, and no player activity is started.
        preferences.edit().putString("PLAYER", "ACTIVE").commit();
        shadowOf(app).clearNextStartedActivities();
        complete(id, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
