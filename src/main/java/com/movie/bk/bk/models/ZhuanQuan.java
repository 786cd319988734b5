/*
 * Models a paged reply whose list holds records with ids, user and relayer details, company and ad
 * fields, several time values and integer flags, all as plain mutable beans with no logic. When
 * read with Gson, whose annotation is imported, each field binds to the JSON key of the same name,
 * so a field rename stops that key from being read. Next to the list, the outer object carries
 * returnCode, the totals and a date, and each ListEntity nests its own IdEntity. Getters return
 * the stored references and setters store what they are given; nothing is validated, copied or
 * derived.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Absent keys leave returnCode and list null and the numeric fields at 0, so a missing total
 * cannot be told apart from a real zero.
 */
public class ZhuanQuan {

    private String returnCode;
    private int totalCount;
    /**
     * Declared long, like the other time-style fields, so values past the int limit of
     * 2,147,483,647 still parse.
     */
    private long date;
    private int totalPage;
    private List<ListEntity> list;

    /**
     * One record of list; its fields mix types for related data, so each must be read with the
     * type declared here and not the type of its neighbours.
     */
    public static class ListEntity {

        /**
         * Typed with this class's own nested IdEntity, which is a distinct type from
         * Demo.ListEntity.IdEntity even though the fields match, so instances cannot be passed
         * between the two.
         */
        private IdEntity _id;
        private int timerId;
        private long createTime;
        private String desc;
        /**
         * relayerId is a String while userId is an int, so comparing them needs a conversion such
         * as String.valueOf(userId).
         */
        private String relayerId;
        /**
         * state, used and the other int flags below hold whatever number arrives; nothing here
         * limits them to a set of values.
         */
        private int state;
        /**
         * endDate, beginDate, createTime and useTime are long, but grabTime is a String, so
         * ordering by grabTime needs parsing with a format that this class does not define.
         */
        private long endDate;
        private String userPic;
        private int used;
        private long beginDate;
        private String resourceTypeId;
        private String id;
        private String parentId;
        /**
         * redId and ticketType are ints while id and parentId are strings, so lookups against them
         * must use matching types.
         */
        private int redId;
        private int ticketType;
        private int userId;
        private int adType;
        /**
         * An int, so a JSON value with a fraction, such as 2.5, makes Gson fail instead of
         * rounding.
         */
        private int titcketMoney;
        private String userNick;
        private String companyName;
        private String relayerNick;
        private String productId;
        private String content;
        private String redName;
        private String resourceTypeName;
        private String companyLogo;
        /**
         * Defaults to 0 when the key is absent, so a stored 0 does not tell a missing value from
         * an explicit zero.
         */
        private int adDisplaySeconds;
        private String grabTime;
        private String relayerPic;
        private long useTime;

        private String orderId;
        /**
         * An int, not a boolean, so Gson expects a JSON number here and rejects true or false.
         */
        private int  isSharedRed;
        /**
         * Null when absent; each link is kept as a plain string with no parsing or checking.
         */
        private List<String> adLinks;

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getIsSharedRed() {
            return isSharedRed;
        }

        public void setIsSharedRed(int isSharedRed) {
            this.isSharedRed = isSharedRed;
        }

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setTimerId(int timerId) {
            this.timerId = timerId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setRelayerId(String relayerId) {
            this.relayerId = relayerId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public void setUsed(int used) {
            this.used = used;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public void setResourceTypeId(String resourceTypeId) {
            this.resourceTypeId = resourceTypeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setRedId(int redId) {
            this.redId = redId;
        }

        public void setTicketType(int ticketType) {
            this.ticketType = ticketType;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setTitcketMoney(int titcketMoney) {
            this.titcketMoney = titcketMoney;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setRelayerNick(String relayerNick) {
            this.relayerNick = relayerNick;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRedName(String redName) {
            this.redName = redName;
        }

        public void setResourceTypeName(String resourceTypeName) {
            this.resourceTypeName = resourceTypeName;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public void setAdDisplaySeconds(int adDisplaySeconds) {
            this.adDisplaySeconds = adDisplaySeconds;
        }

        public void setGrabTime(String grabTime) {
            this.grabTime = grabTime;
        }

        public void setRelayerPic(String relayerPic) {
            this.relayerPic = relayerPic;
        }

        public void setAdLinks(List<String> adLinks) {
            this.adLinks = adLinks;
        }

        public IdEntity get_id() {
            return _id;
        }

        public int getTimerId() {
            return timerId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDesc() {
            return desc;
        }

        public String getRelayerId() {
            return relayerId;
        }

        public int getState() {
            return state;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getUserPic() {
            return userPic;
        }

        public int getUsed() {
            return used;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public String getResourceTypeId() {
            return resourceTypeId;
        }

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public int getRedId() {
            return redId;
        }

        public int getTicketType() {
            return ticketType;
        }

        public int getUserId() {
            return userId;
        }

        public int getAdType() {
            return adType;
        }

        public int getTitcketMoney() {
            return titcketMoney;
        }

        public String getUserNick() {
            return userNick;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getRelayerNick() {
            return relayerNick;
        }

        public String getProductId() {
            return productId;
        }

        public String getContent() {
            return content;
        }

        public String getRedName() {
            return redName;
        }

        public String getResourceTypeName() {
            return resourceTypeName;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public int getAdDisplaySeconds() {
            return adDisplaySeconds;
        }

        public String getGrabTime() {
            return grabTime;
        }

        public String getRelayerPic() {
            return relayerPic;
        }

        public List<String> getAdLinks() {
            return adLinks;
        }

        public static class IdEntity {
            private long time;
            /**
             * The JSON key "new" is a Java keyword, so the annotation maps it onto newX; without
             * it, Gson would look for a key named newX.
             */
            @SerializedName("new")
            private boolean newX;
            private int inc;
            private int machine;
            private int timeSecond;

            public void setTime(long time) {
                this.time = time;
            }

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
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

            public int getMachine() {
                return machine;
            }

            public int getTimeSecond() {
                return timeSecond;
            }
        }
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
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

    public long getDate() {
        return date;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<ListEntity> getList() {
        return list;
    }
}
