package com.talridor.mcpe.skins.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows the model that a MinecraftSkinRenderer draws; dragging a finger across it turns the model.
 */
public class SkinGLSurfaceView extends GLSurfaceView {
    private MinecraftSkinRenderer mRenderer;
    private float mDensity;
    private float mLastX;
    private float mLastY;

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(MinecraftSkinRenderer renderer, float density) {
        mRenderer = renderer;
        mDensity = density;
        super.setRenderer(renderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mLastX and mLastY are stored for every event. A finger going down sets the start, so the
        // first move turns only by the distance since then.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Half a degree for each density-independent pixel dragged.
            mRenderer.mAngleY += (event.getX() - mLastX) / mDensity / 2;
            mRenderer.mAngleX += (event.getY() - mLastY) / mDensity / 2;
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
