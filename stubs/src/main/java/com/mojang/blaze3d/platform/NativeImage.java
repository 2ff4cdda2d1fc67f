// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

// Pixels are ARGB ints, row by row.
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * The clear flag is ignored here because a Java array always starts zeroed, whereas Minecraft
     * zero-fills the native memory only when clear is true.
     */
    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not an image");
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels()[index(x, y)];
    }

    public void setPixel(int x, int y, int argb) {
        pixels()[index(x, y)] = argb;
    }

    public void copyRect(NativeImage target, int srcX, int srcY, int dstX, int dstY, int width, int height,
                         boolean flipX, boolean flipY) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int tx = flipX ? width - 1 - x : x;
                int ty = flipY ? height - 1 - y : y;
                target.setPixel(dstX + tx, dstY + ty, getPixel(srcX + x, srcY + y));
            }
        }
    }

    @Override
    public void close() {
        pixels = null;
    }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is closed");
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height);
        }
        return y * width + x;
    }
}
