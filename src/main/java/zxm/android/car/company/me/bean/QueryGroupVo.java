/*
 * A car group's id, name and remark, made Parcelable so it can travel in an Intent. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: int id, then name,
 * then remark. Adding a field means changing both in step.
 */
package zxm.android.car.company.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car group (circle) of API.queryGroupList; passed to CreateCarGroupActivity for editing.
 */
public class QueryGroupVo implements Parcelable {
    public int groupId;
    public String groupName;
    public String remark;

    public QueryGroupVo() {
    }

    protected QueryGroupVo(Parcel in) {
        groupId = in.readInt();
        groupName = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<QueryGroupVo> CREATOR = new Creator<QueryGroupVo>() {
        @Override
        public QueryGroupVo createFromParcel(Parcel in) {
            return new QueryGroupVo(in);
        }

        @Override
        public QueryGroupVo[] newArray(int size) {
            return new QueryGroupVo[size];
        }
    };
}
