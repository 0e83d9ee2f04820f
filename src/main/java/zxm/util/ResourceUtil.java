/*
 * Inflates layouts against a parent and reads text resources from res/raw.
 */
package zxm.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源帮助类
 */
public class ResourceUtil {

    /**
     * 按 parent 的布局参数加载布局，但不添加到 parent 中
     */
    public static View inflate(int layoutRes, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root parent-derived layout params
        // without adding it; parent must not be null, since its context is used.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /**
     * 读取 res/raw 下的文本文件（UTF-8）
     */
    public static String getFileTextFromRaw(Context context, int rawRes) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawRes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding once, after all bytes are collected, keeps multi-byte UTF-8 characters
            // intact even when they are split across 4096-byte reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogX.e(e);
            // A read failure is logged and gives an empty string.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
