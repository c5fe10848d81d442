package com.talridor.mcpe.skins.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws mCharacter textured from a skin in the 64x64 layout, turned by SkinGLSurfaceView's drag.
 * It starts with the default skin until updateTexture hands it another.
 */
public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {
    public final PlayerModel mCharacter = new PlayerModel();

    /** The model's turn in degrees, about the horizontal and the vertical axis. */
    volatile float mAngleX;
    volatile float mAngleY;

    /** Clears to opaque black when true, and to transparent, showing the window behind, when false. */
    private final boolean mOpaqueBackground;
    /**
     * Holds the one texture name that glGenTextures gives in onSurfaceCreated. Every skin is
     * uploaded into it.
     */
    private final int[] mTexture = new int[1];
    /**
     * Written on the caller's thread and read on the GL thread. updateTexture writes this before
     * it raises mSkinChanged, so a GL thread that sees the flag also sees the new bitmap.
     */
    volatile Bitmap mSkin;
    /** Set when mSkin is not in the texture yet; the GL thread uploads it before the next frame. */
    private volatile boolean mSkinChanged;

    public MinecraftSkinRenderer(Context context, int defaultSkinResId, boolean opaqueBackground) {
        mSkin = BitmapFactory.decodeResource(context.getResources(), defaultSkinResId);
        mOpaqueBackground = opaqueBackground;
    }

    /**
     * Keep this order. If the flag were set first, the GL thread could clear it and upload the
     * previous bitmap.
     */
    public void updateTexture(Bitmap skin) {
        mSkin = skin;
        mSkinChanged = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0, 0, 0, mOpaqueBackground ? 1 : 0);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // Leaves out the transparent pixels of the outer layer, so they hide nothing behind them.
        gl.glEnable(GL10.GL_ALPHA_TEST);
        gl.glAlphaFunc(GL10.GL_GREATER, 0.5f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glGenTextures(1, mTexture, 0);
        // A new surface has lost the texture: upload the skin again.
        mSkinChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The cast avoids int division. For example, 1080 by 1920 gives an aspect of 0.5625, not
        // 0. Near 1 and far 100 bracket the model at z = -50.
        GLU.gluPerspective(gl, 45, (float) width / height, 1, 100);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mSkinChanged) {
            // The flag is cleared before the upload, so a skin set during the upload raises it
            // again and goes up on the next frame.
            mSkinChanged = false;
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
            // Nearest keeps the skin's pixels sharp.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mSkin, 0);
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        // The model stands 32 pixels tall: step back far enough to see all of it, turn it about its
        // middle.
        gl.glTranslatef(0, 0, -50);
        // The tilt is called before the turn, so it applies after it. Dragging up or down then
        // tilts about the screen's horizontal axis whichever way the model faces.
        gl.glRotatef(mAngleX, 1, 0, 0);
        gl.glRotatef(mAngleY, 0, 1, 0);
        gl.glTranslatef(0, -16, 0);
        // Uptime does not jump when the wall clock is changed, so the swing stays smooth.
        mCharacter.animate(SystemClock.uptimeMillis());
        mCharacter.draw(gl);
    }
}
