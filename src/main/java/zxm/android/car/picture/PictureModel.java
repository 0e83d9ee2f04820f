/*
 * Pairs an upload result with the picked image paths. Both are fixed at construction because there
 * are no setters, and either may be null if passed so.
 */
package zxm.android.car.picture;

import java.util.List;

import zxm.android.car.model.FileVo;

/**
 * 选图结果：上传结果（可为空）和选中图片的路径
 */
public class PictureModel {
    private FileVo fileVo;
    private List<String> urls;

    public PictureModel(FileVo fileVo, List<String> urls) {
        this.fileVo = fileVo;
        this.urls = urls;
    }

    public FileVo getFileVo() {
        return fileVo;
    }

    public List<String> getUrls() {
        return urls;
    }
}
