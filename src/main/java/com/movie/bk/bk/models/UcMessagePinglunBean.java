/*
 * Holds one page of the replies the user has received: a status code and message, total pages, and
 * a list of ListBean items. Each item gives the kind of thing replied to, the target's ids, the
 * replier's avatar path and nickname, the time, and a title. Values are stored as set, and no
 * field is validated or converted.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 收到的评论：user!getReplyList 的返回
 */
public class UcMessagePinglunBean {
    private String returnCode;
    private String returnMessage;
    /**
     * An int, so an absent value reads as 0 instead of null.
     */
    private int totalPage;
    private List<ListBean> list;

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

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条评论。type：0 电影、1/5 影圈、2 影评
     */
    public static class ListBean {
        /**
         * Kept as text, so a branch on it compares strings, for example "5".equals(type). Codes 1
         * and 5 both mean the same kind and must both be handled. The review code here is also not
         * the one the praise list uses.
         */
        private String type;
        private String mid;
        private String thirdApiFlag;
        // 头像的相对地址
        private String replyHeadPic;
        private String replyNickName;
        // 评论时间（毫秒）
        private long createTime;
        private String title;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getThirdApiFlag() {
            return thirdApiFlag;
        }

        public void setThirdApiFlag(String thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public String getReplyHeadPic() {
            return replyHeadPic;
        }

        public void setReplyHeadPic(String replyHeadPic) {
            this.replyHeadPic = replyHeadPic;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
