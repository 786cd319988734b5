/*
 * Holds the reply to a seat request: a status code and message, a seat string and one HallEntity
 * describing the hall. Values arrive through setters or by field-name matching from JSON. No
 * method here does more than store or return a field, so nothing checks the hall numbers against
 * each other or against the seat string.
 */
package com.movie.bk.bk.models;

public class DingZuo {
    private String returnCode;
    private HallEntity hall;
    private String seat;
    private String returnMessage;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setHall(HallEntity hall) {
        this.hall = hall;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public HallEntity getHall() {
        return hall;
    }

    public String getSeat() {
        return seat;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * Hall description. id and cinemaId are ints while hallId and cid are Strings, so the two
     * kinds of identifier cannot be compared or swapped without conversion.
     */
    public static class HallEntity {
        /**
         * love, imax and vip are Strings rather than booleans, so tests on them compare text, and
         * a missing key gives null.
         */
        private String love;
        private int cinemaId;
        private String seatInfo;
        private String hallName;
        private String hallId;
        private int maxColumn;
        private String imax;
        private int id;
        /**
         * maxRuwnum keeps its spelling because it must match the key that fills it. Like maxColumn
         * and seatCount, it is a plain int with no range check, and it is 0 when absent.
         */
        private int maxRuwnum;
        private int seatCount;
        private String cid;
        private String vip;
        private int thirdApiFlag;

        public void setLove(String love) {
            this.love = love;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public void setHallId(String hallId) {
            this.hallId = hallId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSeatCount(int seatCount) {
            this.seatCount = seatCount;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setCinemaId(int cinemaId) {
            this.cinemaId = cinemaId;
        }

        public void setSeatInfo(String seatInfo) {
            this.seatInfo = seatInfo;
        }

        public void setMaxColumn(int maxColumn) {
            this.maxColumn = maxColumn;
        }

        public void setImax(String imax) {
            this.imax = imax;
        }

        public void setMaxRuwnum(int maxRuwnum) {
            this.maxRuwnum = maxRuwnum;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setThirdApiFlag(int thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public String getLove() {
            return love;
        }

        public String getHallName() {
            return hallName;
        }

        public String getHallId() {
            return hallId;
        }

        public int getId() {
            return id;
        }

        public int getSeatCount() {
            return seatCount;
        }

        public String getVip() {
            return vip;
        }

        public int getCinemaId() {
            return cinemaId;
        }

        public String getSeatInfo() {
            return seatInfo;
        }

        public int getMaxColumn() {
            return maxColumn;
        }

        public String getImax() {
            return imax;
        }

        public int getMaxRuwnum() {
            return maxRuwnum;
        }

        public String getCid() {
            return cid;
        }

        public int getThirdApiFlag() {
            return thirdApiFlag;
        }
    }
}
