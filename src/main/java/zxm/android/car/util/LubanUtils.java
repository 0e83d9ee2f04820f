/*
 * Compresses images on one background thread and hands the results back on the main thread. Both
 * launch overloads read the cache directory up front, run compress on the shared single-thread
 * executor, and post the callback through a main-looper Handler, so jobs from all callers run one
 * after another in submission order. compress downsamples by powers of two and re-encodes as JPEG
 * into the cache directory.
 */
package zxm.android.car.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩: 长边缩到1280以内, JPEG质量80, 小于100K的图片不压缩. 压缩在后台线程进行, 结果回到主线程.
 */
public class LubanUtils {
    /**
     * The sole instance; the private constructor keeps the executor and handler shared by every
     * caller.
     */
    public static final LubanUtils install = new LubanUtils();

    private static final int MAX_SIDE = 1280;
    private static final long IGNORE_SIZE = 100 * 1024;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LubanUtils() {
    }

    public interface OnePicture {
        /**
         * @param file 压缩后的文件, 失败时为null
         */
        void callbackFile(File file);
    }

    public interface ManyhPicture {
        /**
         * @param files 压缩成功的文件, 顺序同入参
         */
        void callbackFile(List<File> files);
    }

    public void launch(String path, Context context, OnePicture callback) {
        final File dir = context.getCacheDir();
        executor.execute(() -> {
            File file = compress(path, dir);
            mainHandler.post(() -> callback.callbackFile(file));
        });
    }

    public void launch(List<String> paths, Context context, ManyhPicture callback) {
        final File dir = context.getCacheDir();
        // Copying the list keeps later changes by the caller out of the running job.
        final List<String> copy = new ArrayList<>(paths);
        executor.execute(() -> {
            List<File> files = new ArrayList<>();
            for (String path : copy) {
                File file = compress(path, dir);
                // Failed paths are skipped, so the result can be shorter than the input.
                if (file != null) files.add(file);
            }
            mainHandler.post(() -> callback.callbackFile(files));
        });
    }

    private static File compress(String path, File dir) {
        if (path == null) return null;
        File src = new File(path);
        if (!src.exists()) return null;
        // Files at or under 100 KB are returned as they are, so the callback may receive the
        // source file itself.
        if (src.length() <= IGNORE_SIZE) return src;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            // The sample size doubles until the long side fits, e.g. 5000 px gives 2500 and then
            // 1250, so sample is 4; if the bounds decode fails, the sizes are -1 and sample stays
            // 1.
            int sample = 1;
            while (longSide / sample > MAX_SIDE) sample *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A file BitmapFactory cannot decode is handed back unchanged.
            if (bitmap == null) return src;
            // The name combines the current time with the hash of the source name, so sources
            // compressed in the same millisecond still get distinct names unless their names hash
            // alike.
            File out = new File(dir, "luban_" + System.currentTimeMillis() + "_" + src.getName().hashCode() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            bitmap.recycle();
            return out;
        } catch (Exception e) {
            // Any failure, including writing the output, yields null for that path.
            LogUtil.e("LubanUtils", e);
            return null;
        }
    }
}
