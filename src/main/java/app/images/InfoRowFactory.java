/*
 * Builds one horizontal result row in code. The row holds a bold title view, a header view that
 * gets no text, and a content view, sized from the saved font preference and added to a
 * LinearLayout with a light gray background. The caller gets the row back and adds it to its own
 * layout.
 */
package app.images;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rodolphestore.rootchecker.R;

public class InfoRowFactory {

    /**
     * rowTitle and result are shown as given. Each call creates a new set of views, so the
     * returned row has no parent yet.
     */
    public static LinearLayout buildResultRow(Context context, String rowTitle, String result ){

        TextView rowTitleTextView = new TextView(context);
        rowTitleTextView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        rowTitleTextView.setTextColor(context.getResources().getColor(R.color.checkresponseheader));
        rowTitleTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        rowTitleTextView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.autolinearpaddingleft), 0, 0, 0);
        // Width 0 with weight 5 lets the title take 5 of 11 shares of the width left after the
        // header; the content's weight of 6 takes the other 6 shares.
        rowTitleTextView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5f));
        rowTitleTextView.setTypeface(Typeface.DEFAULT_BOLD);

        // The three checks compare the font preference with "300", "200" and "100"; any other
        // stored value keeps the size from TextAppearance_Medium. getDimension returns pixels and
        // setTextSize reads its argument as sp, so a 36px dimension becomes 18sp.
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontLarge)) {
            rowTitleTextView.setTextSize(context.getResources().getDimension(R.dimen.txLarge) / 2);
        }
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)) {
            rowTitleTextView.setTextSize(context.getResources().getDimension(R.dimen.txMedium) / 2);
        }

        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)) {
            rowTitleTextView.setTextSize(context.getResources().getDimension(R.dimen.txSmall) / 2);
        }

        rowTitleTextView.setText(rowTitle);



        TextView rowHeaderTextView = new TextView(context);
        rowHeaderTextView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        rowHeaderTextView.setTextColor(context.getResources().getColor(R.color.checkresponsecontent));
        rowHeaderTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        rowHeaderTextView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.autolinearpaddingleft), 0, 0, 0);
        // This view gets no text and no weight, so it takes only its wrapped width.
        rowHeaderTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        TextView rowContentTextView = new TextView(context);
        rowContentTextView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        rowContentTextView.setTextColor(context.getResources().getColor(R.color.checkresponsecontent));
        rowContentTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        rowContentTextView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.autolinearpaddingleft), 0, 0, 0);

        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontLarge)) {
            rowContentTextView.setTextSize(context.getResources().getDimension(R.dimen.txLarge) / 2);
        }
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)) {
            rowContentTextView.setTextSize(context.getResources().getDimension(R.dimen.txMedium) / 2);
        }

        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)) {
            rowContentTextView.setTextSize(context.getResources().getDimension(R.dimen.txSmall) / 2);
        }

        rowContentTextView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 6f));

        rowContentTextView.setText(result);






        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setGravity(Gravity.TOP | Gravity.LEFT);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.autolinearpaddingleft), 0, 0);
        rowLayout.setTop(context.getResources().getDimensionPixelSize(R.dimen.linearlayoutbottom));
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rowLayout.setBottom(context.getResources().getDimensionPixelSize(R.dimen.linearlayoutbottom));


        // Each addView inserts at index 0 and pushes earlier children to the right, so the final
        // order, left to right, is title, header, content.
        rowLayout.addView(rowContentTextView, 0);
        rowLayout.addView(rowHeaderTextView, 0);

        rowLayout.addView(rowTitleTextView, 0);
        // A fixed light gray of 240, 244, 242, independent of the theme color preferences.
        rowLayout.setBackgroundColor(Color.rgb(240, 244, 242));



        return rowLayout;


    }

}
