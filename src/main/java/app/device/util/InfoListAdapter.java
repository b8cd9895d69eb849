/*
 * Binds each "Title:Value" string to one row, putting the text before the colon in the title
 * TextView and the rest in the value TextView; the row layout is whatever the caller passes in.
 */
package app.device.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rodolphestore.rootchecker.R;

import java.util.List;

/**
 * Shows "Title:Value" lines as title and value in rows of the given layout (R.id.infoTitle,
 * R.id.infoValue).
 */
public class InfoListAdapter extends ArrayAdapter<String> {

    /**
     * Kept so getView can inflate the same layout the superclass was given.
     */
    private final int rowLayout;

    public InfoListAdapter(Context context, int rowLayout, List<String> lines) {
        super(context, rowLayout, lines);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its two texts are overwritten; inflating with
        // attach false gives the row the parent's layout params without adding it, as the ListView
        // adds it itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        String[] parts = TextUtils.splitColon(getItem(position));
        ((TextView) row.findViewById(R.id.infoTitle)).setText(parts[0]);
        ((TextView) row.findViewById(R.id.infoValue)).setText(parts[1]);
        return row;
    }
}
