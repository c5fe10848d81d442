/*
 * Follows a skin from its row in MainActivity to SkinRenderActivity and back. A click starts the
 * render screen for a result, carrying the skin's drawable and both its indexes. That screen
 * counts a view in the database, hands the skin to its renderer and shows a banner, and pressing
 * back returns the row so the list brings it into view. Two more tests start the render screen
 * straight from a built intent. One checks that a views value the database lacks becomes 1. The
 * other swaps in a renderer that records what updateTexture receives, to see a 64x32 skin arrive
 * as 64x64 with its left limbs mirrored from the right ones.
 */
package com.talridor.mcpe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.database.FirebaseDatabase;
import com.talridor.mcpe.R;
import com.talridor.mcpe.Skins;
import com.talridor.mcpe.skins.render.MinecraftSkinRenderer;
import com.talridor.mcpe.skins.render.RendererSkin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SkinRenderActivityTest {

    @Test
    public void openingASkinCountsAViewShowsItAndReturnsItsRow() {
        Skins.putTwenty();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Skins.selectDrawerItem(main.get(), R.id.nav_most_download);
        // Sorted by downloads, row 12 holds skin 9 (33 downloads, 77 views).
        Skins.row(main.get(), 12).findViewById(R.id.imageView).performClick();

        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        // The click starts SkinRenderActivity for a result with request code 21.
        assertEquals(21, started.requestCode);
        assertEquals(SkinRenderActivity.class.getName(), started.intent.getComponent().getClassName());
        // SKIN_ID is the texture drawable b9, POS is the skin's database index 9, and POS_ORGI is
        // row 12, where it was clicked in the sorted list.
        assertEquals(R.drawable.b9, started.intent.getIntExtra("SKIN_ID", 0));
        assertEquals(9, started.intent.getIntExtra("POS", 0));
        assertEquals(12, started.intent.getIntExtra("POS_ORGI", 0));

        SkinRenderActivity render = Robolectric.buildActivity(SkinRenderActivity.class, started.intent).setup().get();
        // Opening the skin counts one view, so 77 is written back as the string "78".
        assertEquals("78", Skins.stored("skinDatabase/skin0009/views"));
        Bitmap skin = BitmapFactory.decodeResource(render.getResources(), R.drawable.b9);
        // The renderer's bitmap must have the same pixels as drawable b9.
        assertTrue(skin.sameAs(RendererSkin.of(render.mRenderer)));
        // The banner placed in frameBanner is an AppLovin MaxAdView.
        assertTrue(((FrameLayout) render.findViewById(R.id.frameBanner)).getChildAt(0) instanceof MaxAdView);

        render.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(render).getResultCode());
        // Back returns POS 12, the clicked row, not the database index 9.
        assertEquals(12, shadowOf(render).getResultIntent().getIntExtra("POS", 0));
        // receiveResult delivers the result to MainActivity, and pause and resume then let it act
        // on it.
        shadowOf(main.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(render).getResultIntent());
        main.pause().resume();
        RecyclerView list = Skins.list(main.get());
        // Laying the list out at a fixed 1080x800 gives the layout manager rows it can report as
        // visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        // Row 12 must lie in the visible range.
        assertTrue(layoutManager.findFirstVisibleItemPosition() <= 12 && 12 <= layoutManager.findLastVisibleItemPosition());
    }

    @Test
    public void aMissingViewCountStartsAtOne() {
        Skins.putTwenty();
        FirebaseDatabase.getInstance().getReference("skinDatabase/skin0003/views").setValue(null);
        Intent intent = new Intent().putExtra("SKIN_ID", R.drawable.b3).putExtra("POS", 3).putExtra("POS_ORGI", 3);
        Robolectric.buildActivity(SkinRenderActivity.class, intent).setup();
        // A views value the database lacks counts as 0, so opening the skin once writes "1".
        assertEquals("1", Skins.stored("skinDatabase/skin0003/views"));
    }

    @Test
    public void anOldSkinIsConvertedBeforeItReachesTheRenderer() {
        Skins.putTwenty();
        Intent intent = new Intent().putExtra("SKIN_ID", R.drawable.b0).putExtra("POS", 0).putExtra("POS_ORGI", 0);
        SkinRenderActivity render = Robolectric.buildActivity(SkinRenderActivity.class, intent).setup().get();
        Bitmap[] received = new Bitmap[1];
        // The replacement renderer only records its bitmap, so the test sees exactly what
        // setSkinBitmap passes on. The resource given is only its starting skin.
        render.mRenderer = new MinecraftSkinRenderer(render, R.drawable.nullchar, false) {
            @Override
            public void updateTexture(Bitmap skin) {
                received[0] = skin;
            }
        };
        // An old skin: blue, with a red left column on the right leg's front and a green right arm
        // outer side.
        Bitmap old = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        old.eraseColor(Color.BLUE);
        // Rows 20 to 31 hold the limbs' side faces, below their tops. x 4 is the first column of
        // the right leg's front (its area at 0,16, plus 4). x 40 to 43 is the right arm's outer
        // side (its area at 40,16).
        for (int y = 20; y < 32; y++) {
            old.setPixel(4, y, Color.RED);
            for (int x = 40; x < 44; x++) {
                old.setPixel(x, y, Color.GREEN);
            }
        }

        render.setSkinBitmap(old);

        Bitmap skin = received[0];
        // A height of 64 shows the conversion ran.
        assertEquals(64, skin.getHeight());
        // (8, 8) lies in the top half, which is copied unchanged.
        assertEquals(Color.BLUE, skin.getPixel(8, 8));
        // The left leg's front is the right leg's, mirrored: the red column moves to its right edge.
        assertEquals(Color.RED, skin.getPixel(23, 60));
        // mirror writes source column c to toX + 3 - c. Source x 4 (c = 0) lands at 20 + 3 = 23. x
        // 20 gets source x 7, which is blue. Row 60 is row 8 of the face that spans 52 to 63.
        assertEquals(Color.BLUE, skin.getPixel(20, 60));
        // The right arm's outer side becomes the left arm's outer side.
        assertEquals(Color.GREEN, skin.getPixel(41, 60));
        // The outer side goes to 32 + 8 = 40, so all of x 40 to 43 is green. x 33 lies in the
        // inner side at 32, copied from the arm's x 48 to 51, which stay blue.
        assertEquals(Color.BLUE, skin.getPixel(33, 60));
    }
}
