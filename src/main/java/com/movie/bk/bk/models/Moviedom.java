/*
 * Holds one response page: a code and message, page counts, a few profile fields and a list of
 * ListEntity items, each with its own picture list and praise list. Values are stored and returned
 * as given, with no checks or conversion. Moviedom, ListEntity and PicEntity can be written to an
 * Android Parcel and rebuilt from one through their CREATOR fields. Each rebuilds by reading
 * fields in exactly the order its writeToParcel wrote them. Only some fields are written, so a
 * rebuilt copy has the rest at their Java defaults. IdEntity and PraiseArrayEntity take no part in
 * parcelling.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Moviedom  implements Parcelable{

    private String returnCode;
    private String nickName;
    /**
     * Typed as Object, so any value stored here is kept without conversion. Like headPic and list,
     * it is never written by writeToParcel, so a copy rebuilt from a Parcel has it null.
     */
    private Object backgroupImage;
    /**
     * totalCount and totalPage are both parcelled as ints. Nothing here relates them to the size
     * of list, so they can disagree with it.
     */
    private int totalCount;
    private Object headPic;
    private String returnMessage;
    private int totalPage;
    private String bbsTopic;
    /**
     * Not parcelled: after a Parcel round trip this is null, not an empty list. getList hands out
     * this same reference, so changes a caller makes to it show up here.
     */
    private List<ListEntity> list;

    /**
     * Reads six values in the exact order writeToParcel writes them: string, string, int, string,
     * int, string. Parcel values carry no names, so adding or moving a write without the matching
     * read shifts every later field. For example, an extra writeInt after nickName would be read
     * back as totalCount.
     */
    protected Moviedom(Parcel in) {
        returnCode = in.readString();
        nickName = in.readString();
        totalCount = in.readInt();
        returnMessage = in.readString();
        totalPage = in.readInt();
        bbsTopic = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild the object, so this name and
     * modifier must stay as they are.
     */
    public static final Creator<Moviedom> CREATOR = new Creator<Moviedom>() {
        @Override
        public Moviedom createFromParcel(Parcel in) {
            return new Moviedom(in);
        }

        @Override
        public Moviedom[] newArray(int size) {
            // Allocates the array only; every slot stays null until the platform fills it.
            return new Moviedom[size];
        }
    };

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBackgroupImage(Object backgroupImage) {
        this.backgroupImage = backgroupImage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setHeadPic(Object headPic) {
        this.headPic = headPic;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setBbsTopic(String bbsTopic) {
        this.bbsTopic = bbsTopic;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getNickName() {
        return nickName;
    }

    public Object getBackgroupImage() {
        return backgroupImage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Object getHeadPic() {
        return headPic;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getBbsTopic() {
        return bbsTopic;
    }

    public List<ListEntity> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors, which holds while only strings
        // and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here: Parcel writes a null marker and readString returns null
        // on the read side.
        dest.writeString(returnCode);
        dest.writeString(nickName);
        dest.writeInt(totalCount);
        dest.writeString(returnMessage);
        dest.writeInt(totalPage);
        dest.writeString(bbsTopic);
    }

    /**
     * One list item. Its Parcel form carries eleven of its fields; the rest reset to defaults on
     * rebuild.
     */
    public static class ListEntity implements Parcelable {

        /**
         * A Boolean rather than a boolean, so it has three states: null when never set, true or
         * false. The explicit null matches the default. The field is not parcelled, so a rebuilt
         * item always comes back null.
         */
        private Boolean isPraised = null;
        private long createTime;
        private int praiseCount;
        private int replyCount;
        private String headPic;
        private String city;
        private String id;
        private String content;
        private int userId;
        private String userName;
        /**
         * pic and praiseArray are not written to the Parcel, so they come back null after a round
         * trip even though PicEntity is itself Parcelable.
         */
        private List<PicEntity> pic;
        private List<PraiseArrayEntity> praiseArray;
        private String url;
        private String userHeadImage;
        private String pic1;
        private String type;
        /**
         * Parcelled as an int just before type, which is the reverse of the order the two fields
         * are declared in here.
         */
        private int typeLayout;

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

        /**
         * Eleven reads mirroring writeToParcel one for one, ending with typeLayout then type. Keep
         * both methods in step: swapping only one side would make readInt consume the string's
         * slot.
         */
        protected ListEntity(Parcel in) {
            createTime = in.readLong();
            praiseCount = in.readInt();
            replyCount = in.readInt();
            headPic = in.readString();
            city = in.readString();
            id = in.readString();
            content = in.readString();
            userId = in.readInt();
            userName = in.readString();
            typeLayout = in.readInt();
            type = in.readString();
        }

        /**
         * Returns the boxed value, so assigning it to a plain boolean throws NullPointerException
         * whenever it was never set.
         */
        public Boolean getIsPraised() {
            return isPraised;
        }

        public void setIsPraised(Boolean isPraised) {
            this.isPraised = isPraised;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUserHeadImage() {
            return userHeadImage;
        }

        public void setUserHeadImage(String userHeadImage) {
            this.userHeadImage = userHeadImage;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTypeLayout() {
            return typeLayout;
        }

        public void setTypeLayout(int typeLayout) {
            this.typeLayout = typeLayout;
        }

        /**
         * Declared among the methods but an ordinary instance field. It is not parcelled and stays
         * null on a rebuilt item.
         */
        private IdEntity _id;


        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPic(List<PicEntity> pic) {
            this.pic = pic;
        }

        public void setPraiseArray(List<PraiseArrayEntity> praiseArray) {
            this.praiseArray = praiseArray;
        }

        public IdEntity get_id() {
            return _id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getCity() {
            return city;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public List<PicEntity> getPic() {
            return pic;
        }

        public List<PraiseArrayEntity> getPraiseArray() {
            return praiseArray;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eleven values in the order the Parcel constructor reads them. isPraised, pic,
         * praiseArray, url, userHeadImage, pic1 and _id are left out.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(createTime);
            dest.writeInt(praiseCount);
            dest.writeInt(replyCount);
            dest.writeString(headPic);
            dest.writeString(city);
            dest.writeString(id);
            dest.writeString(content);
            dest.writeInt(userId);
            dest.writeString(userName);
            dest.writeInt(typeLayout);
            dest.writeString(type);
        }

        /**
         * Plain holder for five values under _id. It is not Parcelable, which fits ListEntity not
         * writing _id to a Parcel.
         */
        public static class IdEntity {

            private int inc;
            private long time;
            /**
             * "new" is a reserved word in Java and cannot be a field name, so the Gson annotation
             * maps that JSON key onto newX.
             */
            @SerializedName("new")
            private boolean newX;
            private int machine;
            private int timeSecond;

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
            }

            public int getInc() {
                return inc;
            }

            public long getTime() {
                return time;
            }

            /**
             * Named with the is prefix because the field is a primitive boolean; it reads false
             * when never set.
             */
            public boolean isNewX() {
                return newX;
            }

            public int getMachine() {
                return machine;
            }

            public int getTimeSecond() {
                return timeSecond;
            }
        }

        /**
         * Stores height and width as strings, so any arithmetic on them needs parsing first, and
         * parsing fails on null or non-numeric text.
         */
        public static class PicEntity implements Parcelable {
            public static final Creator<PicEntity> CREATOR = new Creator<PicEntity>() {
                @Override
                public PicEntity createFromParcel(Parcel in) {
                    return new PicEntity(in);
                }

                @Override
                public PicEntity[] newArray(int size) {
                    return new PicEntity[size];
                }
            };

            private String height;
            private String width;
            private String url;

            /**
             * Reads height, width, url in the same order writeToParcel writes them; the two
             * methods must change together.
             */
            protected PicEntity(Parcel in) {
                height = in.readString();
                width = in.readString();
                url = in.readString();
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // All three values are strings, so nulls pass through the Parcel unchanged.
                dest.writeString(height);
                dest.writeString(width);
                dest.writeString(url);
            }
        }

        /**
         * Not Parcelable, which is consistent with praiseArray being left out of ListEntity's
         * Parcel form.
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
