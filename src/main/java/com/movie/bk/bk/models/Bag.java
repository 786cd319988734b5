/*
 * Carries one record of text content, ids, an amount kept as a String, ad settings and a list of
 * ad link strings, and lets Android pass it between components as a Parcelable. writeToParcel
 * writes the eleven fields in a fixed order and the Parcel constructor reads them back in that
 * same order, so the two must change together. Reordering or adding a field on one side only
 * shifts every later value. The only constructor takes a Parcel, so the code here creates
 * instances solely through CREATOR.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Bag implements Parcelable {

    private String content;
    private String id;
    private String returnCode;
    private String redbagName;
    private String money;
    private int adDisplaySeconds;
    private int isRed;
    private int adType;
    private int type;
    private String returnMessage;
    private List<String> adLinks;

    /**
     * Reads strings and ints in exactly the order writeToParcel emits them; a null String or null
     * list written on the other side comes back as null.
     */
    protected Bag(Parcel in) {
        content = in.readString();
        id = in.readString();
        returnCode = in.readString();
        redbagName = in.readString();
        money = in.readString();
        adDisplaySeconds = in.readInt();
        isRed = in.readInt();
        adType = in.readInt();
        type = in.readInt();
        returnMessage = in.readString();
        adLinks = in.createStringArrayList();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setRedbagName(String redbagName) {
        this.redbagName = redbagName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setAdDisplaySeconds(int adDisplaySeconds) {
        this.adDisplaySeconds = adDisplaySeconds;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setAdLinks(List<String> adLinks) {
        this.adLinks = adLinks;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getRedbagName() {
        return redbagName;
    }

    public String getMoney() {
        return money;
    }

    public int getAdDisplaySeconds() {
        return adDisplaySeconds;
    }

    public int getIsRed() {
        return isRed;
    }

    public int getAdType() {
        return adType;
    }

    public int getType() {
        return type;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<String> getAdLinks() {
        return adLinks;
    }

    /**
     * Android uses this factory to rebuild Bag objects from a Parcel and to size typed arrays.
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<Bag> CREATOR = new Creator<Bag>() {
        @Override
        public Bag createFromParcel(Parcel in) {
            return new Bag(in);
        }

        @Override
        public Bag[] newArray(int size) {
            return new Bag[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints go out as primitives, so isRed, adType and type round-trip exactly, while money stays a
     * String with no parsing. adLinks goes last through writeStringList, to match
     * createStringArrayList at the end of the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(returnCode);
        dest.writeString(redbagName);
        dest.writeString(money);
        dest.writeInt(adDisplaySeconds);
        dest.writeInt(isRed);
        dest.writeInt(adType);
        dest.writeInt(type);
        dest.writeString(returnMessage);
        dest.writeStringList(adLinks);
    }
}
