/*
 * Holds two public service URL strings; only serviceUrl has a getter and setter.
 */
package zxm.android.car.driver.vo;

public class ServiceUrlVo {
    public String serviceUrl;
    public String serviceAbsUrl;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
