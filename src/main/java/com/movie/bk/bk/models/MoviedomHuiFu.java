/*
 * Response model for a post's comment list: status text, a total, share text and picture, and the
 * comments. Each comment is Parcelable so it can be handed to another screen, but only some fields
 * travel. The Parcel constructor and writeToParcel move the same eight values in the same order,
 * and the rest come back at their defaults.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 电影圈评论列表 bbsTopic!getBbsToppicCommentary.do 的返回。returnCode 为 "400" 表示该电影圈已删除。
 */
public class MoviedomHuiFu {

    private String returnCode;
    private String returnMessage;
    /**
     * Stored separately from list and not checked against its size.
     */
    private int totalCount;
    /**
     * The share text and share picture belong to the whole response, not to any single comment.
     */
    private String shareMsg;
    private String shareWeiboPic;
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

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public String getShareWeiboPic() {
        return shareWeiboPic;
    }

    public void setShareWeiboPic(String shareWeiboPic) {
        this.shareWeiboPic = shareWeiboPic;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条评论。作为 "sa" 传给回复页，打包 id、nickName、headPic、content、createTime、city、
     * praiseCount、relayCount；praiseArray 与 praised 不打包（点赞状态另用 "isZan" 传递）。
     */
    public static class ListBean implements Parcelable {
        private String id;
        private int userId;
        private String nickName;
        private String headPic;
        private String content;
        private long createTime;
        private String city;
        private int praiseCount;
        private int relayCount;
        /**
         * Not parcelled, so a comment rebuilt from a parcel has userId 0, praiseArray null and
         * praised null.
         */
        private List<PraiseArrayBean> praiseArray;
        /**
         * null 表示还不知道自己是否赞过，由 praiseArray 推算。
         */
        private Boolean praised = null;

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            // Reads in exactly the order writeToParcel writes; swapping two reads would put one
            // field's value into another, such as headPic into nickName.
            id = in.readString();
            nickName = in.readString();
            headPic = in.readString();
            content = in.readString();
            createTime = in.readLong();
            city = in.readString();
            praiseCount = in.readInt();
            relayCount = in.readInt();
        }

        /**
         * Lets Android rebuild comments and comment arrays from a parcel; the field must be
         * public, static and named CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A newly parcelled field must be added both here and in the Parcel constructor, at
            // the same position.
            dest.writeString(id);
            dest.writeString(nickName);
            dest.writeString(headPic);
            dest.writeString(content);
            dest.writeLong(createTime);
            dest.writeString(city);
            dest.writeInt(praiseCount);
            dest.writeInt(relayCount);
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getRelayCount() {
            return relayCount;
        }

        public void setRelayCount(int relayCount) {
            this.relayCount = relayCount;
        }

        public List<PraiseArrayBean> getPraiseArray() {
            return praiseArray;
        }

        public void setPraiseArray(List<PraiseArrayBean> praiseArray) {
            this.praiseArray = praiseArray;
        }

        public Boolean getPraised() {
            return praised;
        }

        /**
         * Passing null returns the comment to the state where it is not yet known whether it was
         * liked.
         */
        public void setPraised(Boolean praised) {
            this.praised = praised;
        }

        /**
         * Same shape as the liker in MoviedomDetail, but a separate class, so values are not
         * assignable between the two.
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
