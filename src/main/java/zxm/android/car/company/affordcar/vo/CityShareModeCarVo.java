/*
 * Extends ShareModeCarVo with trip geography and matching fields. These are start and end area
 * codes, city codes and latitude/longitude pairs, plus maxKilo, a mode id, a same-trip code, and
 * series and car-level ids. The class has only getters and no constructor. Its private fields
 * therefore stay at their defaults (null, 0 or 0.0) unless set through reflection, for example by
 * a deserializer.
 */
package zxm.android.car.company.affordcar.vo;

public class CityShareModeCarVo extends ShareModeCarVo {

    private String endAdCode;
    private String endCityCode;
    /**
     * An unset coordinate reads 0.0, which cannot be told apart from a real zero.
     */
    private double endLatitude;
    private double endLongitude;
    private int maxKilo;
    private String modeId;
    private String sameTripCode;
    /**
     * Both int ids read 0 when absent from the source data.
     */
    private int seriesId;
    private String startAdCode;
    private String startCityCode;
    private double startLatitude;
    private double startLongitude;
    private int carLevelId;

    public int getCarLevelId() {
        return carLevelId;
    }

    public String getEndAdCode() {
        return endAdCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public int getMaxKilo() {
        return maxKilo;
    }

    public String getModeId() {
        return modeId;
    }

    public String getSameTripCode() {
        return sameTripCode;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getStartAdCode() {
        return startAdCode;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    /**
     * Prints only the fields declared in this class, with carLevelId first; inherited
     * ShareModeCarVo fields are not included.
     */
    @Override
    public String toString() {
        return "CityShareModeCarVo{" +
                ", carLevelId=" + carLevelId +
                ", endAdCode='" + endAdCode + '\'' +
                ", endCityCode='" + endCityCode + '\'' +
                ", endLatitude=" + endLatitude +
                ", endLongitude=" + endLongitude +
                ", maxKilo=" + maxKilo +
                ", modeId='" + modeId + '\'' +
                ", sameTripCode='" + sameTripCode + '\'' +
                ", seriesId=" + seriesId +
                ", startAdCode='" + startAdCode + '\'' +
                ", startCityCode='" + startCityCode + '\'' +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                '}';
    }
}
