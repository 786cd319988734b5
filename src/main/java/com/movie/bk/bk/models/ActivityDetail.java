/*
 * Data holder for a response carrying a return code, a return message and one attendance record.
 * The nested ActivitAttendEntity holds the attendance fields and an _id object of type IdEntity.
 * IdEntity uses @SerializedName so a JSON key that is a Java keyword can still be filled. There is
 * no logic beyond getters and setters, so field names and types must match the incoming JSON keys
 * and value kinds.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

public class ActivityDetail {

    private String returnCode;
    private String returnMessage;

    /**
     * Gson matches keys by field name when there is no annotation, so this field must keep the
     * exact spelling of the JSON key.
     */
    private ActivitAttendEntity activitAttend;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setActivitAttend(ActivitAttendEntity activitAttend) {
        this.activitAttend = activitAttend;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public ActivitAttendEntity getActivitAttend() {
        return activitAttend;
    }

    /**
     * Static, so Gson can create it without an enclosing ActivityDetail instance.
     */
    public static class ActivitAttendEntity {
        /**
         * Maps the "_id" key, which holds an object whose parts are in IdEntity.
         */
        private IdEntity _id;
        /**
         * userId is an int while id is a String; they are separate keys, and a non-integer userId
         * value fails to parse.
         */
        private int userId;
        private String id;
        private int comId;
        private String activityId;
        private String comName;
        private String userNick;
        private String signerName;
        private String signerSex;
        private String signerTel;
        private String qq;
        private String startor;
        private String telephone;
        private String activityName;
        /**
         * Time values are longs; the JSON numbers must be whole and fit in 64 bits.
         */
        private long activityOpenTime;
        private long activityEndTime;
        private String activityAddress;
        /**
         * showFlag is a plain int; this class gives no meaning to its values.
         */
        private int showFlag;
        private long signTimer;
        private int number;
        /**
         * headPic is kept exactly as received; no URL is built here.
         */
        private String headPic;

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setComId(int comId) {
            this.comId = comId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public void setSignerName(String signerName) {
            this.signerName = signerName;
        }

        public void setSignerSex(String signerSex) {
            this.signerSex = signerSex;
        }

        public void setSignerTel(String signerTel) {
            this.signerTel = signerTel;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setStartor(String startor) {
            this.startor = startor;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityOpenTime(long activityOpenTime) {
            this.activityOpenTime = activityOpenTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public void setActivityAddress(String activityAddress) {
            this.activityAddress = activityAddress;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }

        public void setSignTimer(long signTimer) {
            this.signTimer = signTimer;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public IdEntity get_id() {
            return _id;
        }

        public int getUserId() {
            return userId;
        }

        public String getId() {
            return id;
        }

        public int getComId() {
            return comId;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getComName() {
            return comName;
        }

        public String getUserNick() {
            return userNick;
        }

        public String getSignerName() {
            return signerName;
        }

        public String getSignerSex() {
            return signerSex;
        }

        public String getSignerTel() {
            return signerTel;
        }

        public String getQq() {
            return qq;
        }

        public String getStartor() {
            return startor;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getActivityName() {
            return activityName;
        }

        public long getActivityOpenTime() {
            return activityOpenTime;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public long getSignTimer() {
            return signTimer;
        }

        public int getNumber() {
            return number;
        }

        public String getHeadPic() {
            return headPic;
        }

        /**
         * Holds the numeric components of the _id object, each mapped by its own field name.
         */
        public static class IdEntity {
            private int inc;
            private int machine;
            /**
             * The JSON key is "new", a reserved word in Java, so the field is named newX and
             * annotated to map that key.
             */
            @SerializedName("new")
            private boolean newX;
            /**
             * time is a long and timeSecond an int; a timeSecond value too large for int fails to
             * parse.
             */
            private long time;
            private int timeSecond;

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
             * The boolean getter uses the is prefix, so the accessor is isNewX rather than
             * getNewX.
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
}
