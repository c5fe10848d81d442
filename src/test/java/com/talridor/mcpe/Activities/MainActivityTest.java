/*
 * Runs MainActivity under Robolectric against a database that Skins.putTwenty fills with twenty
 * skins, and checks what the activity makes of them: each row's title and counts, the preview
 * drawable, the spinner, re-reading and sorting from the drawer, the pages the drawer opens,
 * developer mode's reset of the counts and the four-digit skin keys. Rows are compared as the text
 * Skins.rows returns, so counts cuts numbers back out of that text. Each test puts the twenty
 * skins in before the activity is set up, so the activity finds them when it starts.
 */
package com.talridor.mcpe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.talridor.mcpe.Configs;
import com.talridor.mcpe.R;
import com.talridor.mcpe.Skins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The count at the start of each row's download (column 1) or view (column 2) text. */
    private static List<Integer> counts(MainActivity activity, int column) {
        List<Integer> counts = new ArrayList<>();
        for (String row : Skins.rows(activity)) {
            // A row reads like "Skin 3 | 500 Downloads | 106 Views". The separator is escaped
            // because | alone means "or" in a regex. Column 1 is then "500 Downloads", and the
            // first word of it, 500, is the count.
            counts.add(Integer.parseInt(row.split(" \\| ")[column].split(" ")[0]));
        }
        return counts;
    }

    @Test
    public void startListsEverySkinWithItsCountsAndHidesTheSpinner() {
        Skins.putTwenty();
        // Skin 5 gets no views value at all, so its row must show 0, as FirebaseMVC turns a null
        // count into "0".
        FirebaseDatabase.getInstance().getReference("skinDatabase/skin0005/views").setValue(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        List<String> rows = Skins.rows(activity);
        for (int i = 0; i < 20; i++) {
            // Row i is skin i + 1 in database order, and only row 5 expects 0 views.
            String views = i == 5 ? "0" : String.valueOf(Skins.views(i));
            assertEquals("Skin " + (i + 1) + " | " + Skins.downloads(i) + " Downloads | " + views + " Views", rows.get(i));
        }
        ImageView preview = Skins.row(activity, 3).findViewById(R.id.imageView);
        // Row 3 (Skin 4) shows drawable a3, the preview for database index 3.
        assertEquals(R.drawable.a3, shadowOf(preview.getDrawable()).getCreatedFromResId());
        // The loading spinner is hidden once the rows are in.
        assertEquals(View.GONE, activity.findViewById(R.id.rotateloading).getVisibility());
    }

    @Test
    public void homeReadsTheDatabaseAgainWithoutDuplicatesAndStopsListeningOnPause() {
        Skins.putTwenty();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The count changes after start, so only a fresh read by Home can show 500.
        FirebaseDatabase.getInstance().getReference("skinDatabase/skin0002/downloads").setValue("500");

        Skins.selectDrawerItem(controller.get(), R.id.nav_home);

        // Twenty entries, not forty, means the read emptied the list before refilling it.
        assertEquals(20, controller.get().firebaseDataModel.getFirebaseMVCArrayList().size());
        assertEquals("Skin 3 | 500 Downloads | 106 Views", Skins.rows(controller.get()).get(2));

        // Home is chosen again before the change. If that left a second listener appending rows,
        // the size would pass twenty.
        Skins.selectDrawerItem(controller.get(), R.id.nav_home);
        FirebaseDatabase.getInstance().getReference("skinDatabase/skin0002/downloads").setValue("501");
        // Idle runs the work queued on the main looper, so the change reaches the list before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(20, controller.get().firebaseDataModel.getFirebaseMVCArrayList().size());
        assertEquals("Skin 3 | 501 Downloads | 106 Views", Skins.rows(controller.get()).get(2));

        // After pause, the change to 502 must not reach the list, so the row still reads 501.
        controller.pause();
        FirebaseDatabase.getInstance().getReference("skinDatabase/skin0002/downloads").setValue("502");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Skin 3 | 501 Downloads | 106 Views", Skins.rows(controller.get()).get(2));
    }

    @Test
    public void sortsPutTheHighestCountFirst() {
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Skins.selectDrawerItem(activity, R.id.nav_most_download);
        List<Integer> downloads = counts(activity, 1);
        for (int i = 1; i < 20; i++) {
            // The comparison is strict, so a tie or a wrong order fails, and the message shows the
            // whole list and the index.
            assertTrue(downloads + " at " + i, downloads.get(i - 1) > downloads.get(i));
        }
        // The download sort also shows a toast with the list size, 20.
        assertEquals("20", ShadowToast.getTextOfLatestToast());

        Skins.selectDrawerItem(activity, R.id.nav_most_view);
        List<Integer> views = counts(activity, 2);
        for (int i = 1; i < 20; i++) {
            assertTrue(views + " at " + i, views.get(i - 1) > views.get(i));
        }
    }

    @Test
    public void drawerLinksOpenTheirPagesAndExitCloses() {
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Skins.selectDrawerItem(activity, R.id.nav_moreapp);
        // More apps opens Configs.MORE_APP_LINK with a VIEW intent.
        Intent moreApps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(Configs.MORE_APP_LINK, moreApps.getDataString());
        // Rate opens the store page named by the app's package.
        Skins.selectDrawerItem(activity, R.id.nav_rateapp);
        assertEquals("https://play.google.com/store/apps/details?id=com.talridor.mcpe",
                shadowOf(activity).getNextStartedActivity().getDataString());
        Skins.selectDrawerItem(activity, R.id.nav_policy);
        assertEquals(Configs.PRIVACY_POLICY, shadowOf(activity).getNextStartedActivity().getDataString());
        Skins.selectDrawerItem(activity, R.id.nav_contact);
        // Contact opens a SENDTO intent addressed "mailto:" plus Configs.MAIL.
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + Configs.MAIL, contact.getDataString());

        Skins.selectDrawerItem(activity, R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void developerModeSetsEverySkinToOneDownloadAndOneView() {
        Skins.putTwenty();
        // DEVELOPER_MODE is a static shared by every test. The finally turns it off even if setup
        // throws, and the counts are checked after setup has already written them.
        Configs.DEVELOPER_MODE = true;
        try {
            Robolectric.setupActivity(MainActivity.class);
        } finally {
            Configs.DEVELOPER_MODE = false;
        }
        for (int i = 0; i < 20; i++) {
            // %04d pads the index to four digits, so index 5 gives skin0005.
            assertEquals("1", Skins.stored(String.format("skinDatabase/skin%04d/downloads", i)));
            assertEquals("1", Skins.stored(String.format("skinDatabase/skin%04d/views", i)));
        }
    }

    @Test
    public void skinKeysArePaddedToFourDigits() {
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Each code should get an entry with downloads "1". 7 pads to skin0007, while 1234 already
        // has four digits and stays skin1234.
        for (int code : new int[]{7, 42, 123, 1234}) {
            activity.setCreatePathRef(code);
        }
        for (String key : new String[]{"skin0007", "skin0042", "skin0123", "skin1234"}) {
            assertEquals("1", Skins.stored("skinDatabase/" + key + "/downloads"));
        }
    }
}
