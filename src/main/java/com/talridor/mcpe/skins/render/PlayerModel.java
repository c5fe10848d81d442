package com.talridor.mcpe.skins.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The player model, measured in skin pixels with y up and the feet at 0: head, body, two arms and
 * two legs, each a box textured from its area of a 64x64 skin, inside a slightly larger box for the
 * skin's outer layer. The character's right side is at negative x, so it faces +z.
 */
public class PlayerModel {
    /**
     * The arguments are corner x, y, z, then size w, h, d, then the inner area u, v, then the
     * outer area u, v, then inflate. Legs fill y 0 to 12, body and arms 12 to 24, head 24 to 32.
     */
    final Part head = new Part(-4, 24, -4, 8, 8, 8, 0, 0, 32, 0, 0.5f);
    final Part body = new Part(-4, 12, -2, 8, 12, 4, 16, 16, 16, 32, 0.25f);
    final Part rightArm = new Part(-8, 12, -2, 4, 12, 4, 40, 16, 40, 32, 0.25f);
    /**
     * The left limbs read areas from row 48 down, which a 64x32 skin lacks. SkinRender.convertSkin
     * fills them.
     */
    final Part leftArm = new Part(4, 12, -2, 4, 12, 4, 32, 48, 48, 48, 0.25f);
    final Part rightLeg = new Part(-4, 0, -2, 4, 12, 4, 0, 16, 0, 32, 0.25f);
    final Part leftLeg = new Part(0, 0, -2, 4, 12, 4, 16, 48, 0, 48, 0.25f);
    private final Part[] parts = {head, body, rightArm, leftArm, rightLeg, leftLeg};

    private boolean running;

    public void SetRunning(boolean running) {
        this.running = running;
    }

    /** Sets the limbs for that moment: while running, each arm swings against the leg on its side. */
    void animate(long timeMillis) {
        // One full swing takes 800 ms, up to 40 degrees either way. At 200 ms the sine is 1, so
        // the right arm is at 40 and the right leg at -40.
        float swing = running ? (float) Math.sin(timeMillis * 2 * Math.PI / 800) * 40 : 0;
        rightArm.angle = swing;
        leftArm.angle = -swing;
        rightLeg.angle = -swing;
        leftLeg.angle = swing;
    }

    void draw(GL10 gl) {
        for (Part part : parts) {
            // The push and pop keep one part's rotation from carrying into the next. The head and
            // body keep angle 0, so they do not turn.
            gl.glPushMatrix();
            // Limbs turn about the top of their box: the shoulder or the hip.
            gl.glTranslatef(0, part.top, 0);
            gl.glRotatef(part.angle, 1, 0, 0);
            gl.glTranslatef(0, -part.top, 0);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, part.vertices);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, part.textureCoords);
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, Part.VERTEX_COUNT);
            gl.glPopMatrix();
        }
    }

    /** One box and its outer layer, as triangles: two a face, six faces a box. */
    static class Part {
        /**
         * 2 boxes times 6 faces times 6 vertices (two triangles of three) gives 72.
         */
        static final int VERTEX_COUNT = 2 * 6 * 6;

        /**
         * These are direct buffers in native byte order, 4 bytes a float, because glVertexPointer
         * reads them outside the Java heap.
         */
        final FloatBuffer vertices = floats(VERTEX_COUNT * 3);
        final FloatBuffer textureCoords = floats(VERTEX_COUNT * 2);
        final float top;
        float angle;

        /**
         * A box from (x, y, z) that is w wide, h high and d deep, textured from the skin area at
         * (u, v), and its outer layer, inflate larger on each side, from the area at (outerU, outerV).
         */
        Part(float x, float y, float z, int w, int h, int d, int u, int v, int outerU, int outerV, float inflate) {
            top = y + h;
            addBox(x, y, z, x + w, y + h, z + d, w, h, d, u, v);
            addBox(x - inflate, y - inflate, z - inflate, x + w + inflate, y + h + inflate, z + d + inflate,
                    w, h, d, outerU, outerV);
            // The puts left both positions at the end. The GL pointers read from the position, so
            // both are rewound.
            vertices.position(0);
            textureCoords.position(0);
        }

        /**
         * A box's skin area holds, from the left, the right side, front, left side and back in its
         * lower row, and the top and bottom above the front and the left side.
         */
        private void addBox(float x0, float y0, float z0, float x1, float y1, float z1,
                            int w, int h, int d, int u, int v) {
            // Corner i has x1 where bit 0 is set, y1 where bit 1 is, and z1 where bit 2 is.
            float[][] c = new float[8][];
            for (int i = 0; i < 8; i++) {
                // For example, corner 5 has bits 0 and 2 set, so it is (x1, y0, z1).
                c[i] = new float[]{(i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1, (i & 4) == 0 ? z0 : z1};
            }
            // Each face's corners as seen from outside it: top left, top right, bottom right, bottom left.
            addFace(c[6], c[7], c[5], c[4], u + d, v + d, w, h);         // front
            addFace(c[3], c[2], c[0], c[1], u + d + w + d, v + d, w, h); // back
            addFace(c[2], c[6], c[4], c[0], u, v + d, d, h);             // right side
            addFace(c[7], c[3], c[1], c[5], u + d + w, v + d, d, h);     // left side
            addFace(c[2], c[3], c[7], c[6], u + d, v, w, d);             // top
            addFace(c[4], c[5], c[1], c[0], u + d + w, v, w, d);         // bottom
        }

        /** Two triangles with the skin area that is w by h pixels from (u, v). */
        private void addFace(float[] topLeft, float[] topRight, float[] bottomRight, float[] bottomLeft,
                             int u, int v, int w, int h) {
            // Dividing by 64 maps pixels to 0..1, so u 8 with w 8 gives 0.125 to 0.25. The texture
            // must be 64 pixels tall, or v would be read at the wrong scale.
            float left = u / 64f, right = (u + w) / 64f, upper = v / 64f, lower = (v + h) / 64f;
            // The triangles are (TL, TR, BR) and (TL, BR, BL). The six texture pairs below follow
            // the same order.
            vertices.put(topLeft).put(topRight).put(bottomRight).put(topLeft).put(bottomRight).put(bottomLeft);
            textureCoords.put(new float[]{left, upper, right, upper, right, lower, left, upper, right, lower, left, lower});
        }

        private static FloatBuffer floats(int count) {
            return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
    }
}
