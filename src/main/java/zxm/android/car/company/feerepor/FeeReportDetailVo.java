/*
 * Holds a fee report's details as three nested levels: report fields, then travel records, then
 * each record's fee items and image links. Every class has only field accessors and no logic,
 * checks or defaults beyond Java's zero and null. Most values, including dates, mileages and fees,
 * are kept as strings, so any arithmetic or date comparison must first parse them. List getters
 * return the stored list itself, so a caller changing a returned list changes this object.
 */
package zxm.android.car.company.feerepor;

import java.util.List;

/**
 * @FileName: zxm.android.car.company.feerepor.FeeReportDetailVo.java
 */
public class FeeReportDetailVo {
    private String approveUserName;
    private String carLicense;
    /**
     * Both limits are strings, not numbers; a comparison against travel mileage or time has to
     * parse both sides.
     */
    private String custMaxKilo;
    private String custMaxTime;
    private String custWayName;
    private String driver;
    private String endAddr;
    /**
     * endDate and preEndDate are separate strings, and neither setter checks their order against
     * startDate.
     */
    private String endDate;
    private String preEndDate;
    private String repoId;
    private String reportUserName;
    private String reportUserTel;
    private String startAddr;
    private String startDate;
    /**
     * An int that reads 0 when never set, so 0 cannot be told apart from a missing state.
     */
    private int state;
    private String taskId;
    /**
     * Plain date strings kept apart from the travel records; nothing ties this list's size or
     * order to feeReportTravelRecordVOList.
     */
    private List<String> travelDateList;
    /**
     * One entry per travel record, each carrying its own fee items and images.
     */
    private List<TravelRecordDetailListBean> feeReportTravelRecordVOList;

    /**
     * The endDate accessors sit ahead of the others but behave like every other accessor pair.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getCustMaxKilo() {
        return custMaxKilo;
    }

    public void setCustMaxKilo(String custMaxKilo) {
        this.custMaxKilo = custMaxKilo;
    }

    public String getCustMaxTime() {
        return custMaxTime;
    }

    public void setCustMaxTime(String custMaxTime) {
        this.custMaxTime = custMaxTime;
    }

    public String getCustWayName() {
        return custWayName;
    }

    public void setCustWayName(String custWayName) {
        this.custWayName = custWayName;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    public String getRepoId() {
        return repoId;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

    public String getReportUserName() {
        return reportUserName;
    }

    public void setReportUserName(String reportUserName) {
        this.reportUserName = reportUserName;
    }

    public String getReportUserTel() {
        return reportUserTel;
    }

    public void setReportUserTel(String reportUserTel) {
        this.reportUserTel = reportUserTel;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Returns the stored reference, which is null until a setter runs.
     */
    public List<String> getTravelDateList() {
        return travelDateList;
    }

    public void setTravelDateList(List<String> travelDateList) {
        this.travelDateList = travelDateList;
    }

    public List<TravelRecordDetailListBean> getFeeReportTravelRecordVOList() {
        return feeReportTravelRecordVOList;
    }

    public void setFeeReportTravelRecordVOList(List<TravelRecordDetailListBean> feeReportTravelRecordVOList) {
        this.feeReportTravelRecordVOList = feeReportTravelRecordVOList;
    }

    /**
     * One travel record within the report, with start and end points, readings, fees and
     * attachments.
     */
    public static class TravelRecordDetailListBean {
        private String endAddr;
        /**
         * Mileage readings are strings, so a distance such as end minus start needs parsing first;
         * overMileage is stored as given and never computed here.
         */
        private String endMileage;
        private String endTime;
        private String overMileage;
        private String overTime;
        /**
         * endSignFile has two accessor pairs that read and write this same field, so a value set
         * through either is visible through both.
         */
        private String endSignFile;
        private String startAddr;
        private String startMileage;
        private String startTime;
        private String travelDate;
        private String travelRecordId;
        /**
         * rentFee and signFileUrl are free-form strings with no format check.
         */
        private String rentFee;
        private String signFileUrl;
        /**
         * The fee items for this record alone; the list is null until set.
         */
        private List<FeeItemDetailListBean> feeItemDetailVOList;
        /**
         * Image links for this record, returned and stored by reference.
         */
        private List<String> travelImgUrlList;

        public String getEndSignFile() {
            return endSignFile;
        }

        public void setEndSignFile(String endSignFile) {
            this.endSignFile = endSignFile;
        }

        public List<String> getTravelImgUrlList() {
            return travelImgUrlList;
        }

        public void setTravelImgUrlList(List<String> travelImgUrlList) {
            this.travelImgUrlList = travelImgUrlList;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        public String getSignFileUrl() {
            return signFileUrl;
        }

        public void setSignFileUrl(String signFileUrl) {
            this.signFileUrl = signFileUrl;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public void setEndAddr(String endAddr) {
            this.endAddr = endAddr;
        }

        public String getEndMileage() {
            return endMileage;
        }

        public void setEndMileage(String endMileage) {
            this.endMileage = endMileage;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getOverMileage() {
            return overMileage;
        }

        public void setOverMileage(String overMileage) {
            this.overMileage = overMileage;
        }

        public String getOverTime() {
            return overTime;
        }

        public void setOverTime(String overTime) {
            this.overTime = overTime;
        }

        /**
         * Lowercase-e variant of getEndSignFile over the same field.
         */
        public String getendSignFile() {
            return endSignFile;
        }

        public void setendSignFile(String endSignFile) {
            this.endSignFile = endSignFile;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getStartMileage() {
            return startMileage;
        }

        public void setStartMileage(String startMileage) {
            this.startMileage = startMileage;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTravelDate() {
            return travelDate;
        }

        public void setTravelDate(String travelDate) {
            this.travelDate = travelDate;
        }

        public String getTravelRecordId() {
            return travelRecordId;
        }

        public void setTravelRecordId(String travelRecordId) {
            this.travelRecordId = travelRecordId;
        }

        public List<FeeItemDetailListBean> getFeeItemDetailVOList() {
            return feeItemDetailVOList;
        }

        public void setFeeItemDetailVOList(List<FeeItemDetailListBean> feeItemDetailVOList) {
            this.feeItemDetailVOList = feeItemDetailVOList;
        }

        /**
         * One fee item line under a travel record: a name, a unit, a value and an optional
         * attached file.
         */
        public static class FeeItemDetailListBean {
            /**
             * The file id and its URL are set independently, so one may be present without the
             * other.
             */
            private String itemFileId;
            private String itemFileUrl;
            /**
             * The only numeric field at this level; it reads 0 when unset.
             */
            private int itemId;
            private String itemName;
            private String itemUnit;
            /**
             * The value is a string paired with itemUnit; any total across items must parse each
             * value first.
             */
            private String itemValue;

            public String getItemFileUrl() {
                return itemFileUrl;
            }

            public void setItemFileUrl(String itemFileUrl) {
                this.itemFileUrl = itemFileUrl;
            }

            public String getItemFileId() {
                return itemFileId;
            }

            public void setItemFileId(String itemFileId) {
                this.itemFileId = itemFileId;
            }

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemUnit() {
                return itemUnit;
            }

            public void setItemUnit(String itemUnit) {
                this.itemUnit = itemUnit;
            }

            public String getItemValue() {
                return itemValue;
            }

            public void setItemValue(String itemValue) {
                this.itemValue = itemValue;
            }
        }
    }
}
