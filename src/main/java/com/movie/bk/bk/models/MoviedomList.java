/*
 * Holds one reply-list response: a status code and message, a total count, and a list of
 * ListEntity rows. Each row is one reply with its author's id, nickname, avatar, text and time.
 * Values only go in through setters and come out through getters; nothing is computed or checked.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 电影圈评论的回复列表 bbsTopic!getCommentaryReplyList.do 的返回。
 */
public class MoviedomList {

    private String returnCode;
    private String returnMessage;
    /**
     * Stays 0 when never set. It is stored apart from list, so nothing here makes it equal
     * list.size(); a paging check must not assume that the two match.
     */
    private int totalCount;
    /**
     * Null, not an empty list, when never set, so guard before iterating.
     */
    private List<ListEntity> list;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {
        private String id;
        /**
         * This is an int, unlike the String id of the reply, so comparing it with a user id held
         * as text needs a conversion first.
         */
        private int userId;
        private String nickName;
        private String headPic;
        private String content;
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
