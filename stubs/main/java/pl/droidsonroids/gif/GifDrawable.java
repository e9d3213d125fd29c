// Stand-in for android-gif-drawable's GifDrawable, whose decoder is a native library that can't
// load on a JVM: a drawable that decodes nothing and draws nothing.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawable extends Drawable implements Animatable {
    private boolean running;

    /**
     * None of these constructors reads its source, so none throws; the library's throw an
     * IOException when the GIF can't be opened or decoded.
     */
    public GifDrawable(Resources res, int id) throws IOException {
    }

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
    }

    public GifDrawable(String filePath) throws IOException {
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setSpeed(float factor) {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
