/*
 * Picasso transformation that cuts a bitmap down to its centred square and paints that square as a
 * circle on a transparent ARGB_8888 bitmap.
 */
package com.torlara.superpontos.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops a photo to a circle, from the centre of its shorter side.
 */
public class RoundedTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For example, a 400x300 source gives size 300, an x offset of (400-300)/2 = 50 and a y
        // offset of 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        // createBitmap can hand back the source itself when nothing is cut away, and recycling it
        // then would leave the shader with a recycled bitmap.
        if (squared != source) source.recycle();

        Bitmap rounded = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(rounded).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        squared.recycle();
        return rounded;
    }

    @Override
    public String key() {
        // The same key for every instance, since the output depends on no setting.
        return "rounded";
    }
}
