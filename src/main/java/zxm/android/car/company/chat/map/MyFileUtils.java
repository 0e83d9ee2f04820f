/*
 * Holds one bitmap, set through setCacheBitmap, and save writes it to a path as PNG, first
 * cropping away the surrounding background color through clearBlank when asked. setCacheBitmap
 * must come before save or recycle, and recycle frees the held bitmap and clears the field.
 * Separately, a static helper deletes a single regular file, and a private helper removes an
 * image's media store record before deleting the file itself.
 */
package zxm.android.car.company.chat.map;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zxm.android.car.config.MyApplication;
import zxm.android.car.util.LogUtil;

/**
 * 截图工具类
 */
public class MyFileUtils {
    public static final int BACK_COLOR = Color.WHITE;// 背景颜色

    /**
     * Source for save and the bitmap freed by recycle; it must be set before either is called.
     */
    private Bitmap cacheBitmap;
    /**
     * Color that clearBlank treats as blank, compared by exact ARGB integer equality, so
     * near-white or transparent pixels count as content.
     */
    private int mBackColor = BACK_COLOR;
    public void setCacheBitmap(Bitmap cacheBitmap) {
        this.cacheBitmap = cacheBitmap;
    }
    public void recycle(){
        this.cacheBitmap.recycle();
        this.cacheBitmap = null;
    }
    /**
     *
     * @Description:保存bitmap到本地图片
     * @param path 图片路径
     * @param clearNoneColor 是否去除外圈白边
     * @param saveClearMargin 清除边际
     * @return 保存的文件，路径为空时返回null
     * @throws IOException 写入文件失败
     */
    public File save(String path, boolean clearNoneColor, int saveClearMargin) throws IOException {
        // A null or empty path returns null before anything is encoded or written.
        if(TextUtils.isEmpty(path)) return null;
        Bitmap bm = this.cacheBitmap;
        if(clearNoneColor) bm = this.clearBlank(bm, saveClearMargin);// 删除空白
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] data = baos.toByteArray();
        File file = new File(path);
        // Creates the file or truncates an existing one, and throws if the parent directory does
        // not exist.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(data);
        } finally {
            fos.close();
        }
        baos.close();
        return file;
    }


    /**
     * 删除单个文件
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filePath$Name) {
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("TAG", "删除单个文件" + "成功");
                return true;
            } else {
                LogUtil.e("TAG", "删除单个文件" + "失败");
                return false;
            }
        } else {
            LogUtil.e("TAG", "删除单个文件" + "失败"
                    + "，不存在");
            return false;
        }
    }

    private void delefile(File file, String filePath) {
        if (file.exists()){
            // 先删除媒体库中的图片记录，再删除本地文件
            ContentResolver cr = MyApplication.Companion.getAPP().getContentResolver();
            // Removes the media store row whose DATA column equals filePath, so the gallery no
            // longer lists the image once the file is gone.
            cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{filePath});
            file.delete();
        }
    }



    /**
     * 把图片边缘的空白去掉
     *
     * @param bmp 位图对象
     * @param saveClearMargin 清除边际
     * @return 去除空白之后的图片对象
     */
    private Bitmap clearBlank(Bitmap bmp,int saveClearMargin) {
        // Finds the first and last rows and columns holding a non-background pixel, widens them by
        // the margin, and crops. Example: in a 100x80 image with content in rows 10 to 30 and
        // columns 20 to 60, a margin of 5 gives rows 5 to 35 and columns 15 to 65, a 51x31 crop.
        int width = bmp.getWidth(); // 获取位图的宽
        int height = bmp.getHeight(); // 获取位图的高
        int[] temp = new int[width]; // 用来保存一行像素点的值

        int blankUp = 0; // 空白的上界
        boolean isBreakUp = false; // 是否跳出了上界空白查找循环
        for (int i = 0; i < height; i++) { // 从上界开始查找
            bmp.getPixels(temp, 0, width, 0, i, width, 1); // 获取i行的像素点的值
            for (int j = 0; j < width; j++) { // 遍历本行的像素点
                if (temp[j] != mBackColor) { // 如果不满足
                    blankUp = i; // 则i为上界
                    isBreakUp = true; // 跳出上界空白查找循环
                    break;
                }
            }
            if (isBreakUp) {
                break;
            }
        }

        int blankDown = 0; // 空白的下界
        boolean isBreakDown = false;
        // Same scan as above, but from the bottom row upward, to find the lowest row with content.
        for (int i = (height - 1); i >= 0; --i) {
            bmp.getPixels(temp, 0, width, 0, i, width, 1);
            for (int j = 0; j < width; ++j) {
                if (temp[j] != mBackColor) {
                    blankDown = i;
                    isBreakDown = true;
                    break;
                }
            }
            if (isBreakDown) {
                break;
            }
        }

        // Reallocated with length height because the next two scans read whole columns instead of
        // rows.
        temp = new int[height];

        int blankLeft = 0;
        boolean isBreakLeft = false;
        for (int i = 0; i < width; i++) {
            // Stride 1 with width 1 packs the whole column i into temp, one pixel per row.
            bmp.getPixels(temp, 0, 1, i, 0, 1, height);
            for (int j = 0; j < height; j++) {
                if (temp[j] != mBackColor) {
                    blankLeft = i;
                    isBreakLeft = true;
                    break;
                }
            }
            if (isBreakLeft) {
                break;
            }
        }

        int blankRight = 0;
        boolean isBreakRight = false;
        for (int i = (width - 1); i > 0; --i) {
            bmp.getPixels(temp, 0, 1, i, 0, 1, height);
            for (int j = 0; j < height; ++j) {
                if (temp[j] != mBackColor) {
                    blankRight = i;
                    isBreakRight = true;
                    break;
                }
            }
            if (isBreakRight) {
                break;
            }
        }
        // 获取保存的边距
        if(saveClearMargin < 0)saveClearMargin = 0; // 不能小于0
        // Clamping keeps the widened bounds inside the bitmap so createBitmap does not throw.
        blankLeft = Math.max(blankLeft-saveClearMargin, 0);
        blankUp = Math.max(blankUp-saveClearMargin, 0);
        blankRight = Math.min(blankRight+saveClearMargin, width-1);
        blankDown = Math.min(blankDown+saveClearMargin, height-1);
        // Bounds are inclusive, e.g. left 2 and right 50 give a width of 49.
        return Bitmap.createBitmap(bmp, blankLeft, blankUp, blankRight - blankLeft + 1, blankDown - blankUp + 1); // 获得剪切后的图片
    }
}
