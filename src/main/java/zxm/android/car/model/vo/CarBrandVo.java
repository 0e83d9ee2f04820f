/*
 * Represents a car brand with its series list. It works both as an entry in an indexable list
 * keyed on brandName and as a Parcelable that can travel in an Intent or Bundle. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them: brandId, brandName,
 * brandIcon, pinyin, version, then the series list. CREATOR is what the platform calls to rebuild
 * instances, so the Parcel constructor, writeToParcel and CREATOR have to be changed together.
 */
package zxm.android.car.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.view.indexablerv.IndexableEntity;

/**
 * 车辆品牌及其车系, 按品牌名索引
 */
public class CarBrandVo implements IndexableEntity, Parcelable {
    private int brandId;
    private String brandName;
    private String brandIcon;
    private String pinyin;
    private int version;
    /**
     * Starts as an empty list, so a brand built with the no-argument constructor has no null
     * series list. setSeriesInfoList can still replace it with null.
     */
    private List<SeriesInfoListBean> seriesInfoList = new ArrayList<>();

    public CarBrandVo() {
    }

    /**
     * Reads must match writeToParcel field for field. Reading an int where a String was written
     * shifts and corrupts every later value.
     */
    protected CarBrandVo(Parcel in) {
        brandId = in.readInt();
        brandName = in.readString();
        brandIcon = in.readString();
        pinyin = in.readString();
        version = in.readInt();
        // Pairs with writeTypedList below and rebuilds each series through
        // SeriesInfoListBean.CREATOR. A null list written there comes back as null here, not as an
        // empty list.
        seriesInfoList = in.createTypedArrayList(SeriesInfoListBean.CREATOR);
    }

    /**
     * Parcelable requires a static field with exactly this name. newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<CarBrandVo> CREATOR = new Creator<CarBrandVo>() {
        @Override
        public CarBrandVo createFromParcel(Parcel in) {
            return new CarBrandVo(in);
        }

        @Override
        public CarBrandVo[] newArray(int size) {
            return new CarBrandVo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brandId);
        dest.writeString(brandName);
        dest.writeString(brandIcon);
        dest.writeString(pinyin);
        dest.writeInt(version);
        // Writes the element count and then each series through its own writeToParcel, which is
        // the layout createTypedArrayList expects.
        dest.writeTypedList(seriesInfoList);
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<SeriesInfoListBean> getSeriesInfoList() {
        return seriesInfoList;
    }

    public void setSeriesInfoList(List<SeriesInfoListBean> seriesInfoList) {
        this.seriesInfoList = seriesInfoList;
    }

    @Override
    public String getFieldIndexBy() {
        return brandName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Overwrites brandName itself, so the index key and the displayed brand name are always
        // one value.
        this.brandName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * A series carries just an id and a name. Its Parcel constructor and writeToParcel use the
     * order seriesId, then seriesName, and the brand's typed-list calls go through its CREATOR.
     */
    public static class SeriesInfoListBean implements Parcelable {
        private int seriesId;
        private String seriesName;

        public SeriesInfoListBean() {
        }

        protected SeriesInfoListBean(Parcel in) {
            seriesId = in.readInt();
            seriesName = in.readString();
        }

        public static final Creator<SeriesInfoListBean> CREATOR = new Creator<SeriesInfoListBean>() {
            @Override
            public SeriesInfoListBean createFromParcel(Parcel in) {
                return new SeriesInfoListBean(in);
            }

            @Override
            public SeriesInfoListBean[] newArray(int size) {
                return new SeriesInfoListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(seriesId);
            dest.writeString(seriesName);
        }

        public int getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }
}
