package com.talridor.mcpe.skins.render;

import android.graphics.Bitmap;

/** Lets the tests of other packages see the skin that a renderer draws next. */
public class RendererSkin {
    /**
     * Shares the renderer's package, so it can read mSkin.
     */
    public static Bitmap of(MinecraftSkinRenderer renderer) {
        return renderer.mSkin;
    }
}
