package com.talridor.mcpe.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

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
        return new File(Environment.getExternalStorageDirectory(), "MCPE Skins/Skin5.PNG");
    }

    @Test
    public void downloadCountsTheDownloadAndSavesTheSkin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Skins.row(activity, 5).findViewById(R.id.btnDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("86", Skins.stored("skinDatabase/skin0005/downloads"));
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.b5)
                .sameAs(BitmapFactory.decodeFile(saved().getPath())));
        assertEquals("Skin saved", ShadowToast.getTextOfLatestToast());
        Skins.selectDrawerItem(activity, R.id.nav_home);
        assertEquals("Skin 6 | 86 Downloads | 65 Views", Skins.rows(activity).get(5));
    }

    @Test
    public void downloadWithoutStoragePermissionAsksForIt() {
        Skins.putTwenty();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Skins.row(activity, 5).findViewById(R.id.btnDownload).performClick();

        assertEquals(DexterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(saved().exists());
    }
}
