/*
 * Carries a response code and message with a list of order records. Each record is a flat set of
 * strings plus two long fields, openTime and orderTime, covering cinema, hall, seat, price and
 * contact data. Nothing converts or validates values: prices, counts and pay time are kept as
 * text, so callers parse them before treating them as numbers. Every class here has only fields,
 * getters and setters, and no Parcel support.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 我的精彩电影返回
 */

public class MyMoviePicket {


    /**
     * Kept as text; nothing here compares it or decides success from it.
     */
    private String returnCode;
    private String returnMessage;
    /**
     * Null until set. getList returns this same list, so a caller that sorts or trims it changes
     * this object too.
     */
    private List<ListEntity> list;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String cinemaId;
        private String cinemaName;
        /**
         * openTime and orderTime are longs, while payTime next to them is a String. Code that
         * compares these times has to convert payTime first.
         */
        private long openTime;
        private String payTime;
        private String thirdApiFlag;
        private String hallName;
        private String id;
        private String movie_dimensional;
        /**
         * Seat count as a String, whereas MyMoviePicketDetail holds it as an int. Converting
         * between the two needs Integer.parseInt, which throws on null or non-numeric text.
         */
        private String seat_count;
        private String confirmationId;
        private String langs;
        private String servicePrice;
        private String show_time;
        private String coupon;
        private String orderId;
        /**
         * totalPrice and servicePrice are strings, so any sum of them must parse each one first.
         * With plain string concatenation, "30" and "5" give "305", not 35.
         */
        private String totalPrice;
        /**
         * orderState is free text here; no values are enumerated or checked in this class.
         */
        private String orderState;
        private long orderTime;
        private String seat_type;
        private String orderMobile;
        private String movieName;
        private String hallNo;
        private String ticketNo;
        private String address;
        private String seatNo;
        private String poster;
        private String mid;
        private String seatDesc;


        /**
         * Declared apart from the other fields but a normal String like them. It has its own
         * getter and setter just below.
         */
        private String  redMoney;

        /**
         * Returns null when the value was never set; no default is substituted.
         */
        public String getRedMoney() {
            return redMoney;
        }

        public void setRedMoney(String redMoney) {
            this.redMoney = redMoney;
        }

        public String getSeatDesc() {
            return seatDesc;
        }

        public void setSeatDesc(String seatDesc) {
            this.seatDesc = seatDesc;
        }

        /**
         * Every setter stores its argument directly, with no trimming or null check, so an empty
         * or null value is kept as is.
         */
        public void setCinemaId(String cinemaId) {
            this.cinemaId = cinemaId;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setThirdApiFlag(String thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMovie_dimensional(String movie_dimensional) {
            this.movie_dimensional = movie_dimensional;
        }

        public void setSeat_count(String seat_count) {
            this.seat_count = seat_count;
        }

        public void setConfirmationId(String confirmationId) {
            this.confirmationId = confirmationId;
        }

        public void setLangs(String langs) {
            this.langs = langs;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public void setSeat_type(String seat_type) {
            this.seat_type = seat_type;
        }

        public void setOrderMobile(String orderMobile) {
            this.orderMobile = orderMobile;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public void setHallNo(String hallNo) {
            this.hallNo = hallNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        /**
         * Every getter returns the stored field unchanged, so a null set earlier comes back as
         * null.
         */
        public String getCinemaId() {
            return cinemaId;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public long getOpenTime() {
            return openTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getThirdApiFlag() {
            return thirdApiFlag;
        }

        public String getHallName() {
            return hallName;
        }

        public String getId() {
            return id;
        }

        public String getMovie_dimensional() {
            return movie_dimensional;
        }

        public String getSeat_count() {
            return seat_count;
        }

        public String getConfirmationId() {
            return confirmationId;
        }

        public String getLangs() {
            return langs;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public String getShow_time() {
            return show_time;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getOrderState() {
            return orderState;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public String getSeat_type() {
            return seat_type;
        }

        public String getOrderMobile() {
            return orderMobile;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getHallNo() {
            return hallNo;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public String getAddress() {
            return address;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public String getPoster() {
            return poster;
        }

        public String getMid() {
            return mid;
        }
    }
}
