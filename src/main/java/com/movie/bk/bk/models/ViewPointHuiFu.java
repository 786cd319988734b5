/*
 * Holds the response with the comments on a viewpoint: a status code and message, a total count, a
 * picture and title, and the list of ListBean comments. Each ListBean also implements Parcelable,
 * so one comment can be passed between Android components. Only part of its state crosses that
 * path, and the reply count is written already resolved. The nested praiseArray and replyArray
 * hold PraiseArrayBean and ReplyArrayBean rows, which have no Parcelable support and are dropped
 * on the way.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 观点评论列表 movieNews!getViewPointCommentList.do 的返回。pic、title 用于分享。
 */
public class ViewPointHuiFu {

    private String returnCode;
    private String returnMessage;
    /**
     * Set apart from list, so it need not equal list.size(). It is 0 when absent.
     */
    private int totalCount;
    private String pic;
    private String title;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条观点评论。作为 "sa" 传给回复页，打包 id、nickName、headPic、content、createTime、
     * praiseCount、replayCount；praiseArray、replyArray 与 praised 不打包。
     */
    public static class ListBean implements Parcelable {
        private String id;
        private int userId;
        private String nickName;
        private String headPic;
        private String content;
        private long createTime;
        private int praiseCount;
        /**
         * 回复数。接口只给 replyArray 时为 0，此时 getReplayCount() 取 replyArray 的条数。
         */
        private int replayCount;
        private List<PraiseArrayBean> praiseArray;
        private List<ReplyArrayBean> replyArray;
        /**
         * null 表示还不知道自己是否赞过，由 praiseArray 推算。
         */
        private Boolean praised = null;

        /**
         * Declared because the Parcel constructor below removes Java's implicit no-argument
         * constructor. It lets an entry be created empty and then filled through the setters.
         */
        public ListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: four strings, then a long, then two
         * ints. Changing either method alone shifts every later value. userId, the two arrays and
         * praised are not read, so on the copy they stay 0, null, null and null.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            nickName = in.readString();
            headPic = in.readString();
            content = in.readString();
            createTime = in.readLong();
            praiseCount = in.readInt();
            replayCount = in.readInt();
        }

        /**
         * Parcelable requires this static field, and Android looks it up by this name to rebuild
         * single entries and arrays of them.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the given size for the framework to fill.
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(nickName);
            dest.writeString(headPic);
            dest.writeString(content);
            dest.writeLong(createTime);
            dest.writeInt(praiseCount);
            // Writes the resolved count, not the raw field, so the receiver keeps the count even
            // though replyArray is not sent. For example, with replayCount 0 and three replies, 3
            // is written and the copy's replayCount becomes 3.
            dest.writeInt(getReplayCount());
        }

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

        /**
         * Stored as sent and never recomputed from praiseArray, unlike the reply count, so the two
         * can disagree.
         */
        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getReplayCount() {
            // Falls back to the list size only when the field is exactly 0, and a nonzero field
            // wins even if the list differs. For example, field 5 with two replies returns 5, and
            // field 0 with a null list returns 0.
            if (replayCount == 0 && replyArray != null) {
                return replyArray.size();
            }
            return replayCount;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public List<PraiseArrayBean> getPraiseArray() {
            return praiseArray;
        }

        public void setPraiseArray(List<PraiseArrayBean> praiseArray) {
            this.praiseArray = praiseArray;
        }

        public List<ReplyArrayBean> getReplyArray() {
            return replyArray;
        }

        public void setReplyArray(List<ReplyArrayBean> replyArray) {
            this.replyArray = replyArray;
        }

        /**
         * Returns the boxed value, which may be null; unboxing it into a boolean without a null
         * check throws NullPointerException.
         */
        public Boolean getPraised() {
            return praised;
        }

        public void setPraised(Boolean praised) {
            this.praised = praised;
        }

        /**
         * One like on the comment, recording who gave it and when. It is not Parcelable, so it
         * never travels with its parent.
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

        /**
         * 评论下的一条回复，与回复列表 replyArray 同形。
         */
        public static class ReplyArrayBean {
            private int userId;
            private String nickName;
            private String headPic;
            /**
             * The reply text and time are named comment and commentTime here, not content and
             * createTime as on the parent.
             */
            private String comment;
            private long commentTime;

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

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public long getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(long commentTime) {
                this.commentTime = commentTime;
            }
        }
    }
}
