package com.renteren.naatcollection.models;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renteren.naatcollection.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Adapter for audio rows: five built-in titles followed by caller-supplied file names.
 */
public class AudioRecycleViewAdapter extends RecyclerView.Adapter<AudioRecycleViewAdapter.ViewHolder> {

    private int audiolayout;
    Context context;
    private List<String> values = Arrays.asList("Allah Madad", "Drodh Shareef",
            "Na Koi Ap Sa", "Rahmat Ka Bada Chaya", "Subah Madinah");
    String[] files;
    String[] urls;
    int no;

    public AudioRecycleViewAdapter(int layoutId, Context context, String[] files, int no)
            throws IOException, JSONException {
        super();

        this.audiolayout = layoutId;
        this.context = context;
        this.files = files;
        // urls is assigned to itself here, so it stays null.
        this.urls = urls;
        this.no = no;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        public RelativeLayout myBackground;
        public View layout;
        public TextView txtHeader;

        public ViewHolder(View itemView) {
            super(itemView);

            this.layout = itemView;
            // Rows bind only txtHeader; myBackground is never set and stays null.
            txtHeader = itemView.findViewById(R.id.audio_subtitle);

        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AudioRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_row_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (position < 5) {
            holder.txtHeader.setText(values.get(position));
        } else if (position > 4 && no > 0) {
            List<String> filelist = Arrays.asList(files);
            for (int i = 0; i < no; i++) {
                holder.txtHeader.setText(filelist.get(position - 5));
            }

        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The list is the five fixed titles first, then no entries from files; no must not exceed
        // files.length or binding a late row reads past the array.
        return values.size() + no;
    }
}
