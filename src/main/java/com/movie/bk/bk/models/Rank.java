/*
 * Holds one page of a ranking response: a total count and page count, a list of ranked entries,
 * and a userRed entry for a single user. The list items and userRed share the ListEntity type,
 * which carries rank, count, nick, user id, money, avatar, a time string and a nested IdEntity.
 * UserRedEntity repeats the rank, count, nick, id, money and avatar fields without time or _id.
 * Every class has only getters and setters; nothing is computed or checked.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Rank {

    private String returnCode;
    /**
     * totalCount and totalPage are stored as given; nothing here checks that the size of list
     * agrees with them.
     */
    private int totalCount;
    /**
     * Typed as ListEntity, so getUserRed returns the same shape as a list item, with its own rank
     * and money.
     */
    private ListEntity userRed;
    private String returnMessage;
    private int totalPage;
    /**
     * Null until set, so callers that iterate it must handle null as well as an empty list.
     */
    private List<ListEntity> list;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public ListEntity getUserRed() {
        return userRed;
    }

    public void setUserRed(ListEntity userRed) {
        this.userRed = userRed;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private IdEntity _id;
        private String time;
        private int rank;
        private int count;
        private String userNick;
        private int userId;
        /**
         * A double, unlike the String amounts in PersonalData, so sums over many entries can pick
         * up binary rounding; format before display.
         */
        private double money;
        private String headPic;

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getTime() {
            return time;
        }

        public int getRank() {
            return rank;
        }

        public int getCount() {
            return count;
        }

        public String getUserNick() {
            return userNick;
        }

        public int getUserId() {
            return userId;
        }

        public double getMoney() {
            return money;
        }

        public String getHeadPic() {
            return headPic;
        }

        public static class IdEntity {

            @SerializedName("new")
            private boolean newX;
            private int inc;
            private int machine;
            private int timeSecond;
            /**
             * time is a long while timeSecond is an int, which tops out at 2,147,483,647; the two
             * are stored separately and never derived from one another.
             */
            private long time;

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
            }

            public int getInc() {
                return inc;
            }

            public int getMachine() {
                return machine;
            }

            /**
             * Uses the is prefix for a boolean, so the bean property is newX, not new.
             */
            public boolean isNewX() {
                return newX;
            }

            public long getTime() {
                return time;
            }

            public int getTimeSecond() {
                return timeSecond;
            }
        }
    }

    /**
     * The same score fields as ListEntity but without time or _id, and with plain getters and
     * setters only.
     */
    public static class UserRedEntity {

        private int rank;
        private int count;
        private String userNick;
        private int userId;
        private double money;
        private String headPic;

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getRank() {
            return rank;
        }

        public int getCount() {
            return count;
        }

        public String getUserNick() {
            return userNick;
        }

        public int getUserId() {
            return userId;
        }

        public double getMoney() {
            return money;
        }

        public String getHeadPic() {
            return headPic;
        }
    }
}
