/*
 * Checks the skin viewer's player model and touch handling under Robolectric: how running sets
 * each limb's angle, where each face's texture coordinates fall on the skin, and how a drag turns
 * the renderer's angles.
 */
package com.talridor.mcpe.skins.render;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.talridor.mcpe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinViewerTest {

    @Test
    public void runningSwingsEachArmAgainstItsLeg() {
        PlayerModel model = new PlayerModel();
        // The same animate(200) call runs before and after SetRunning(true), so running alone
        // accounts for the change.
        model.animate(200);
        assertEquals(0, model.rightArm.angle, 0);

        model.SetRunning(true);
        model.animate(200);
        // Each arm swings opposite to the leg on its side: the right arm goes to 40 while the
        // right leg goes to -40.
        assertEquals(40, model.rightArm.angle, 0.01);
        assertEquals(-40, model.leftArm.angle, 0.01);
        assertEquals(-40, model.rightLeg.angle, 0.01);
        assertEquals(40, model.leftLeg.angle, 0.01);
    }

    @Test
    public void eachFaceIsTexturedFromItsAreaOfTheSkin() {
        PlayerModel model = new PlayerModel();
        // The first face is the front: the head's is at (8, 8) to (16, 16), the left arm's at
        // (36, 52) to (40, 64); the head's hat front, after the 36 base corners, at (40, 8).
        assertTopLeftAndBottomRight(model.head, 0, 8, 8, 16, 16);
        assertTopLeftAndBottomRight(model.leftArm, 0, 36, 52, 40, 64);
        assertTopLeftAndBottomRight(model.head, 36, 40, 8, 48, 16);
    }

    /**
     * Each corner is stored as two floats (u then v), so offset corner*2 is its u, and offsets +4
     * and +5 are the corner two further on, taken as the face's bottom right. Pixel positions are
     * divided by 64, so the head front's (8, 8) is 0.125.
     */
    private static void assertTopLeftAndBottomRight(PlayerModel.Part part, int corner, int u0, int v0, int u1, int v1) {
        assertEquals(u0 / 64f, part.textureCoords.get(corner * 2), 0);
        assertEquals(v0 / 64f, part.textureCoords.get(corner * 2 + 1), 0);
        assertEquals(u1 / 64f, part.textureCoords.get(corner * 2 + 4), 0);
        assertEquals(v1 / 64f, part.textureCoords.get(corner * 2 + 5), 0);
    }

    @Test
    public void draggingTurnsTheModelByDensityIndependentPixels() {
        MinecraftSkinRenderer renderer = new MinecraftSkinRenderer(RuntimeEnvironment.getApplication(), R.drawable.nullchar, false);
        SkinGLSurfaceView view = new SkinGLSurfaceView(RuntimeEnvironment.getApplication(), null);
        // The move is 80 pixels right and 40 up; with the 2 passed here the asserted turns are 20
        // and -10, a quarter of each move.
        view.setRenderer(renderer, 2);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 180, 60, 0));

        // A horizontal drag changes mAngleY and a vertical one changes mAngleX.
        assertEquals(20, renderer.mAngleY, 0.01);
        assertEquals(-10, renderer.mAngleX, 0.01);
    }
}
