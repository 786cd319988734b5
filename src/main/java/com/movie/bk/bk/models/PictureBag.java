/*
 * Carries a response with content, ids, a red-bag amount, an ad display time and ad links, and can
 * be sent through an Android Parcel. writeToParcel and the protected Parcel constructor work as a
 * pair: the constructor reads the fields back in exactly the order they were written, with type
 * moved to the end in both. CREATOR is the entry point the platform calls to rebuild one instance
 * or an array from a Parcel. Apart from that the class has only getters and setters.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PictureBag implements Parcelable {

    private String type;
    private String content;
    private String id;
    private String returnCode;
    private int redId;
    private String redbagName;
    private double money;
    private int adDisplaySeconds;
    private int isRed;
    private String returnMessage;
    /**
     * May be null; writeStringList and createStringArrayList carry a null list through a Parcel as
     * null, not as an empty list.
     */
    private List<String> adLinks;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setRedId(int redId) {
        this.redId = redId;
    }

    public void setRedbagName(String redbagName) {
        this.redbagName = redbagName;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setAdDisplaySeconds(int adDisplaySeconds) {
        this.adDisplaySeconds = adDisplaySeconds;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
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

    public int getRedId() {
        return redId;
    }

    public String getRedbagName() {
        return redbagName;
    }

    public double getMoney() {
        return money;
    }

    public int getAdDisplaySeconds() {
        return adDisplaySeconds;
    }

    public int getIsRed() {
        return isRed;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<String> getAdLinks() {
        return adLinks;
    }

    /**
     * Each read must match the write at the same position in writeToParcel. Swapping two reads of
     * the same type silently puts values in the wrong fields, and a type mismatch shifts every
     * later field.
     */
    protected PictureBag(Parcel in) {
        content = in.readString();
        id = in.readString();
        returnCode = in.readString();
        redId = in.readInt();
        redbagName = in.readString();
        money = in.readDouble();
        adDisplaySeconds = in.readInt();
        isRed = in.readInt();
        returnMessage = in.readString();
        adLinks = in.createStringArrayList();
        // Read last because writeToParcel writes type last, even though type is the first field
        // declared.
        type = in.readString();
    }

    /**
     * Used by the platform to unparcel: createFromParcel hands the Parcel to the protected
     * constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<PictureBag> CREATOR = new Creator<PictureBag>() {
        @Override
        public PictureBag createFromParcel(Parcel in) {
            return new PictureBag(in);
        }

        @Override
        public PictureBag[] newArray(int size) {
            return new PictureBag[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(returnCode);
        dest.writeInt(redId);
        dest.writeString(redbagName);
        dest.writeDouble(money);
        dest.writeInt(adDisplaySeconds);
        dest.writeInt(isRed);
        dest.writeString(returnMessage);
        // Pairs with createStringArrayList in the constructor; both sides must change together if
        // the list type changes.
        dest.writeStringList(adLinks);
        dest.writeString(type);
    }
}
