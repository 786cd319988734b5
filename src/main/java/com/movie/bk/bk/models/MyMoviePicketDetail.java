/*
 * Wraps one order record under orderObj together with the response code and message. Compared with
 * the list records in MyMoviePicket, payTime is a long here, and seat_count, orderId and
 * totalPrice are ints. Values moved between the two types therefore need conversion. Everything is
 * stored and returned without checks.
 */
package com.movie.bk.bk.models;

/**
 * 我的精彩电影返回详情
 */

public class MyMoviePicketDetail {

    private String returnCode;
    /**
     * Null until set, so callers must check it before reading any order field.
     */
    private OrderObjEntity orderObj;
    private String returnMessage;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setOrderObj(OrderObjEntity orderObj) {
        this.orderObj = orderObj;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public OrderObjEntity getOrderObj() {
        return orderObj;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * Plain holder of the order's fields. It has no Parcel support, and its getters and setters
     * just copy values in and out.
     */
    public static class OrderObjEntity {

        private String seatDesc;
        private String cinemaName;
        /**
         * openTime and payTime are both longs here, so they can be compared directly without
         * parsing.
         */
        private long openTime;
        private long payTime;
        private String movieName;
        private String hallName;
        private String orderMobile;
        private String versions;
        /**
         * Held as an int; no unit is applied or converted in this class.
         */
        private int duration;
        private String address;
        /**
         * An int count that defaults to 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int seat_count;
        private String seatNo;
        private String confirmationId;
        private String poster;
        private String langs;
        private String telephone;
        private String show_time;
        /**
         * An int, so it is limited to the int range; the list type holds orderId as a String.
         */
        private int orderId;
        /**
         * An int total, so it holds only whole numbers: a value such as 35.5 cannot be stored
         * here. It reads 0 when never set.
         */
        private int totalPrice;

        public void setSeatDesc(String seatDesc) {
            this.seatDesc = seatDesc;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public void setOrderMobile(String orderMobile) {
            this.orderMobile = orderMobile;
        }

        public void setVersions(String versions) {
            this.versions = versions;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setSeat_count(int seat_count) {
            this.seat_count = seat_count;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public void setConfirmationId(String confirmationId) {
            this.confirmationId = confirmationId;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setLangs(String langs) {
            this.langs = langs;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        /**
         * Stores the value with no range check; negative totals are kept as given.
         */
        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getSeatDesc() {
            return seatDesc;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public long getOpenTime() {
            return openTime;
        }

        public long getPayTime() {
            return payTime;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getHallName() {
            return hallName;
        }

        public String getOrderMobile() {
            return orderMobile;
        }

        public String getVersions() {
            return versions;
        }

        public int getDuration() {
            return duration;
        }

        public String getAddress() {
            return address;
        }

        public int getSeat_count() {
            return seat_count;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public String getConfirmationId() {
            return confirmationId;
        }

        public String getPoster() {
            return poster;
        }

        public String getLangs() {
            return langs;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getShow_time() {
            return show_time;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getTotalPrice() {
            return totalPrice;
        }
    }
}
