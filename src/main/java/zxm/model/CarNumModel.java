/*
 * Holds one plate prefix string, which can be read but not set here.
 */
package zxm.model;

/**
 * 车牌前缀（res/raw/car_num），如 "京A"：省份简称加发牌机关代号
 */
public class CarNumModel {

    private String code;

    public String getCode() {
        return code;
    }
}
