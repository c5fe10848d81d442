package com.talridor.mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/** The database's skins as the server holds them, and the skin list as the screen shows it. */
public class Skins {
    /**
     * Skin 3 gives 111 % 100 = 11; 0 to 99 for skins 0 to 19.
     */
    public static int downloads(int skin) {
        return skin * 37 % 100;
    }

    /**
     * Skin 5 gives 265 % 200 = 65; 0 to 199 for skins 0 to 19.
     */
    public static int views(int skin) {
        return skin * 53 % 200;
    }

    /** Empties the database, then puts skin0000 to skin0019 in it, each with its own counts. */
    public static void putTwenty() {
        // Null at the root clears the whole tree, so skins left by an earlier run in the process
        // are gone.
        FirebaseDatabase.getInstance().getReference("/").setValue(null);
        for (int i = 0; i < 20; i++) {
            String skin = String.format("skinDatabase/skin%04d/", i);
            // Stored as strings, which stored() reads back with getValue(String.class).
            FirebaseDatabase.getInstance().getReference(skin + "downloads").setValue(String.valueOf(downloads(i)));
            FirebaseDatabase.getInstance().getReference(skin + "views").setValue(String.valueOf(views(i)));
        }
    }

    /** What the database holds at that path, read as the app reads it. */
    public static String stored(String path) {
        String[] value = new String[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Runs the posted callback, so value[0] is set before returning; it is null where nothing
        // is stored.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** Picks that item of the drawer, as a tap on it does, and lets the main thread run. */
    public static void selectDrawerItem(Activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        // Tall enough to bind every row; a row off screen has no view holder, and itemView would
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recylerview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
