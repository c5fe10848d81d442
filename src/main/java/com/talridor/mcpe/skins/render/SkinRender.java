package com.talridor.mcpe.skins.render;

import android.graphics.Bitmap;

/**
 * Reads skins in the old 64x32 layout, which has no areas of its own for the left arm and the left
 * leg, into the 64x64 layout that the renderer draws.
 */
public class SkinRender {
    public static boolean isOldSkin(Bitmap skin) {
        return skin.getWidth() == 64 && skin.getHeight() == 32;
    }

    /**
     * Keeps the old skin in the top half and fills the left arm and left leg with mirrored copies of
     * the right ones, face by face, so that the outer side of a right limb is the outer side of the
     * left one.
     */
    public static Bitmap convertSkin(Bitmap oldSkin) {
        // A new ARGB_8888 bitmap starts transparent. The lower-half areas that nothing copies into
        // stay transparent, and the alpha test drops them.
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[64 * 32];
        oldSkin.getPixels(pixels, 0, 64, 0, 0, 64, 32);
        skin.setPixels(pixels, 0, 64, 0, 0, 64, 32);
        // The right leg at (0, 16) goes to the left leg at (16, 48), and the right arm at (40, 16)
        // to the left arm at (32, 48). These are the areas PlayerModel reads.
        mirrorLimb(skin, 0, 16, 16, 48);
        mirrorLimb(skin, 40, 16, 32, 48);
        return skin;
    }

    /** Copies the limb whose area starts at (u, v) to the area at (toU, toV), mirrored. */
    private static void mirrorLimb(Bitmap skin, int u, int v, int toU, int toV) {
        mirror(skin, u + 4, v, 4, 4, toU + 4, toV);            // top
        mirror(skin, u + 8, v, 4, 4, toU + 8, toV);            // bottom
        // Outer and inner sides trade places. A right limb has its outer side leftmost at u, and
        // the left limb has it at toU + 8.
        mirror(skin, u, v + 4, 4, 12, toU + 8, toV + 4);       // outer side
        mirror(skin, u + 4, v + 4, 4, 12, toU + 4, toV + 4);   // front
        mirror(skin, u + 8, v + 4, 4, 12, toU, toV + 4);       // inner side
        mirror(skin, u + 12, v + 4, 4, 12, toU + 12, toV + 4); // back
    }

    private static void mirror(Bitmap skin, int x, int y, int width, int height, int toX, int toY) {
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // Column c lands at width - 1 - c, so for width 4, column 0 goes to 3 and 3 to 0.
                // Sources lie above row 32 and targets from row 48, so no pixel is read after
                // being written.
                skin.setPixel(toX + width - 1 - column, toY + row, skin.getPixel(x + column, y + row));
            }
        }
    }
}
