/*
 * Makes a blurred, shrunken copy of the part of a bitmap that lies behind an ImageView and shows
 * it in that view, and turns any Drawable into a Bitmap. blurInto first draws the source at
 * one-eighth size, shifted by the view's position, onto a new bitmap. It then runs RenderScript's
 * intrinsic blur over that small bitmap and wraps the result in a BitmapDrawable for the view.
 * toBitmap either reuses the drawable's own bitmap or paints the drawable onto a fresh ARGB
 * bitmap.
 */
package com.tortemex.hystyle.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.tortemex.hystyle.GlobalConfig;

public class BlurUtils {
    @TargetApi(19)
    public static void blurInto(Bitmap source, ImageView destImageView) {
        // Shrinking to one eighth makes the small blur radius act like a much wider one once the
        // view scales the image back up; a 1080x1920 source gives a 135x240 bitmap.
        float scaleRatio = 0.125F;
        Bitmap blurBitmap = Bitmap.createBitmap((int) (source.getWidth() * scaleRatio),
                (int) (source.getHeight() * scaleRatio), Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBitmap);
        // The translate is applied before the scale, so the view's offset must be scaled by hand:
        // a view at left 80 shifts drawing by -10, which puts the source area under the view at
        // the bitmap's origin.
        canvas.translate(-destImageView.getLeft() * scaleRatio, -destImageView.getTop() * scaleRatio);
        canvas.scale(scaleRatio, scaleRatio);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscaled sample instead of picking single pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        float radius = 2.0F;
        RenderScript rs = RenderScript.create(GlobalConfig.getContext());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, blurBitmap);
        // The blur reads and writes the same allocation, so its result is copied back into
        // blurBitmap before the RenderScript context is destroyed.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        blur.forEach(overlayAlloc);
        overlayAlloc.copyTo(blurBitmap);
        rs.destroy();
        BitmapDrawable background = new BitmapDrawable(GlobalConfig.getContext().getResources(),
                blurBitmap);
        destImageView.setImageDrawable(background);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        } else if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888); // Single color bitmap
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the whole canvas so the drawable paints the full bitmap rather than
        // its previous bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
