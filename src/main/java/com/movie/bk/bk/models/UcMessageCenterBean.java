/*
 * Holds the message-center summary: a status code and message, plus three optional items (a
 * notice, a like and a reply), each in its own small nested bean. The getters hand back the nested
 * objects themselves. A caller must therefore check each one for null before reading its fields.
 */
package com.movie.bk.bk.models;

/**
 * 消息中心：user!getMessage 的返回，最新的一条系统通知、点赞和评论（都可能为 null）
 */
public class UcMessageCenterBean {
    private String returnCode;
    private String returnMessage;
    private NewsBean news;
    private PraiseBean praise;
    /**
     * Unlike the two single-field beans, ReplyBean has both a sender name and a title, so a reply
     * line can show both.
     */
    private ReplyBean reply;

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

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public PraiseBean getPraise() {
        return praise;
    }

    public void setPraise(PraiseBean praise) {
        this.praise = praise;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    /**
     * 最新的系统通知
     */
    public static class NewsBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 最新的点赞
     */
    public static class PraiseBean {
        /**
         * Only the liker's name is kept. No time or target comes with it, so a summary line can
         * show no more than that name.
         */
        private String praiseNickName;

        public String getPraiseNickName() {
            return praiseNickName;
        }

        public void setPraiseNickName(String praiseNickName) {
            this.praiseNickName = praiseNickName;
        }
    }

    /**
     * 最新的评论
     */
    public static class ReplyBean {
        private String replyNickName;
        private String title;

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
