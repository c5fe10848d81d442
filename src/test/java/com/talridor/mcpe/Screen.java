package com.talridor.mcpe;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Reads the skin list off the screen, for the start and the tests. */
public class Screen {
    /** Each row's title, download and view texts, in the order the list shows them. */
    public static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            View row = row(activity, i);
            rows.add(text(row, R.id.tvTitle) + " | " + text(row, R.id.tvDownload) + " | " + text(row, R.id.tvView));
        }
        return rows;
    }

    /** The row at that position, after laying the list out tall enough to show every row. */
    public static View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recylerview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
