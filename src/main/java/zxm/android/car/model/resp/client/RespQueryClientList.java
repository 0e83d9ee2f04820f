/*
 * Response holding a list of client entries, each able to produce a section letter and a sort key
 * from the pinyin of its name. getSortedNamePinyin relies on getSortedNameInitial, so any name
 * whose initial is not A to Z gets a '#'-prefixed key. The Throwable constructor leaves body null.
 */
package zxm.android.car.model.resp.client;

import java.io.Serializable;
import java.util.List;

import zxm.android.car.model.resp.RespModel;
import zxm.util.StringUtil;

public class RespQueryClientList extends RespModel {
    private List<BodyBean> body;

    public RespQueryClientList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String clientWayId;
        private String clientWayName;
        private String clientWayType;

        public String getSortedNamePinyin() {
            String pinyin = StringUtil.getPinYin(getClientWayName()).toUpperCase();
            // '#' + pinyin is String concatenation, not char arithmetic; because '#' is below 'A'
            // in char order, these keys come before A-to-Z keys under String.compareTo.
            return '#' == getSortedNameInitial()?'#'+pinyin:pinyin;
        }

        /**
         * Section letter: the pinyin first letter of the name's first character, upper-cased.
         * Anything outside 'A' to 'Z', and an empty name, becomes '#'.
         */
        public char getSortedNameInitial() {
            // A null name throws NullPointerException.
            if (getClientWayName().isEmpty()) {
                return '#';
            }
            char[] charArray = StringUtil.getPinYinFirstLetter(getClientWayName().substring(0, 1))
                    .toUpperCase().toCharArray();
            // Reads index 0, so the helper must return at least one character here.
            char c = charArray[0];
            // For example, a returned "x" becomes 'X' and is kept, while a returned "7" falls
            // outside the range and gives '#'.
            if (c < 'A' || c > 'Z') {
                return '#';
            }
            return c;
        }

        public String getClientWayId() {
            return clientWayId;
        }

        public void setClientWayId(String clientWayId) {
            this.clientWayId = clientWayId;
        }

        public String getClientWayName() {
            return clientWayName;
        }

        public void setClientWayName(String clientWayName) {
            this.clientWayName = clientWayName;
        }

        public String getClientWayType() {
            return clientWayType;
        }

        public void setClientWayType(String clientWayType) {
            this.clientWayType = clientWayType;
        }
    }
}
