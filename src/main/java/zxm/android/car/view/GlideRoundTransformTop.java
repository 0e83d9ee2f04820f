/*
 * Glide bitmap transformation that center-crops an image to the target size, then redraws it with
 * only the top corners rounded. The radius is converted from dp to pixels once in the constructor.
 * The same radius is written into the disk cache key, so results with different rounding are
 * cached separately.
 */
package zxm.android.car.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 图片圆角（上部圆角）：自定义Glide的圆角形状
 */

public class GlideRoundTransformTop extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransformTop() {
        this(4);
    }

    public GlideRoundTransformTop(int dp) {
        // Uses the system display density, so 4 dp at density 3.0 gives 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one is available, and creates one
        // otherwise; ARGB_8888 keeps an alpha channel for the cut corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source pixels into whatever shape is drawn, so both the
        // rounded and the plain rectangle show the image rather than a flat colour.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 从y=100起画直角矩形，覆盖下部的圆角
        RectF rectF1 = new RectF(0f, 100f,source.getWidth(), source.getHeight());
        canvas.drawRect(rectF1, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
    }
}
