/*
 * Holds one grid picture's original URL, thumbnail URL and id. EditorNineGridView loads the
 * thumbnail and falls back to the original only when the thumbnail is null.
 */
package zxm.android.car.view.ninegridview;

/**
 * 九宫格中的一张图: 原图地址, 缩略图地址, 标识
 */
public class NineGridBean {
    private String originUrl;
    private String thumbUrl;
    private String id;

    public NineGridBean(String originUrl) {
        // The one-URL form uses the same URL for both and leaves id null.
        this(originUrl, originUrl, null);
    }

    public NineGridBean(String originUrl, String thumbUrl, String id) {
        this.originUrl = originUrl;
        this.thumbUrl = thumbUrl;
        this.id = id;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
