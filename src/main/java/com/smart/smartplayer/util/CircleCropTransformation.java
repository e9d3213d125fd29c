/*
 * Crops a Glide-loaded bitmap to its centered square and paints that square as an anti-aliased
 * circle onto an ARGB_8888 bitmap of the same size, reusing a pooled bitmap when Glide has one.
 */
package com.smart.smartplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图像转换
 */
public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // The requested output size is not used; the result is always a square whose side is the
        // source's shorter edge.
        return CircleCropTransformation.makeCircle(pool, bitmap);
    }

    private static Bitmap makeCircle(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            // The side is the shorter edge, so a 300x200 source gives size 200, x 50 and y 0,
            // cutting out the middle.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int x = (bitmap.getWidth() - size) / 2;
            int y = (bitmap.getHeight() - size) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(bitmap, x, y, size, size);
            // A null from the pool means no free bitmap of this size and config, so a new one is
            // allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // r serves as both center coordinate and radius, so the circle touches all four edges
            // of the square.
            float r = (float) size / 2.0F;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }
    }

    @Override
    public String getId() {
        // Glide uses this id for caching, and the transform has no parameters, so the class name
        // is enough.
        return this.getClass().getName();
    }
}
