/*
 * Models a reply-list response: a return code and message, a reply total count, and one
 * ViewPointReplyListEntity. That entity holds a string id, a composite IdEntity and the list of
 * ReplyArrayEntity replies. Every type here only stores values through getters and setters.
 * Nothing is Parcelable, and IdEntity uses Gson's @SerializedName for a key that is a Java
 * keyword.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewPointReplyList {

    /**
     * Stored as a String, unlike the int counts in ViewPoint, so it must be parsed before any
     * arithmetic; it is null until set.
     */
    private String replyTotalCount;
    private String returnCode;
    /**
     * A single entity, not a list. It is null until set, so a chain such as
     * getViewPointReplyList().getReplyArray() needs a null check at each step.
     */
    private ViewPointReplyListEntity viewPointReplyList;
    private String returnMessage;

    public String getReplyTotalCount() {
        return replyTotalCount;
    }

    public void setReplyTotalCount(String replyTotalCount) {
        this.replyTotalCount = replyTotalCount;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setViewPointReplyList(ViewPointReplyListEntity viewPointReplyList) {
        this.viewPointReplyList = viewPointReplyList;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public ViewPointReplyListEntity getViewPointReplyList() {
        return viewPointReplyList;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public static class ViewPointReplyListEntity {

        /**
         * Both a composite _id and a string id are kept; nothing here ties one to the other.
         */
        private IdEntity _id;
        private String id;
        /**
         * The same list instance that was set is returned, so it may be null or empty and any
         * change to it is shared.
         */
        private List<ReplyArrayEntity> replyArray;

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReplyArray(List<ReplyArrayEntity> replyArray) {
            this.replyArray = replyArray;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getId() {
            return id;
        }

        public List<ReplyArrayEntity> getReplyArray() {
            return replyArray;
        }

        public static class IdEntity {

            /**
             * Maps the serialized key new, a Java keyword, onto the field newX.
             */
            @SerializedName("new")
            private boolean newX;
            private int timeSecond;
            private int inc;
            private int machine;
            private long time;

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
            }

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public boolean isNewX() {
                return newX;
            }

            public int getTimeSecond() {
                return timeSecond;
            }

            public int getInc() {
                return inc;
            }

            public int getMachine() {
                return machine;
            }

            public long getTime() {
                return time;
            }
        }

        /**
         * One reply: commentTime is a long and comment is the reply text, stored alongside the
         * replying user's id, nickname and head picture.
         */
        public static class ReplyArrayEntity {

            private long commentTime;
            private String nickName;
            private int userId;
            private String headPic;
            private String comment;

            public void setCommentTime(long commentTime) {
                this.commentTime = commentTime;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public long getCommentTime() {
                return commentTime;
            }

            public String getNickName() {
                return nickName;
            }

            public int getUserId() {
                return userId;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
