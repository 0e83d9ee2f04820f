/*
 * Read-only holder for one certificate photo of an order: a file id, its URL and an imgType code.
 * Nothing in the class sets them.
 */
package zxm.android.car.company.order.vo;

/**
 * 订单图片(证件照): imgType 1 身份证正面 2 身份证反面 3 驾驶证
 */
public class IdCartModel {
    private String fileId;
    private String fileUrl;
    private Integer imgType;

    public String getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Integer getImgType() {
        return imgType;
    }
}
