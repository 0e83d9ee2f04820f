/*
 * Response model for the fleet list, whose rows also supply sort keys built from the fleet name's
 * pinyin. getSortedNameInitial picks the group letter and getSortedNamePinyin builds the sort
 * string, calling getSortedNameInitial so rows grouped under '#' also get a '#' prefix; both rely
 * on StringUtil for the pinyin conversion.
 */
package zxm.android.car.model.resp.carTeam;

import java.io.Serializable;
import java.util.List;

import zxm.android.car.model.resp.RespModel;
import zxm.util.StringUtil;

/**
 * 车队列表
 */
public class RespQueryCarTeamList extends RespModel {
    private List<BodyBean> body;

    public RespQueryCarTeamList() {
    }

    public RespQueryCarTeamList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String fleetId;
        private String fleetName;
        private String contactNumber;

        /**
         * 排序用: 名称的大写拼音, 首字母不是A-Z时前面加'#'
         */
        public String getSortedNamePinyin() {
            String pinyin = StringUtil.getPinYin(getFleetName()).toUpperCase();
            // '#' is character 35, below 'A' at 65, so in plain string order a key of '#' plus
            // pinyin comes before every key starting with a letter, keeping the '#' group ahead of
            // the A to Z groups.
            return '#' == getSortedNameInitial() ? '#' + pinyin : pinyin;
        }

        /**
         * 分组字母: 名称第一个字的拼音首字母, 不是A-Z或名称为空时为'#'
         */
        public char getSortedNameInitial() {
            // Requires a non-null fleetName, since isEmpty is called on it directly; an empty name
            // goes straight to the '#' group.
            if (getFleetName().isEmpty()) {
                return '#';
            }
            char c = StringUtil.getPinYinFirstLetter(getFleetName().substring(0, 1)).toUpperCase().charAt(0);
            // The check runs after toUpperCase, so a lowercase result like 'b' becomes 'B' and is
            // kept, while a digit or symbol lies below 'A' or above 'Z' and maps to '#'.
            if (c < 'A' || c > 'Z') {
                return '#';
            }
            return c;
        }

        public String getFleetId() {
            return fleetId;
        }

        public void setFleetId(String fleetId) {
            this.fleetId = fleetId;
        }

        public String getFleetName() {
            return fleetName;
        }

        public void setFleetName(String fleetName) {
            this.fleetName = fleetName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }
    }
}
