/*
 * Robolectric checks of the main screen. They cover the list order of built-in titles before saved
 * names, the scroll-up button, row taps that launch the player with the right extras, the player's
 * play and pause toggle and its cleanup, the message shown when storage permission is refused, and
 * the shared analytics instance. The static helpers start, rows, tap, play and shows are also used
 * by DownloadTest. Before each test, two saved names are stored, so the list has seven rows with
 * the names at positions 5 and 6.
 */
package com.renteren.naatcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MainScreenTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void savedNames() {
        // FILENAMES holds a JSON array, and NO_OF_FILES must agree with its length, here 2.
        preferences.edit().putString("FILENAMES", "[\"Madine-Wale\",\"Ya-Nabi-Salam\"]").putInt("NO_OF_FILES", 2).commit();
    }

    /** Starts the app with storage permission granted, so no permission request stays pending. */
    static Main2Activity start() {
        // Permissions are granted before the activity is built. The refusal test builds without
        // this step to leave a request pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start, resume and visible, so the rows are laid out before the
        // activity is returned.
        return Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    static ArrayList<String> rows(Main2Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_dashboard);
        ArrayList<String> titles = new ArrayList<>();
        // Reads only the rows that are currently attached, so rows off screen are missing. The
        // 720dp-tall configuration lets all seven attach.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.audio_subtitle)).getText().toString());
        }
        return titles;
    }

    /** Taps a row and returns the activity that the tap started, or null. */
    static Intent tap(Main2Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_dashboard);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen. idle then runs the work the click posted.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the player as the intent says, with any data source playable. */
    static ActivityController<MpPlayerforPath> play(Intent intent) {
        // Makes every data source a 1000 ms clip with no preparation delay, so prepare and start
        // succeed for any path or bundled resource.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(MpPlayerforPath.class, intent).setup();
    }

    @Test
    public void mainScreenListsBuiltInTitlesThenSavedNames() {
        Main2Activity activity = start();
        assertEquals(Arrays.asList("Allah Madad", "Drodh Shareef", "Na Koi Ap Sa",
                "Rahmat Ka Bada Chaya", "Subah Madinah", "Madine-Wale", "Ya-Nabi-Salam"), rows(activity));
        assertTrue(Main2Activity.navigationView.getMenu().findItem(R.id.nav_audios).isChecked());
    }

    @Test
    @Config(qualifiers = "w360dp-h360dp")
    public void scrollUpButtonReturnsToTheFirstRow() {
        Main2Activity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view_dashboard);
        // At 360dp height not all seven rows fit, so scrolling to row 6 moves the first visible
        // row past 0. idleFor gives any scroll animation time to finish.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.scrollUp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void tappingBuiltInRowPlaysIt() {
        // A bundled row passes its list position unchanged, so position 3 indexes the player's
        // title array directly.
        Intent intent = tap(start(), 3);
        assertEquals(MpPlayerforPath.class.getName(), intent.getComponent().getClassName());
        assertEquals("raw", intent.getStringExtra("TAG"));
        assertEquals(3, intent.getIntExtra("position", -1));
        MpPlayerforPath player = play(intent).get();
        assertEquals("Rahmat Ka Bada Chaya", ((TextView) player.findViewById(R.id.player_title)).getText());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void tappingDownloadedNamePlaysItsFile() throws Exception {
        // The file is created in the folder the app checks. Row 6, Ya-Nabi-Salam, then counts as
        // downloaded and gets tag "DA" with its path, while row 5 has no file.
        File folder = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/naat_collection/");
        File mp3 = new File(folder, "Ya-Nabi-Salam.mp3");
        assertTrue(mp3.createNewFile());
        Intent intent = tap(start(), 6);
        assertEquals("DA", intent.getStringExtra("TAG"));
        assertEquals(mp3.getPath(), intent.getStringExtra("path"));
        MpPlayerforPath player = play(intent).get();
        assertEquals("Ya-Nabi-Salam", ((TextView) player.findViewById(R.id.player_title)).getText());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void playerButtonPausesAndResumesAndClosingRemovesPlayer() {
        // PLAYER is set first so the test can observe onDestroy removing it.
        preferences.edit().putString("PLAYER", "ACTIVE").commit();
        ActivityController<MpPlayerforPath> controller = play(
                new Intent(app, MpPlayerforPath.class).putExtra("TAG", "raw").putExtra("position", 0));
        MpPlayerforPath player = controller.get();
        TextView button = player.findViewById(R.id.play_pause);
        // The player starts playing as it opens, so the first click pauses it and the second
        // resumes it.
        button.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("Play", button.getText());
        button.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("Pause", button.getText());
        controller.destroy();
        assertFalse(preferences.contains("PLAYER"));
    }

    @Test
    public void refusedStoragePermissionShowsPermissionDenied() {
        // Built without start, so storage permissions are not granted and the activity leaves a
        // request recorded. Both entries are then answered as denied.
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "Permission Denied"));
    }

    /**
     * Depth-first search of the view tree. A TextView whose text matches counts only if isShown,
     * meaning it and every ancestor are visible.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void analyticsInstanceIsShared() {
        // The same instance must come back whether an application or an activity context is
        // passed.
        assertSame(AnalyticSingalton.getInstance(app), AnalyticSingalton.getInstance(start()));
    }
}
