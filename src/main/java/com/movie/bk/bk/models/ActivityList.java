/*
 * Data model for a paged activity list response: return code and message, total count, total page
 * count, and a list of ListEntity items. Both classes implement Parcelable so they can be passed
 * in a Bundle or Intent. Each one writes its fields in a fixed order and its Parcel constructor
 * reads them back in the same order. Any field that is added must be written and read at the same
 * position in both places. The no-argument ListEntity constructor and the setters let the same
 * classes be filled from JSON.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields mirror the response keys; totalCount and totalPage are ints here, unlike the Double
 * totals in the map-based ticket code.
 */
public class ActivityList implements Parcelable{

    private String returnCode;
    private int totalCount;
    private String returnMessage;
    private int totalPage;

    private List<ListEntity> list;

    /**
     * Reads must follow writeToParcel exactly: string, int, string, int, then the typed list.
     * Reordering either side shifts every later value.
     */
    protected ActivityList(Parcel in) {
        returnCode = in.readString();
        totalCount = in.readInt();
        returnMessage = in.readString();
        totalPage = in.readInt();
        // Rebuilds the list with ListEntity.CREATOR, the counterpart of writeTypedList in
        // writeToParcel.
        list = in.createTypedArrayList(ListEntity.CREATOR);
    }

    /**
     * The Parcelable system looks up this static CREATOR field by name to rebuild instances.
     */
    public static final Creator<ActivityList> CREATOR = new Creator<ActivityList>() {
        @Override
        public ActivityList createFromParcel(Parcel in) {
            return new ActivityList(in);
        }

        @Override
        public ActivityList[] newArray(int size) {
            // Returns an array of nulls of the requested size, for unparcelling arrays.
            return new ActivityList[size];
        }
    };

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

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeInt(totalCount);
        dest.writeString(returnMessage);
        dest.writeInt(totalPage);
        // Each element is written through ListEntity.writeToParcel, matching createTypedArrayList
        // on the read side.
        dest.writeTypedList(list);
    }

    /**
     * One activity in the list; it is parcelled on its own so it can be written as part of the
     * typed list.
     */
    public static class ListEntity implements Parcelable {
        private IdEntity _id;
        private long createTime;
        private int state;
        private String startor;
        private String describ;
        private long openTime;
        private String pic;
        private int lookedCount;
        private long endTime;
        private String id;
        private String content;
        /**
         * fee is a String, so it is stored and parcelled as text, not as a number.
         */
        private String fee;
        private String title;
        private int editorId;
        private String address;
        private String startorPic;
        private long signUpDeadline;
        private int hotFlag;
        private String telephone;
        private int limitedNumber;
        private String url;
        private int type;


        /**
         * Reads the 21 parcelled fields in the same order writeToParcel writes them; _id is not
         * among them.
         */
        public ListEntity(Parcel in) {
            createTime = in.readLong();
            state = in.readInt();
            startor = in.readString();
            describ = in.readString();
            openTime = in.readLong();
            pic = in.readString();
            lookedCount = in.readInt();
            endTime = in.readLong();
            id = in.readString();
            content = in.readString();
            fee = in.readString();
            title = in.readString();
            editorId = in.readInt();
            address = in.readString();
            startorPic = in.readString();
            signUpDeadline = in.readLong();
            hotFlag = in.readInt();
            telephone = in.readString();
            limitedNumber = in.readInt();
            url = in.readString();
            // type is read last; a new field must go at the same position here and in
            // writeToParcel.
            type = in.readInt();
        }

        /**
         * Allows an empty instance to be created and then filled by setters or by reflection-based
         * JSON parsing.
         */
        public ListEntity() {
        }

        /**
         * Used by createTypedArrayList in ActivityList and by any direct unparcelling of a single
         * item.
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

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStartor(String startor) {
            this.startor = startor;
        }

        public void setDescrib(String describ) {
            this.describ = describ;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setLookedCount(int lookedCount) {
            this.lookedCount = lookedCount;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setEditorId(int editorId) {
            this.editorId = editorId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setStartorPic(String startorPic) {
            this.startorPic = startorPic;
        }

        public void setSignUpDeadline(long signUpDeadline) {
            this.signUpDeadline = signUpDeadline;
        }

        public void setHotFlag(int hotFlag) {
            this.hotFlag = hotFlag;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setLimitedNumber(int limitedNumber) {
            this.limitedNumber = limitedNumber;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public IdEntity get_id() {
            return _id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getState() {
            return state;
        }

        public String getStartor() {
            return startor;
        }

        public String getDescrib() {
            return describ;
        }

        public long getOpenTime() {
            return openTime;
        }

        public String getPic() {
            return pic;
        }

        public int getLookedCount() {
            return lookedCount;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getFee() {
            return fee;
        }

        public String getTitle() {
            return title;
        }

        public int getEditorId() {
            return editorId;
        }

        public String getAddress() {
            return address;
        }

        public String getStartorPic() {
            return startorPic;
        }

        public long getSignUpDeadline() {
            return signUpDeadline;
        }

        public int getHotFlag() {
            return hotFlag;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getLimitedNumber() {
            return limitedNumber;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Holds the parts of the "_id" object; it does not implement Parcelable, and writeToParcel
         * does not write it.
         */
        public static class IdEntity {
            private int inc;
            private int machine;
            /**
             * Maps the reserved-word key "new" onto newX.
             */
            @SerializedName("new")
            private boolean newX;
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

        @Override
        public int describeContents() {
            // Zero: no file descriptors among the contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the contract the Parcel constructor reads back: long, int, two
            // strings, long, and so on through type.
            dest.writeLong(createTime);
            dest.writeInt(state);
            dest.writeString(startor);
            dest.writeString(describ);
            dest.writeLong(openTime);
            dest.writeString(pic);
            dest.writeInt(lookedCount);
            dest.writeLong(endTime);
            dest.writeString(id);
            dest.writeString(content);
            dest.writeString(fee);
            dest.writeString(title);
            dest.writeInt(editorId);
            dest.writeString(address);
            dest.writeString(startorPic);
            dest.writeLong(signUpDeadline);
            dest.writeInt(hotFlag);
            dest.writeString(telephone);
            dest.writeInt(limitedNumber);
            dest.writeString(url);
            // Last value written, so it must stay last in the constructor's reads as well.
            dest.writeInt(type);
        }
    }
}
