/*
 * Models a cinema list response: a return code and message plus a list of ListEntity entries. Each
 * entry holds a cinema name, hall, address, coordinates kept as Strings, prices, show dates and a
 * set of feature strings. ListEntity is Parcelable, so single entries can be handed between
 * Android components, and Comparable, so a list sorts by the juli value a caller stores with
 * setJuli. Gson's SerializedName maps the JSON key new onto IdEntity.newX, because new is a
 * reserved word in Java. A Parcel round trip keeps most fields but drops juli and _id.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The outer holder has no Parcelable support of its own; only its entries can be parcelled.
 */
public class Cinema {

    private String returnCode;
    private String returnMessage;

    private List<ListEntity> list;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A mutable entry whose ordering depends on a field that no constructor sets and that is not
     * parcelled. Callers must therefore call setJuli on every element before Collections.sort, or
     * a sorted collection, uses compareTo.
     */
    public static class ListEntity implements Parcelable, Comparable<ListEntity> {
        private String featurestop;
        private String featurevip;
        private String feature4d;
        private String cinemaId;
        private String featurefree;
        private String cinemaName;
        private String featureglass;
        private String showTime;
        private String featurelove;
        private String hallName;
        /**
         * Coordinates are Strings, so any distance worked out from them must parse them first, for
         * example with Double.parseDouble.
         */
        private String longitude;
        private String featuresupmart;
        private String featurefood;
        private String featuregame;
        /**
         * showDate is a long and is parcelled as one, unlike the String showTime; showDate2 is a
         * second long carried separately.
         */
        private long showDate;
        private String cid;
        /**
         * The lowest price is a String while priceKangou is an int, so the two cannot be compared
         * without parsing.
         */
        private String priceLowest;
        private int priceKangou;
        private String featurechildren;
        private String address;
        private String featurewifi;
        private String latitude;

        private String filmDimen;
        // distance, used as the sort key in compareTo
        private Double juli;

        public Double getJuli() {
            return juli;
        }

        public void setJuli(Double juli) {
            this.juli = juli;
        }

        public String getFilmDimen() {
            return filmDimen;
        }

        public void setFilmDimen(String filmDimen) {
            this.filmDimen = filmDimen;
        }

        /**
         * The accessors for showDate2 sit above its field declaration. Position in the class
         * matters neither to Java nor to the parcel, whose layout follows writeToParcel.
         */
        public long getShowDate2() {
            return showDate2;
        }

        public void setShowDate2(long showDate2) {
            this.showDate2 = showDate2;
        }

        private long showDate2;

        /**
         * Reads the twenty-four parcelled fields in the order writeToParcel writes them, ending
         * with showDate2 and filmDimen. juli and _id are not read, so a rebuilt entry has both
         * null.
         */
        protected ListEntity(Parcel in) {
            featurestop = in.readString();
            featurevip = in.readString();
            feature4d = in.readString();
            cinemaId = in.readString();
            featurefree = in.readString();
            cinemaName = in.readString();
            featureglass = in.readString();
            showTime = in.readString();
            featurelove = in.readString();
            hallName = in.readString();
            longitude = in.readString();
            featuresupmart = in.readString();
            featurefood = in.readString();
            featuregame = in.readString();
            showDate = in.readLong();
            cid = in.readString();
            priceLowest = in.readString();
            priceKangou = in.readInt();
            featurechildren = in.readString();
            address = in.readString();
            featurewifi = in.readString();
            latitude = in.readString();
            showDate2 = in.readLong();
            filmDimen = in.readString();
        }

        /**
         * Android uses this to rebuild entries from a Parcel. It must stay a public static final
         * field named CREATOR for the framework to find it.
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

        /**
         * Not parcelled, so an entry passed through a Parcel loses it.
         */
        private IdEntity _id;

        /**
         * Plain holder of numeric id parts and a boolean flag; it implements neither Parcelable
         * nor Comparable.
         */
        public static class IdEntity {

            private int inc;
            private int machine;
            /**
             * Maps the JSON key new, which cannot be a Java field name, to newX whenever Gson
             * reads or writes this class.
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

        public void setFeaturestop(String featurestop) {
            this.featurestop = featurestop;
        }

        public void setFeaturevip(String featurevip) {
            this.featurevip = featurevip;
        }

        public void setFeature4d(String feature4d) {
            this.feature4d = feature4d;
        }

        public void setCinemaId(String cinemaId) {
            this.cinemaId = cinemaId;
        }

        public void setFeaturefree(String featurefree) {
            this.featurefree = featurefree;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public void setFeatureglass(String featureglass) {
            this.featureglass = featureglass;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public void setFeaturelove(String featurelove) {
            this.featurelove = featurelove;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setFeaturesupmart(String featuresupmart) {
            this.featuresupmart = featuresupmart;
        }

        public void setFeaturefood(String featurefood) {
            this.featurefood = featurefood;
        }

        public void setFeaturegame(String featuregame) {
            this.featuregame = featuregame;
        }

        public void setShowDate(long showDate) {
            this.showDate = showDate;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setPriceLowest(String priceLowest) {
            this.priceLowest = priceLowest;
        }

        public void setPriceKangou(int priceKangou) {
            this.priceKangou = priceKangou;
        }

        public void setFeaturechildren(String featurechildren) {
            this.featurechildren = featurechildren;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFeaturewifi(String featurewifi) {
            this.featurewifi = featurewifi;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getFeaturestop() {
            return featurestop;
        }

        public String getFeaturevip() {
            return featurevip;
        }

        public String getFeature4d() {
            return feature4d;
        }

        public String getCinemaId() {
            return cinemaId;
        }

        public String getFeaturefree() {
            return featurefree;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getFeatureglass() {
            return featureglass;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getFeaturelove() {
            return featurelove;
        }

        public String getHallName() {
            return hallName;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getFeaturesupmart() {
            return featuresupmart;
        }

        public String getFeaturefood() {
            return featurefood;
        }

        public String getFeaturegame() {
            return featuregame;
        }

        public long getShowDate() {
            return showDate;
        }

        public String getCid() {
            return cid;
        }

        public String getPriceLowest() {
            return priceLowest;
        }

        public int getPriceKangou() {
            return priceKangou;
        }

        public String getFeaturechildren() {
            return featurechildren;
        }

        public String getAddress() {
            return address;
        }

        public String getFeaturewifi() {
            return featurewifi;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * Returns 0 since the parcel holds only strings and numbers, never file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here defines the parcel layout: strings, showDate as a long, priceKangou as an
         * int, then showDate2 and filmDimen last. Any new field must be read at the same position
         * in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(featurestop);
            dest.writeString(featurevip);
            dest.writeString(feature4d);
            dest.writeString(cinemaId);
            dest.writeString(featurefree);
            dest.writeString(cinemaName);
            dest.writeString(featureglass);
            dest.writeString(showTime);
            dest.writeString(featurelove);
            dest.writeString(hallName);
            dest.writeString(longitude);
            dest.writeString(featuresupmart);
            dest.writeString(featurefood);
            dest.writeString(featuregame);
            dest.writeLong(showDate);
            dest.writeString(cid);
            dest.writeString(priceLowest);
            dest.writeInt(priceKangou);
            dest.writeString(featurechildren);
            dest.writeString(address);
            dest.writeString(featurewifi);
            dest.writeString(latitude);
            dest.writeLong(showDate2);
            dest.writeString(filmDimen);
        }

        /**
         * Delegates to Double.compareTo, so entries sort ascending by juli, e.g. 0.8 before 2.5,
         * and NaN sorts after every other value. If juli is null on either side the call throws
         * NullPointerException, which includes any entry just rebuilt from a Parcel.
         */
        @Override
        public int compareTo(ListEntity another) {
            return this.juli.compareTo(another.juli);
        }
    }
}
