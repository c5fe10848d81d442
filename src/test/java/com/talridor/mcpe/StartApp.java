package com.talridor.mcpe;

import android.view.View;

import com.talridor.mcpe.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its host: puts twenty skins into the database, as the
 * server would hold them, opens MainActivity and prints what its screen shows. Not named like a
 * test, so the test run skips it; run it with mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Skins go in before the activity opens, so its first read finds all twenty.
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (String row : Skins.rows(activity)) {
            System.out.println(row);
        }
        // Only VISIBLE counts; INVISIBLE and GONE both print false.
        boolean spinning = activity.findViewById(R.id.rotateloading).getVisibility() == View.VISIBLE;
        System.out.println("Loading spinner showing: " + spinning);
    }
}
