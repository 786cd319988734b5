/*
 * Response model for one post's detail: status text plus the post itself. The post carries its
 * author, content, city, time, counts, the picture entities shared with the list model, and the
 * users who liked it. The picture list is stored typed but returned raw by its getter.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 电影圈详情 bbsTopic!getBbsTopicDetail.do 的返回。Gson 按字段名读取 JSON。
 */
public class MoviedomDetail {

    private String returnCode;
    private String returnMessage;
    /**
     * Null until set, so callers reading the post check it before use.
     */
    private BbsTopicBean bbsTopic;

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

    public BbsTopicBean getBbsTopic() {
        return bbsTopic;
    }

    public void setBbsTopic(BbsTopicBean bbsTopic) {
        this.bbsTopic = bbsTopic;
    }

    public static class BbsTopicBean {
        /**
         * The post id is a string, while userId is numeric.
         */
        private String id;
        private int userId;
        private String userName;
        private String headPic;
        private String content;
        private String city;
        private long createTime;
        /**
         * praiseCount and replyCount are plain stored counts, not derived from praiseArray or any
         * list here.
         */
        private int praiseCount;
        private int replyCount;
        /**
         * 图片与电影圈列表同形（url、width、height），元素是 Moviedom.ListEntity.PicEntity。
         */
        private List<Moviedom.ListEntity.PicEntity> pic;
        private List<PraiseArrayBean> praiseArray;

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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        /**
         * 不带类型参数返回：详情页把它当作 ArrayList 传给大图页（"pics"），
         * 大图页再按 PicEntity 读取，运行时元素始终是 PicEntity。
         */
        public List getPic() {
            // Returns the stored list itself, not a copy, or null when it was never set.
            return pic;
        }

        /**
         * Typed on the way in, so every list set here holds PicEntity elements even though the
         * getter is raw.
         */
        public void setPic(List<Moviedom.ListEntity.PicEntity> pic) {
            this.pic = pic;
        }

        public List<PraiseArrayBean> getPraiseArray() {
            return praiseArray;
        }

        public void setPraiseArray(List<PraiseArrayBean> praiseArray) {
            this.praiseArray = praiseArray;
        }

        /**
         * Each liker carries an id, nickname, avatar and time, unlike the liker in Comment, which
         * holds only an id.
         */
        public static class PraiseArrayBean {
            private int userId;
            private String nickName;
            private String headPic;
            private long createTime;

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

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
