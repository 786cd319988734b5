/*
 * Carries a response code and message, an int isCollect value and a list of entries. Each entry
 * holds cinema, hall, film and price fields plus an _id object. The classes only store and return
 * values: they have no Parcel support and no logic beyond getters and setters. The nested IdEntity
 * has the same shape as the IdEntity inside Moviedom but is a separate class, so a change to one
 * does not reach the other.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaiPian {


    /**
     * An int rather than a boolean. It reads 0 when never set, and no allowed values are checked
     * here.
     */
    private int isCollect;
    private String returnCode;
    private String returnMessage;
    /**
     * Null until set. getList returns this same reference rather than a copy.
     */
    private List<ListEntity> list;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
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

    public int getIsCollect() {
        return isCollect;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One entry in the list. Its prices, duration and show time are strings, while showDate,
     * showDate2, thirdApiFlag and priceKangou are numeric.
     */
    public static class ListEntity {

        private String cinemaId;
        private String filmDimen;
        private String cinemaName;
        /**
         * priceSection, priceApi and priceLowest are all text. Comparing them as numbers needs
         * parsing, and comparing them as strings orders "100" before "20".
         */
        private String priceSection;
        private String showTime;
        private String priceApi;
        /**
         * An int flag here, while MyMoviePicket's records hold thirdApiFlag as a String.
         */
        private int thirdApiFlag;
        private String hallName;
        private IdEntity _id;
        private String hallId;
        /**
         * showDate2 and showDate are two independent longs. Nothing here keeps them consistent
         * with each other or with the showTime string.
         */
        private long showDate2;
        private String filmLang;
        private String sid;
        /**
         * Duration kept as a String, unlike the int duration in MyMoviePicketDetail's order
         * object.
         */
        private String filmDurat;
        private long showDate;
        private String cid;
        /**
         * The only price held as an int; it reads 0 when never set.
         */
        private int priceKangou;
        private String priceLowest;
        private String mid;


        /**
         * Stores the reference directly; get_id returns the same IdEntity instance.
         */
        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setCinemaId(String cinemaId) {
            this.cinemaId = cinemaId;
        }

        public void setFilmDimen(String filmDimen) {
            this.filmDimen = filmDimen;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public void setPriceSection(String priceSection) {
            this.priceSection = priceSection;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public void setPriceApi(String priceApi) {
            this.priceApi = priceApi;
        }

        public void setThirdApiFlag(int thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public void setHallId(String hallId) {
            this.hallId = hallId;
        }

        public void setShowDate2(long showDate2) {
            this.showDate2 = showDate2;
        }

        public void setFilmLang(String filmLang) {
            this.filmLang = filmLang;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setFilmDurat(String filmDurat) {
            this.filmDurat = filmDurat;
        }

        public void setShowDate(long showDate) {
            this.showDate = showDate;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setPriceKangou(int priceKangou) {
            this.priceKangou = priceKangou;
        }

        public void setPriceLowest(String priceLowest) {
            this.priceLowest = priceLowest;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getCinemaId() {
            return cinemaId;
        }

        public String getFilmDimen() {
            return filmDimen;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getPriceSection() {
            return priceSection;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getPriceApi() {
            return priceApi;
        }

        public int getThirdApiFlag() {
            return thirdApiFlag;
        }

        public String getHallName() {
            return hallName;
        }

        public String getHallId() {
            return hallId;
        }

        public long getShowDate2() {
            return showDate2;
        }

        public String getFilmLang() {
            return filmLang;
        }

        public String getSid() {
            return sid;
        }

        public String getFilmDurat() {
            return filmDurat;
        }

        public long getShowDate() {
            return showDate;
        }

        public String getCid() {
            return cid;
        }

        public int getPriceKangou() {
            return priceKangou;
        }

        public String getPriceLowest() {
            return priceLowest;
        }

        public String getMid() {
            return mid;
        }

        /**
         * Five-value holder for the entry's _id. It is not Parcelable and has no logic of its own.
         */
        public static class IdEntity {

            private int inc;
            private long time;
            /**
             * Java forbids a field named new, so this Gson annotation maps the JSON key "new" onto
             * newX.
             */
            @SerializedName("new")
            private boolean newX;
            private int machine;
            private int timeSecond;

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
            }

            public int getInc() {
                return inc;
            }

            public long getTime() {
                return time;
            }

            /**
             * A primitive boolean getter, so a never-set value reads as false.
             */
            public boolean isNewX() {
                return newX;
            }

            public int getMachine() {
                return machine;
            }

            public int getTimeSecond() {
                return timeSecond;
            }
        }
    }
}
