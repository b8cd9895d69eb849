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
 * Shows "Title:Value" lines in rows of the given layout, which must hold the TextViews
 * R.id.infoTitle and R.id.infoValue.
 */
public class InfoListAdapter extends ArrayAdapter<String> {

    private final int rowLayout;
    private final LayoutInflater inflater;

    public InfoListAdapter(Context context, int rowLayout, List<String> lines) {
        super(context, rowLayout, lines);
        this.rowLayout = rowLayout;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The title is the text before the first colon and the value the rest; a line without a
     * colon becomes the title with an empty value.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(rowLayout, parent, false);
        }

        String line = getItem(position);
        if (line == null) {
            line = "";
        }
        String title = line;
        String value = "";
        String[] parts = TextUtils.splitColon(line);
        if (parts.length > 0 && parts[0] != null) {
            title = parts[0];
            StringBuilder rest = new StringBuilder();
            for (int i = 1; i < parts.length; i++) {
                if (i > 1) {
                    rest.append(":");
                }
                rest.append(parts[i]);
            }
            value = rest.toString();
        }

        TextView titleView = row.findViewById(R.id.infoTitle);
        TextView valueView = row.findViewById(R.id.infoValue);
        if (titleView != null) {
            titleView.setText(title.trim());
        }
        if (valueView != null) {
            valueView.setText(value.trim());
        }
        return row;
    }

}
