/*
 * Shows a list of audio titles in a RecyclerView, plays titles that are already downloaded and
 * downloads missing ones into the app's external files directory. When the view is created, the
 * list comes from SharedPreferences, where FILENAMES holds the names and NO_OF_FILES their count.
 * The JSONParse task refreshes the list: it fetches a JSON array of audio URLs, derives names from
 * them, saves both back to preferences and installs a new adapter. A row click requests an
 * interstitial ad. It then starts MpPlayerforPath directly for the first five rows. For later rows
 * it plays a matching .mp3 from the download folder, or asks for confirmation and enqueues a
 * DownloadManager download. The "downloading" preference holds the title in flight, and
 * AudioReceiver clears it when the download ends.
 */
package com.renteren.naatcollection;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.greysonparrelli.permiso.Permiso;
import com.renteren.naatcollection.models.AudioRecycleViewAdapter;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AudioFragment extends Fragment {
    private RecyclerView.LayoutManager mLayoutManager;
    private AudioRecycleViewAdapter mAdapter;
    private static final String ARG_USER = "userLoggedIn";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private DownloadManager dm;
    private long enqueue;
    FloatingActionButton button;
    Context context;
    /**
     * Audio names for the list, loaded from the FILENAMES preference; null when NO_OF_FILES is 0.
     */
    String[] titles;
    /**
     * Names of the files found in the download folder at the last click on a row from position 5
     * on.
     */
    String[] downloadedfiles;
    /**
     * Subtitle of the clicked row; the click handler sets it and DownloadAudioFile and its OK
     * handler read it later, so the OK handler uses whatever value it holds when pressed.
     */
    String selectedTitle;
    int menuId;
    View view;
    /**
     * Replaced by saveArray, saveFileArray and loadFileArray with fresh editors, so it is not
     * always the editor made in onCreate.
     */
    SharedPreferences.Editor spEditor;
    SharedPreferences preferences;
    final String welcomeScreenShownPref = "welcomeScreenShown";
    AdView adView;
    InterstitialAd interstitialAd;
    public static String TAG = "myaPP";


    /**
     * Fetches the file list when no data is loaded yet, otherwise reloads it
     * from SharedPreferences.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which takes the reload branch like any value other than
            // 0.
            int dataLoaded = intent.getIntExtra("isDataLoaded", -1);
            if (dataLoaded == 0) {
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting on the default serial executor.
                new JSONParse().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                try {
                    titles=loadFileArray();
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    RelativeLayout r_layout;
    RecyclerView mRecyclerView;
    ProgressWheel progressWheel;
    TextView empty_view;
    TextView txtHeader;

    /**
     * menuId starts as the audio drawer item; onCreate overwrites it when newInstance supplied
     * arguments.
     */
    public AudioFragment() throws JSONException {
        menuId = R.id.nav_audios;
    }

    /**
     * The id travels in the fragment arguments rather than a field, and onCreate reads it back
     * from there.
     */
    public static AudioFragment newInstance(int menuId) throws JSONException {
        AudioFragment fragment = new AudioFragment();
        Bundle args = new Bundle();

        args.putInt("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuId = getArguments().getInt("menuId");
        }
       // loadFileArray reads through this preferences field, so it must be set before any list
       // loading.
       preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        spEditor = preferences.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_videoslist_list, container, false);
//ADS
        AudienceNetworkAds.initialize(getActivity());
// Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(getActivity(), "INTERSTITIAL_PLACEMENT_ID");
        // showFBbanner looks up the banner container in the freshly inflated view, so it can run
        // before the ButterKnife bind.
        showFBbanner(view);
//ADS End
        ButterKnife.bind(this,view);
        txtHeader = view.findViewById(R.id.audio_subtitle);
        // The assignment inside the call also sets the context field, which isNetworkConnected,
        // saveArray, saveFileArray and the click handler read; they need onCreateView to have run
        // first.
        preferences = PreferenceManager.getDefaultSharedPreferences(context = inflater.getContext());

        // button, mRecyclerView, progressWheel and r_layout are filled in by ButterKnife.bind
        // above, so their uses must come after that call.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });

        Permiso.getInstance().setActivity(getActivity());
        // Requests storage read and write; a denial only shows a Snackbar, and no other code in
        // this class checks the result.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.areAllPermissionsGranted()) {

                } else {
                    Snackbar.make(r_layout, "Permission Denied",
                            Snackbar.LENGTH_LONG).show();
                }
            }
            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {

                // Shown when a rationale is requested; the callback passed in lets the permission
                // request continue after the dialog.
                Permiso.getInstance().showRationaleInDialog("Read & Write Audio", "Permission is Needed for Audio Downloading", null, callback);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // saveFileArray writes NO_OF_FILES; 0 means no list has been saved, so the adapter gets
        // null titles and a count of 0 until a fetch saves one.
        int no = preferences.getInt("NO_OF_FILES", 0);
        if (no > 0) {

            titles = new String[no];

                try {
                    titles = loadFileArray();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        } else {
            titles = null;
        }
        // Kept hidden here; JSONParse shows it only while it fetches.
        progressWheel.setVisibility(View.GONE);


        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        try {
            // The adapter constructor declares IOException and JSONException; if either is thrown,
            // this call attaches no adapter.
            mAdapter = new AudioRecycleViewAdapter(R.layout.audio_row_layout,view.getContext(), titles, no);
            mRecyclerView.setAdapter(mAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, final View v) {

                // Rows 0 to 4 open the player at once with their position and TAG "raw". Rows from
                // 5 on are looked up by subtitle: a click at position 7 with subtitle Foo searches
                // the download folder for Foo.mp3.
                if (position < 5) {
                    // The listener is set again on every click and shows the ad from onAdLoaded;
                    // loading runs asynchronously, so the startActivity below does not wait for
                    // the ad.
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e(TAG, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Log.e(TAG, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                            // Show the ad
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d(TAG, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d(TAG, "Interstitial ad impression logged!");
                        }
                    });
                    interstitialAd.loadAd();

                    // PLAYER=ACTIVE is the value AudioReceiver checks before it decides whether to
                    // open the player itself after a download.
                    spEditor.putString("PLAYER", "ACTIVE");
                    spEditor.commit();
                    Intent intent = new Intent(getContext(), MpPlayerforPath.class);
                    intent.putExtra("position", position);
                    intent.putExtra("TAG", "raw");
                    startActivity(intent);

                } else {
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e(TAG, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Log.e(TAG, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                            // Show the ad
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d(TAG, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d(TAG, "Interstitial ad impression logged!");
                        }
                    });
                    interstitialAd.loadAd();
                    // The subtitle text of the clicked row is the title; it must equal the saved
                    // file name without .mp3 for the row to count as downloaded.
                    TextView txt = v.findViewById(R.id.audio_subtitle);

                    selectedTitle = txt.getText().toString();
                    // This is the folder DownloadData writes to: naat_collection inside the
                    // Downloads subfolder of the app's external files directory.
                    String path = String.valueOf(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS
                            + File.separator + "naat_collection" + File.separator));
                    Log.d("Files", "Path: " + path);
                    File directory = new File(path);
                    File[] files = directory.listFiles();
                    Log.d("Files", "Size: " + files.length);
                    downloadedfiles = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        Log.d("Files", "FileName:" + files[i].getName());
                        downloadedfiles[i] = files[i].getName();
                        Log.d("downloaded", "FileName:" + downloadedfiles[i]);
                    }
                    // The lookup uses List.contains, so only an exact, case-sensitive match of
                    // title + ".mp3" counts as downloaded.
                    if (Arrays.asList(downloadedfiles).contains(selectedTitle + ".mp3")) {
                        spEditor.putString("PLAYER", "ACTIVE");
                        spEditor.commit();
                        Intent intent = new Intent(getContext(), MpPlayerforPath.class);
                        // A File's string form drops any trailing separator, hence the added slash
                        // before the file name.
                        intent.putExtra("path", path + "/" + selectedTitle + ".mp3");
                        intent.putExtra("title", selectedTitle);
                        // Index of the file within the downloadedfiles listing, sent as "no"
                        // together with TAG "DA".
                        int no=Arrays.asList(downloadedfiles).indexOf(selectedTitle + ".mp3");
                        intent.putExtra("no",no);
                        intent.putExtra("TAG", "DA");
                        startActivity(intent);

                    } else {
                        // When offline, only the alert is shown and nothing is enqueued.
                        if (!isNetworkConnected()) {

                            new AlertDialog.Builder(getContext())
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle("Internet Error")
                                    .setMessage("Your device is not connected to Internet.\nPlease Connect to Internet to download the file...")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                        else if(preferences.getString("downloading","") .equals(selectedTitle)){
                            // The "downloading" key holds the title being fetched;
                            // DownloadAudioFile sets it and AudioReceiver clears it. A second
                            // click on that title only shows this toast and enqueues nothing.
                            Toast.makeText(context,"Downloading", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            DownloadAudioFile();
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Only the OK button enqueues the download and records the title; dismissing the dialog any
     * other way changes nothing.
     */
    private void DownloadAudioFile() {
String message="Do you want to download ."+"\n"+ selectedTitle;
        new AlertDialog.Builder(getContext())
                .setIcon(android.R.drawable.arrow_down_float)
                .setTitle("Download")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The remote file name is the title plus .mp3, the inverse of how
                        // JSONParse derives titles by dropping the URL path and extension.
                        Uri uri = Uri.parse("http://www.naat-host.example/mobile-apps/naatain/audios/"+selectedTitle+".mp3");
                        DownloadData(uri, view,selectedTitle);
                        Snackbar.make(r_layout, "   Downloading... ",
                                Snackbar.LENGTH_LONG).show();
                        // Written only after the enqueue, so the click handler's duplicate check
                        // applies from then on.
                        spEditor.putString("downloading",selectedTitle);
                        spEditor.commit();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    //SAVE AUDIO FILE URLS
    public boolean saveArray(String[] array) {
        // Takes an editor through the context field, which onCreateView sets, and replaces the
        // shared spEditor with it.
        spEditor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        StringBuilder sb = new StringBuilder();
        JSONArray jArray = new JSONArray();
        for (int i = 0; i < array.length; i++) {
            jArray.put(array[i]);
            sb.append(array[i]).append(",");
        }
        // The array is stored as JSON text under URLS_ARRAY; the comma-joined StringBuilder only
        // feeds the log. The method returns commit's success flag.
        spEditor.putString("URLS_ARRAY", jArray.toString());
        Log.e("arararara", sb.toString());
        spEditor.putBoolean(welcomeScreenShownPref, true);
        return spEditor.commit();
    }


    //SAVE AUDIO FILE NAMES
    public boolean saveFileArray(String[] array) {
        spEditor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        StringBuilder sb = new StringBuilder();
        JSONArray jArray = new JSONArray();
        for (int i = 0; i < array.length; i++) {
            jArray.put(array[i]);
            sb.append(array[i]).append(",");
        }
        // FILENAMES and NO_OF_FILES are committed together, so the count read in onCreateView
        // matches the list. For example, three names store ["a","b","c"] and 3.
        spEditor.putString("FILENAMES", jArray.toString());
        spEditor.putInt("NO_OF_FILES", array.length);
        Log.e("filonaaa", sb.toString());
        spEditor.putBoolean(welcomeScreenShownPref, true);
        return spEditor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes menuId through Main2Activity's static fields and marks that item in its
        // navigationView on every resume.
        Main2Activity.idDrawerSelected=menuId;
        Main2Activity.navigationView.setCheckedItem(Main2Activity.idDrawerSelected);


    }
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null means there is no active network, which counts as offline.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    /**
     * The request title is the audio title; AudioReceiver reads it back from COLUMN_TITLE when the
     * download completes.
     */
    private String DownloadData(Uri uri, View v, String title) {
        dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setDescription("Downloading the " + title + " audio file");
        // Saves the file as naat_collection/<title>.mp3 under the app's external Downloads
        // directory, the same folder the click handler lists.
        request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, File.separator + "naat_collection" + File.separator + title + ".mp3");
        dm.enqueue(request);
        return " DIRECTORY_DOWNLOADS, File.separator + \"naat_collection\" + File.separator" + title + ".mp3";
    }


    // gets AUDIO FILE names array present in SharedPreferences
    public String[] loadFileArray() throws JSONException {
        spEditor = preferences.edit();
        // FILENAMES is the JSON text written by saveFileArray; when the key is absent the method
        // returns null.
        String urls = preferences.getString("FILENAMES", null);
        if (urls != null) {
            JSONArray a = new JSONArray(urls);
            List<String> urlsList = new ArrayList<String>();
            String names[] = new String[a.length()];
            for (int i = 0; i < a.length(); i++) {
                // optString gives "" for an absent entry and turns values that are not strings
                // into text.
                names[i] = a.optString(i);
                urlsList.add(a.optString(i));


                Log.e("AudioFragment", urlsList.get(i).toString());
            }
            return names;
        }
        spEditor.commit();
        return null;
    }
    /**
     * Creates a 50dp-high banner, adds it to banner_container inside v and starts loading it; v
     * must be the inflated fragment layout.
     */
    public void showFBbanner(View v){
//ADView
        adView = new AdView(getActivity(), "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = v.findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();

    }
    /**
     * Register the connectivity broadcast.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Registered on the application context for the custom action; onStop must unregister it
        // on that same context, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        getActivity().getApplicationContext().registerReceiver(receiver, new IntentFilter(
                "com.example.NetworkConnectivity"));

    }

    /**
     * Unregister the broadcast.
     */
    @Override
    public void onStop() {
        super.onStop();
        getActivity().getApplicationContext().unregisterReceiver(receiver);
    }

    /**
     * doInBackground fetches and saves the list on a worker thread; onPreExecute and onPostExecute
     * toggle the wheel and set the adapter on the main thread.
     */
    private class JSONParse extends AsyncTask<Object, Object, String[]> {


        @Override
        protected void onPreExecute() {
            progressWheel.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        protected String[] doInBackground(Object... args) {
            JSONArray jsonAudios= null;

            try {
                URL url = new URL("http://www.naat-host.example/mobile-apps/naatain/webservice.php");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();

                String line;
                // Lines are joined without separators, which JSON parsing does not need.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // Expects a top-level JSON array of URL strings; after an IO or parse failure
                // jsonAudios stays null and the task returns null.
                jsonAudios = new JSONArray(sb.toString());

                urlConnection.disconnect();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

            // An empty array is handled like a failure and returns null.
            if(jsonAudios != null && jsonAudios.length()>0){
                String[] audioUrls= new String[jsonAudios.length()];
                String[] audioNames= new String[jsonAudios.length()];
                for (int i = 0; i < jsonAudios.length(); i++) {
                    String url = null;

                    try {
                        url = jsonAudios.getString(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Keeps the last path segment and drops its extension: a URL ending in
                    // /audios/My Naat.mp3 gives fName "My Naat.mp3" and file_name "My Naat".
                    String fName = url.substring(url.lastIndexOf('/') + 1);
                    String file_name = fName.substring(0, fName.lastIndexOf('.'));
                    audioNames[i]=file_name;
                    audioUrls[i]=url;
                    Log.e("json", i + "=" + url);
                    Log.e("array", file_name);
                    // Both arrays are saved on each pass; after the last pass the preferences hold
                    // the complete lists, with NO_OF_FILES equal to the array length.
                    saveArray(audioUrls);
                    saveFileArray(audioNames);
                }
                return audioNames;
            }else {
                return null;
            }

        }

        protected void onPostExecute(String [] result){
            progressWheel.setVisibility(View.GONE);
            try {
                // A null or empty result means the fetch failed or returned nothing, and only the
                // toast is shown.
                if(result != null && result.length>0) {
                    // specify an adapter
                    mAdapter = new AudioRecycleViewAdapter(R.layout.audio_row_layout, getContext(), result, result.length);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    Toast.makeText(getContext(),"Weak Network Connection",Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mRecyclerView.setAdapter(mAdapter);
            super.onPostExecute(result);
        }
    }
}
