/*
 * Reacts to DownloadManager completion broadcasts for the downloads AudioFragment enqueues. It
 * looks the download up by the id in the broadcast and acts on the status it reports. Failure and
 * success both clear the "downloading" preference, which lets the same title be requested again.
 * On success it starts MpPlayerforPath with the download's title when no PLAYER value is stored;
 * otherwise it only shows a toast.
 */
package com.renteren.naatcollection;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class AudioReceiver extends BroadcastReceiver {
    SharedPreferences preferences;
    SharedPreferences.Editor spEditor;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        spEditor = preferences.edit();

        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            DownloadManager.Query query = new DownloadManager.Query();
            // A broadcast without an id extra queries id 0.
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = dm.query(query);
            // A download that has since been removed yields an empty cursor, and nothing is done.
            if (c.moveToFirst() && c.getCount() > 0) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_PENDING) {
// When the download is pending

                } else if (status == DownloadManager.STATUS_RUNNING) {
// When the download is running
                    Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
                } else if (status == DownloadManager.STATUS_PAUSED) {

                    Toast.makeText(context, "Download Paused. Slow Network ", Toast.LENGTH_SHORT).show();
// When the download is paused
                } else if (status == DownloadManager.STATUS_FAILED) {
                    // Clearing the key lets AudioFragment enqueue the same title again after a
                    // failure.
                    spEditor.putString("downloading", null);
                    spEditor.commit();
                    Toast.makeText(context, "Download Failed, Try Again", Toast.LENGTH_SHORT).show();

// When the download is failed
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    spEditor.putString("downloading", null);
                    // COLUMN_TITLE holds the title set by AudioFragment's DownloadData, which is
                    // the name of the saved .mp3.
                    String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));

                    // This branch is taken when PLAYER has not been stored. AudioFragment stores
                    // ACTIVE each time it starts the player, and this branch stores ACTIVE too.
                    if (preferences.getString("PLAYER", "") == "") {

                        spEditor.putString("PLAYER", "ACTIVE");
                        // The "no" counter grows by one for each download that opens the player
                        // here; for example, a stored 2 becomes 3.
                        int no = preferences.getInt("no", 0);
                        no=no + 1;
                        spEditor.putInt("no",no);
                        Intent intent1 = new Intent(context, MpPlayerforPath.class);
                        intent1.putExtra("title", title);
                        intent1.putExtra("position", 1);
                        intent1.putExtra("TAG", "JD");
                        // Starting an activity from a receiver's context, which is not an
                        // activity, requires FLAG_ACTIVITY_NEW_TASK.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        // Commits the PLAYER, "no" and cleared "downloading" values together.
                        spEditor.commit();

                    } else {
                        spEditor.putString("downloading", null);
                        spEditor.commit();
                        Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
                    }
// When the download is successfull
                }
            }
            // Closed whether or not a row was found.
            c.close();
        }

    }


}
