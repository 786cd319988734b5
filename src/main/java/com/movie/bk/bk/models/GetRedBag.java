/*
 * Holds the reply to a money-sharing request: a status code and message, a description, a count, a
 * money amount with its unit, a tip, a canRelay flag, share text and pictures, a url, and a list
 * of ListEntity entries. Each entry pairs a user nickname with an amount and an _id object. Field
 * declarations are interleaved with the accessors, but Java treats them like any other fields.
 * Each getter returns what its setter stored, or null or 0 when nothing was set.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRedBag {

    private String desc;
    /**
     * Stored separately from list, and nothing here keeps it equal to list.size(), so the two can
     * disagree.
     */
    private int count;
    private List<ListEntity> list;
    private String returnCode;
    /**
     * A double, so adding amounts can pick up binary rounding error. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round before showing or comparing totals.
     */
    private double money;

    private String sharePic;
    private String shareMsg;
    private String url;
    private String tip;

    public String getCanRelay() {
        return canRelay;
    }

    public void setCanRelay(String canRelay) {
        this.canRelay = canRelay;
    }

    /**
     * canRelay is a String, not a boolean, so a test on it compares text and must allow null.
     */
    private String canRelay;

    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String shareWeiboPic;

    public void setShareWeiboPic(String shareWeiboPic) {
        this.shareWeiboPic = shareWeiboPic;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    private String returnMessage;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getShareWeiboPic() {
        return shareWeiboPic;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getDesc() {
        return desc;
    }

    public int getCount() {
        return count;
    }

    public double getMoney() {
        return money;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getUrl() {
        return url;
    }

    public String getTip() {
        return tip;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    /**
     * Returns the stored list itself, or null if none was set, so guard against null before
     * iterating.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private IdEntity _id;
        private String userNick;
        /**
         * Each entry's amount is its own double. Summing entry amounts to compare with the
         * top-level money carries the same rounding caveat.
         */
        private double money;

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getUserNick() {
            return userNick;
        }

        public double getMoney() {
            return money;
        }

        /**
         * Has the same five fields as GetCity and Details.MoviescoreEntity.IdEntity, but it is a
         * separate type, so values must be copied field by field between them.
         */
        public static class IdEntity {

            private int machine;
            private long time;
            /**
             * Maps the JSON key new, a Java keyword, onto newX.
             */
            @SerializedName("new")
            private boolean newX;
            private int inc;
            private int timeSecond;

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
            }

            public int getMachine() {
                return machine;
            }

            public long getTime() {
                return time;
            }

            public boolean isNewX() {
                return newX;
            }

            public int getInc() {
                return inc;
            }

            public int getTimeSecond() {
                return timeSecond;
            }
        }
    }
}
