/*
 * Parcelable record of one place in a location picker. It holds an id, the coordinates, name and
 * address, province and city names, city and area codes, a selected flag, a flag for the user's
 * own position, and a File. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: booleans as one byte each, the coordinates through LatLonPoint's own
 * parceling, and the file as a Serializable. CREATOR connects that constructor to the framework so
 * the item can be rebuilt on the receiving side.
 */
package zxm.android.car.company.chat.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.io.File;

/**
 * One place of the map picker's list; returned under "SURE_POSITION" with the map capture file.
 */
public class PositionItem implements Parcelable {
    private String id;
    private LatLonPoint latLonPoint;
    private String poiName;
    private String address;
    private String provinceName;
    private String cityName;
    private String cityCode;
    private String adCode;
    private boolean isSelect;
    private boolean isMyLocation;
    private File file;

    /**
     * All fields stay null or false until the setters fill them.
     */
    public PositionItem() {
    }

    /**
     * Sets the core fields of a place; province, city, codes, flags and file stay null or false.
     */
    public PositionItem(String id, LatLonPoint latLonPoint, String poiName, String address) {
        this.id = id;
        this.latLonPoint = latLonPoint;
        this.poiName = poiName;
        this.address = address;
    }

    /**
     * Must read in the same order writeToParcel writes; adding or moving a field needs the same
     * change in both methods, or every later field is read wrongly.
     */
    protected PositionItem(Parcel in) {
        id = in.readString();
        // LatLonPoint's own class loader is passed so the nested Parcelable class can be found
        // when it is read back.
        latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        poiName = in.readString();
        address = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        adCode = in.readString();
        // Booleans travel as one byte each, and any nonzero byte means true.
        isSelect = in.readByte() != 0;
        isMyLocation = in.readByte() != 0;
        // A null file comes back as null. A File's serialized form is only its path, not the
        // file's contents.
        file = (File) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(poiName);
        dest.writeString(address);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(adCode);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isMyLocation ? 1 : 0));
        dest.writeSerializable(file);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The framework uses this to rebuild items from a Parcel, for example one read from an
     * Intent's extras.
     */
    public static final Creator<PositionItem> CREATOR = new Creator<PositionItem>() {
        @Override
        public PositionItem createFromParcel(Parcel in) {
            return new PositionItem(in);
        }

        @Override
        public PositionItem[] newArray(int size) {
            // The array slots stay null until they are filled.
            return new PositionItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isMyLocation() {
        return isMyLocation;
    }

    public void setMyLocation(boolean myLocation) {
        isMyLocation = myLocation;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
