/*
 * Plain holder for one order image: its id, its file id and URL, and its type code, each with a
 * getter and setter.
 */
package zxm.android.car.company.order.dto;

/**
 * 订单图片: imgType 1 身份证正面 2 身份证反面 3 驾驶证
 */
public class OrderImageDto {
    private String imgId;
    private String fileId;
    private String fileUrl;
    /**
     * This field is boxed, so an unset type stays null; unboxing a null from getImgType throws.
     */
    private Integer imgType;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Integer getImgType() {
        return imgType;
    }

    public void setImgType(Integer imgType) {
        this.imgType = imgType;
    }
}
