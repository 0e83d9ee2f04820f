/*
 * Bundles the car search filters passed between Android screens: seat range, package, brand,
 * series, level and form id lists, own/third-party flag, date window, schedule type and start
 * location. It implements Parcelable by hand, so writeToParcel and the Parcel constructor must
 * list the same fields in the same order with matching read and write calls. Adding a field means
 * adding it at the same position on both sides. CREATOR is the entry Android uses to rebuild the
 * object from a Parcel.
 */
package zxm.android.car.company.cardispatch.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarDispathcIntentDto implements Parcelable{
    // 最大座位数
    public String maxSeat;
    // 最小座位数
    public String minSeat;
    // packageId数组
    public List<String> carPackageIdList;
    //品牌id数组
    public List<String> carCategoryIdList;
    //车系id数组
    public List<String> carSeriesIdList;
    //	0是自有车,1是第三方车
    public String isOwn="";
    //  座位数id
    public String seatsId="";
    //  系列id
    public String seriesId="";
    //  品牌id
    public String brandId="";
    // 使用早条件Start
    public String startDate="";
    // 使用晚条件End
    public String preEndDate="";
    // 排期车容标准
    public int qryType;
    // 等级id
    public List<String> carLevelId;
    // 车容标准id
    public List<String> carFormId;
    //  经度
    public String startLongitude;
    //  纬度
    public String startLatitude;
    //  城市id
    public String startAddrAdCode;

    public String getIsOwn() {
        return isOwn;
    }

    public String getSeatId() {
        return seatsId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getPreEndDate() {
        return preEndDate;
    }




    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string fields start as "" but can be reassigned to null; writeString accepts null
        // and readString gives it back as null.
        dest.writeString(this.isOwn);
        dest.writeString(this.seatsId);
        dest.writeString(this.seriesId);
        dest.writeString(this.brandId);
        dest.writeString(this.startDate);
        dest.writeString(this.preEndDate);
        dest.writeInt(this.qryType);
        // A null list is written as a -1 length marker, and createStringArrayList on the read side
        // turns that back into null rather than an empty list.
        dest.writeStringList(this.carLevelId);
        dest.writeStringList(this.carFormId);
        dest.writeString(this.startLongitude);
        dest.writeString(this.startLatitude);
        dest.writeString(this.startAddrAdCode);

        dest.writeString(this.maxSeat);
        dest.writeString(this.minSeat);
        dest.writeStringList(this.carPackageIdList);
        dest.writeStringList(this.carCategoryIdList);
        dest.writeStringList(this.carSeriesIdList);
    }

    /**
     * No-arg constructor for building the filter in code; fields left unset keep their "" or null
     * defaults.
     */
    public CarDispathcIntentDto() {
    }

    // reads in the same order as writeToParcel writes
    protected CarDispathcIntentDto(Parcel in) {
        this.isOwn = in.readString();
        this.seatsId = in.readString();
        this.seriesId = in.readString();
        this.brandId = in.readString();
        this.startDate = in.readString();
        this.preEndDate = in.readString();
        this.qryType = in.readInt();
        this.carLevelId =in.createStringArrayList();
        this.carFormId = in.createStringArrayList();
        this.startLongitude = in.readString();
        this.startLatitude = in.readString();
        this.startAddrAdCode = in.readString();

        this.maxSeat = in.readString();
        this.minSeat = in.readString();
        this.carPackageIdList = in.createStringArrayList();
        this.carCategoryIdList = in.createStringArrayList();
        this.carSeriesIdList =in.createStringArrayList();
    }

    public static final Creator<CarDispathcIntentDto> CREATOR = new Creator<CarDispathcIntentDto>() {
        @Override
        public CarDispathcIntentDto createFromParcel(Parcel source) {
            return new CarDispathcIntentDto(source);
        }

        @Override
        public CarDispathcIntentDto[] newArray(int size) {
            return new CarDispathcIntentDto[size];
        }
    };
}
