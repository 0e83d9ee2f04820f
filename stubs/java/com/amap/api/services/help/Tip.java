// Stand-in for the AMap search SDK (com.amap.api:search): one input tip.
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class Tip implements Parcelable {
    private String poiID = "";
    private LatLonPoint point;
    private String name;
    private String district;
    private String adcode;
    private String address;

    public Tip() {
    }

    Tip(PlaceList.Place p) {
        poiID = p.id;
        point = p.point();
        name = p.name;
        district = p.province.equals(p.city) ? p.city + p.district : p.province + p.city + p.district;
        adcode = p.adcode;
        address = p.address;
    }

    public String getPoiID() {
        return poiID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public LatLonPoint getPostion() {
        return point;
    }

    public void setPostion(LatLonPoint point) {
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "name:" + name + " district:" + district + " adcode:" + adcode + " address:" + address + " point:" + point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiID);
        dest.writeParcelable(point, flags);
        dest.writeString(name);
        dest.writeString(district);
        dest.writeString(adcode);
        dest.writeString(address);
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            Tip t = new Tip();
            t.poiID = in.readString();
            t.point = in.readParcelable(LatLonPoint.class.getClassLoader());
            t.name = in.readString();
            t.district = in.readString();
            t.adcode = in.readString();
            t.address = in.readString();
            return t;
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
