/*
 * Serializable holder of public String fields for one car order: its dates, its category, series
 * and package name-id pairs, and its seat bounds.
 */
package zxm.android.car.company.order.task;

import java.io.Serializable;

public class CarOderModel implements Serializable {
    public String startDate;
    public String preEndDate;

    public String carCategoryName;
    public String carCategoryId;
    public String carSeriesName;
    public String carSeriesId;
    public String carPackageName;
    public String carPackageId;

    public String maxSeat;
    public String minSeat;
}
