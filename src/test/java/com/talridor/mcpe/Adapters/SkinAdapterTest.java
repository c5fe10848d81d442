/*
 * Checks the adapter's download button in MainActivity's list. With storage permission granted, a
 * click adds one to the database count, saves the skin's texture as Skin5.PNG in "MCPE Skins" on
 * external storage, and shows a toast. Without permission, Dexter's request activity starts, and a
 * denial saves nothing, leaves the count alone and says why. A third test calls SaveSkinToPhone1
 * where a folder blocks the file, to check the failure toast. The last creates two holders before
 * binding the first, to check a holder shows the row it was bound to.
 */
package com.talridor.mcpe.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.talridor.mcpe.Activities.MainActivity;
import com.talridor.mcpe.R;
import com.talridor.mcpe.Skins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SkinAdapterTest {
    private static File saved() {
        // The file expected from row 5's download.
        return new File(Environment.getExternalStorageDirectory(), "MCPE Skins/Skin5.PNG");
    }

    @Test
    public void downloadCountsTheDownloadAndSavesTheSkin() {
        // Granting both storage permissions first lets the click save without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Skins.row(activity, 5).findViewById(R.id.btnDownload).performClick();
        // Idle runs the saving and counting queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Skin 5's downloads go from 85 to 86.
        assertEquals("86", Skins.stored("skinDatabase/skin0005/downloads"));
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.b5)
                .sameAs(BitmapFactory.decodeFile(saved().getPath())));
        assertEquals("Skin saved", ShadowToast.getTextOfLatestToast());
        // Home reads the database again, so row 5 (Skin 6) shows the new count.
        Skins.selectDrawerItem(activity, R.id.nav_home);
        assertEquals("Skin 6 | 86 Downloads | 65 Views", Skins.rows(activity).get(5));
    }

    @Test
    public void downloadWithoutStoragePermissionAsksForItAndSavesNothingWhenDenied() {
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Skins.row(activity, 5).findViewById(R.id.btnDownload).performClick();

        // The request is made through an activity that Dexter starts from the application context.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), asked.getComponent().getClassName());
        assertFalse(saved().exists());

        DexterActivity dialog = Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
        // Answering Dexter's last request with DENIED plays out the user's refusal.
        dialog.onRequestPermissionsResult(shadowOf(dialog).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(saved().exists());
        // A refused download is not counted, so the value stays "85".
        assertEquals("85", Skins.stored("skinDatabase/skin0005/downloads"));
        assertEquals("Storage permission is needed to save the skin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWhereTheFileCannotBeOpenedSaysSoAndDoesNotCrash() {
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Skins.row(activity, 5);
        // A folder stands where the file would go, so it can't be opened for writing.
        assertTrue(saved().mkdirs());

        ((SkinAdapter) Skins.list(activity).getAdapter()).SaveSkinToPhone1(5);
        shadowOf(Looper.getMainLooper()).idle();

        // The failure shows a toast instead of throwing.
        assertEquals("The skin could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHolderBoundAfterAnotherWasCreatedShowsItsOwnRow() {
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = Skins.list(activity);
        SkinAdapter adapter = (SkinAdapter) list.getAdapter();

        // A second holder is created before the first is bound. Binding must write into the holder
        // passed in, not the latest one created, so the first holder shows "Skin 1".
        SkinAdapter.HolidayHolder first = adapter.createViewHolder(list, 0);
        adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(first, 0);

        assertEquals("Skin 1", ((TextView) first.itemView.findViewById(R.id.tvTitle)).getText().toString());
    }
}
