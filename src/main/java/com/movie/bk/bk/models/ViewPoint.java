/*
 * Holds a paged list response: ViewPoint carries a return code and message, total counts and a
 * list of ListEntity items. Each item can hold a nested payee, a composite id and a list of praise
 * entries. Every type here only stores values through getters and setters, with no logic beyond
 * that. ListEntity and PayeeInfoEntity also implement Parcelable so instances can pass through an
 * Android Parcel. Their Parcel constructors read fields back in exactly the order writeToParcel
 * writes them. Each IdEntity uses Gson's @SerializedName to bind a serialized key that is a Java
 * keyword.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewPoint {

    /**
     * Kept as a String rather than a number, so callers compare it as text; it is null until set.
     */
    private String returnCode;
    /**
     * totalCount and totalPage are ints and stay 0 when never set, so a real 0 cannot be told
     * apart from an absent value.
     */
    private int totalCount;
    private String returnMessage;
    private int totalPage;

    /**
     * May be null until setList is called; getList returns the very list instance that was set, so
     * changes made through either reference are shared.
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

    /**
     * One item of the list. A copy rebuilt from a Parcel carries only the thirteen plain fields;
     * its _id, payeeInfo and praiseArray come back null, and isPraised stays at its null default.
     */
    public static class ListEntity implements Parcelable{

        private IdEntity _id;
        private PayeeInfoEntity payeeInfo;
        private List<PraiseArrayEntity> praiseArray;
        /**
         * Boolean wrapper with an explicit null start gives three states: null means not yet
         * known, distinct from true or false. Unboxing getPraised() into a boolean while it is
         * null throws NullPointerException.
         */
        private Boolean isPraised = null;
        private String content;
        private String id;
        private long createTime;
        private String title;
        private int editorId;
        /**
         * moneyMax and moneyMin are Strings, so no numeric value and no min-not-above-max relation
         * is enforced here.
         */
        private String moneyMax;
        private int state;
        private String describ;
        private String pic;
        private int commentCount;
        private int praiseCount;
        private String moneyMin;
        private String url;

        /**
         * Leaves every field at its default (null or 0) so an item can be built field by field
         * through the setters.
         */
        public ListEntity() {
        }

        // Only the plain fields are parceled; _id, payeeInfo, praiseArray and isPraised are not.
        protected ListEntity(Parcel in) {
            // The read order must match writeToParcel exactly, because a Parcel carries no field
            // names. For example, swapping the reads of editorId (int) and moneyMax (String) would
            // misalign every value read after them.
            content = in.readString();
            id = in.readString();
            createTime = in.readLong();
            title = in.readString();
            editorId = in.readInt();
            moneyMax = in.readString();
            state = in.readInt();
            describ = in.readString();
            pic = in.readString();
            commentCount = in.readInt();
            praiseCount = in.readInt();
            moneyMin = in.readString();
            url = in.readString();
        }

        public void setPraised(Boolean praised) {
            isPraised = praised;
        }

        public Boolean getPraised() {
            return isPraised;
        }

        public void setPraiseArray(List<PraiseArrayEntity> praiseArray) {
            this.praiseArray = praiseArray;
        }

        public List<PraiseArrayEntity> getPraiseArray() {
            return praiseArray;
        }

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPayeeInfo(PayeeInfoEntity payeeInfo) {
            this.payeeInfo = payeeInfo;
        }

        public void setEditorId(int editorId) {
            this.editorId = editorId;
        }

        public void setMoneyMax(String moneyMax) {
            this.moneyMax = moneyMax;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setDescrib(String describ) {
            this.describ = describ;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setMoneyMin(String moneyMin) {
            this.moneyMin = moneyMin;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public PayeeInfoEntity getPayeeInfo() {
            return payeeInfo;
        }

        public int getEditorId() {
            return editorId;
        }

        public String getMoneyMax() {
            return moneyMax;
        }

        public int getState() {
            return state;
        }

        public String getDescrib() {
            return describ;
        }

        public String getPic() {
            return pic;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getMoneyMin() {
            return moneyMin;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Required by the Parcelable contract: createFromParcel delegates to the Parcel
         * constructor, and newArray allocates an array of the requested size with every slot null.
         */
        public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel in) {
                return new ListEntity(in);
            }

            @Override
            public ListEntity[] newArray(int size) {
                return new ListEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes fields in the same sequence the Parcel constructor reads them. writeString
            // accepts null and readString gives null back, so unset strings round-trip as null.
            dest.writeString(content);
            dest.writeString(id);
            dest.writeLong(createTime);
            dest.writeString(title);
            dest.writeInt(editorId);
            dest.writeString(moneyMax);
            dest.writeInt(state);
            dest.writeString(describ);
            dest.writeString(pic);
            dest.writeInt(commentCount);
            dest.writeInt(praiseCount);
            dest.writeString(moneyMin);
            dest.writeString(url);
        }

        /**
         * Payee details attached to an item. name and nickName are held as Object, so callers must
         * check the runtime type before using them.
         */
        public static class PayeeInfoEntity implements Parcelable {

            private Object name;
            private Object nickName;
            private int id;
            private String headPic;
            private String mobile;

            // Only id, headPic and mobile are parceled.
            protected PayeeInfoEntity(Parcel in) {
                // The order id, headPic, mobile mirrors writeToParcel below; name and nickName
                // come back null.
                id = in.readInt();
                headPic = in.readString();
                mobile = in.readString();
            }

            public static final Creator<PayeeInfoEntity> CREATOR = new Creator<PayeeInfoEntity>() {
                @Override
                public PayeeInfoEntity createFromParcel(Parcel in) {
                    return new PayeeInfoEntity(in);
                }

                @Override
                public PayeeInfoEntity[] newArray(int size) {
                    return new PayeeInfoEntity[size];
                }
            };

            public void setId(int id) {
                this.id = id;
            }

            public void setNickName(Object nickName) {
                this.nickName = nickName;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getId() {
                return id;
            }

            public Object getNickName() {
                return nickName;
            }

            public Object getName() {
                return name;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getMobile() {
                return mobile;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay in the same order as the Parcel constructor above reads these three
                // values.
                dest.writeInt(id);
                dest.writeString(headPic);
                dest.writeString(mobile);
            }
        }

        /**
         * Composite identifier of four ints and a long. It is not Parcelable, so it is absent from
         * any parceled copy of the enclosing item.
         */
        public static class IdEntity {

            @SerializedName("new")
            private boolean newX;
            private int timeSecond;
            private int inc;
            private int machine;
            /**
             * time is a long while timeSecond is an int; the two are stored independently and
             * nothing here derives one from the other.
             */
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
         * Holds a user id, nickname, head picture and creation time for one entry of praiseArray.
         * It is not Parcelable.
         */
        public static class PraiseArrayEntity {

            private long createTime;
            private String nickName;
            private int userId;
            private String headPic;

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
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

            public long getCreateTime() {
                return createTime;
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
        }
    }
}
