/*
 * Opens one naat and plays it at once, choosing the source from the TAG extra. "raw" looks up a
 * bundled resource and its title by position. "DA" uses the given path. Any other tag, including a
 * missing one, builds the path from the title inside the app's external downloads folder. A single
 * button toggles between pause and resume. Closing the screen releases the player and removes the
 * PLAYER preference.
 */
package com.renteren.naatcollection;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Plays a built-in naat (TAG "raw", "position"), a downloaded one ("DA", "path") or one whose
 * download just finished ("JD", "title").
 */
public class MpPlayerforPath extends Activity {
    /**
     * Parallel arrays share one index, so position 3 gives "Rahmat Ka Bada Chaya" with its
     * matching resource. A missing position defaults to 0, and only 0 to 4 are in range.
     */
    private static final int[] RAW_AUDIOS = {R.raw.allah_madad, R.raw.drodh_shareef,
            R.raw.na_koi_ap_sa, R.raw.rahmat_ka_bada_chaya, R.raw.subah_madinah};
    private static final String[] RAW_TITLES = {"Allah Madad", "Drodh Shareef",
            "Na Koi Ap Sa", "Rahmat Ka Bada Chaya", "Subah Madinah"};
    MediaPlayer mediaPlayer;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_player);
        Intent intent = getIntent();
        String tag = intent.getStringExtra("TAG");
        String title = intent.getStringExtra("title");
        if ("raw".equals(tag)) {
            int position = intent.getIntExtra("position", 0);
            title = RAW_TITLES[position];
            mediaPlayer = MediaPlayer.create(this, RAW_AUDIOS[position]);
        } else {
            // For example, the title "Madine-Wale" resolves to
            // <downloads>/naat_collection/Madine-Wale.mp3. This is where the download flow saves
            // files.
            String path = "DA".equals(tag) ? intent.getStringExtra("path")
                    : getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator
                    + "naat_collection" + File.separator + title + ".mp3";
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ((TextView) findViewById(R.id.player_title)).setText(title);
        button = findViewById(R.id.play_pause);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the next action: "Play" while paused and "Pause" while
                // playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    button.setText("Play");
                } else {
                    mediaPlayer.start();
                    button.setText("Pause");
                }
            }
        });
        // Playback starts as soon as the screen opens, so the first button press pauses.
        mediaPlayer.start();
        button.setText("Pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        // commit writes synchronously, so the PLAYER key is already gone when onDestroy returns.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("PLAYER").commit();
    }
}
