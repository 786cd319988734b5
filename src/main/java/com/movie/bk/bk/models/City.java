/*
 * Describes one city as both an xUtils database row, through the Table and Column annotations, and
 * an Android Parcelable that can be passed between components. The Parcel constructor and
 * writeToParcel move the same seven fields in the same order, and the two must stay in step.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 城市实体类
 * */
@Table(name = "City")
public class City implements Parcelable {
    /**
     * isId marks id as the table's primary key; the column names given here, including the
     * upper-case NAME and CODE, are the names stored in the table, so changing them changes the
     * schema.
     */
    @Column(isId = true,name = "id")
    private int id;         //主键
    @Column(name = "isHotCity")
    private int isHotCity;  //是否是热门城市
    /**
     * Defaults to an empty string, but a null set through setNAME survives a parcel round trip as
     * null, since readString returns what writeString wrote; letter and CODE behave the same.
     */
    @Column(name = "NAME")
    private String NAME="";    //城市名称
    @Column(name = "letter")
    private String letter="";  //首字母
    @Column(name = "isSeat")
    private int isSeat;
    @Column(name = "thirdApiFlag")
    private int thirdApiFlag;
    @Column(name = "CODE")
    private String CODE = "";  //编号

    public City(){

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: int, int, String, String, int,
     * int, String; adding a field means changing both methods at the same position.
     */
    protected City(Parcel in) {
        id = in.readInt();
        isHotCity = in.readInt();
        NAME = in.readString();
        letter = in.readString();
        isSeat = in.readInt();
        thirdApiFlag = in.readInt();
        CODE = in.readString();
    }

    /**
     * Sets only the letter; every other field keeps its default of zero or an empty string.
     */
    public City(String letter){
        this.letter = letter;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsHotCity(int isHotCity) {
        this.isHotCity = isHotCity;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setIsSeat(int isSeat) {
        this.isSeat = isSeat;
    }

    public void setThirdApiFlag(int thirdApiFlag) {
        this.thirdApiFlag = thirdApiFlag;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public int getId() {
        return id;
    }

    public int getIsHotCity() {
        return isHotCity;
    }

    public String getNAME() {
        return NAME;
    }

    public String getLetter() {
        return letter;
    }

    public int getIsSeat() {
        return isSeat;
    }

    public int getThirdApiFlag() {
        return thirdApiFlag;
    }

    public String getCODE() {
        return CODE;
    }

    @Override
    public String toString() {
        return "City{" +
                "id=" + id +
                ", isHotCity=" + isHotCity +
                ", NAME='" + NAME + '\'' +
                ", letter='" + letter + '\'' +
                ", isSeat=" + isSeat +
                ", thirdApiFlag=" + thirdApiFlag +
                ", CODE='" + CODE + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(isHotCity);
        dest.writeString(NAME);
        dest.writeString(letter);
        dest.writeInt(isSeat);
        dest.writeInt(thirdApiFlag);
        dest.writeString(CODE);
    }
    /**
     * Android rebuilds parcelled City objects through this public static CREATOR field, so it must
     * keep this name.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
