/*
 * Models a response listing showings for a film. The outer object holds a return code, a message,
 * a collect flag and a telephone string next to a list of ListEntity records. Each ListEntity
 * describes one screening, with its cinema, hall, language, format, times and prices. It
 * implements Parcelable so a single screening can be handed to another screen, while the outer
 * response cannot. A nested IdEntity mapped by Gson holds the record id, but it is not carried
 * through the parcel.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieLines {

    private String returnCode;
    /**
     * A String rather than a boolean, so callers must compare its text; it stays null when the key
     * is absent.
     */
    private String isCollect;
    private String returnMessage;
    /**
     * Held once at response level, not per screening, so every entry in list shares this value.
     */
    private String telephone;
    private List<ListEntity> list;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getTelephone() {
        return telephone;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One screening. Prices come in mixed types: priceSection, priceApi and priceLowest are
     * Strings, while priceKangou is an int that defaults to 0 when absent.
     */
    public static class ListEntity implements Parcelable {
        private IdEntity _id;
        private String cinemaId;
        private String filmDimen;
        private String cinemaName;
        private String priceSection;
        /**
         * The time of day is text, while showDate is a long, so combining them needs separate
         * handling for each.
         */
        private String showTime;
        private String priceApi;
        private int thirdApiFlag;
        private String hallName;
        private String hallId;
        private String filmLang;
        private String sid;
        private String filmDurat;
        /**
         * Numeric date value, parceled with writeLong; the code here gives no unit for it.
         */
        private long showDate;
        private String cid;
        /**
         * Defaults to 0 when the key is absent, which cannot be told apart from a real zero.
         */
        private int priceKangou;
        private String priceLowest;

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setCinemaId(String cinemaId) {
            this.cinemaId = cinemaId;
        }

        public void setFilmDimen(String filmDimen) {
            this.filmDimen = filmDimen;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public void setPriceSection(String priceSection) {
            this.priceSection = priceSection;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public void setPriceApi(String priceApi) {
            this.priceApi = priceApi;
        }

        public void setThirdApiFlag(int thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public void setHallId(String hallId) {
            this.hallId = hallId;
        }

        public void setFilmLang(String filmLang) {
            this.filmLang = filmLang;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setFilmDurat(String filmDurat) {
            this.filmDurat = filmDurat;
        }

        public void setShowDate(long showDate) {
            this.showDate = showDate;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setPriceKangou(int priceKangou) {
            this.priceKangou = priceKangou;
        }

        public void setPriceLowest(String priceLowest) {
            this.priceLowest = priceLowest;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getCinemaId() {
            return cinemaId;
        }

        public String getFilmDimen() {
            return filmDimen;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getPriceSection() {
            return priceSection;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getPriceApi() {
            return priceApi;
        }

        public int getThirdApiFlag() {
            return thirdApiFlag;
        }

        public String getHallName() {
            return hallName;
        }

        public String getHallId() {
            return hallId;
        }

        public String getFilmLang() {
            return filmLang;
        }

        public String getSid() {
            return sid;
        }

        public String getFilmDurat() {
            return filmDurat;
        }

        public long getShowDate() {
            return showDate;
        }

        public String getCid() {
            return cid;
        }

        public int getPriceKangou() {
            return priceKangou;
        }

        public String getPriceLowest() {
            return priceLowest;
        }

        // _id is not carried through the parcel
        protected ListEntity(Parcel in) {
            // Reads positionally in the same order writeToParcel writes. The int reads for
            // thirdApiFlag and priceKangou and the long read for showDate must stay at the same
            // positions, or every later field shifts. For example, moving showDate one step
            // earlier would read the hallId string's bytes as a long.
            cinemaId = in.readString();
            filmDimen = in.readString();
            cinemaName = in.readString();
            priceSection = in.readString();
            showTime = in.readString();
            priceApi = in.readString();
            thirdApiFlag = in.readInt();
            hallName = in.readString();
            hallId = in.readString();
            filmLang = in.readString();
            sid = in.readString();
            filmDurat = in.readString();
            showDate = in.readLong();
            cid = in.readString();
            priceKangou = in.readInt();
            priceLowest = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the constructor's read order exactly; adding a field means adding it at
            // the same position on both sides.
            dest.writeString(cinemaId);
            dest.writeString(filmDimen);
            dest.writeString(cinemaName);
            dest.writeString(priceSection);
            dest.writeString(showTime);
            dest.writeString(priceApi);
            dest.writeInt(thirdApiFlag);
            dest.writeString(hallName);
            dest.writeString(hallId);
            dest.writeString(filmLang);
            dest.writeString(sid);
            dest.writeString(filmDurat);
            dest.writeLong(showDate);
            dest.writeString(cid);
            dest.writeInt(priceKangou);
            dest.writeString(priceLowest);
        }

        /**
         * Returns 0 because only strings and numbers are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field by name when it rebuilds a ListEntity from a
         * parcel, for example via getParcelableArrayListExtra.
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

        /**
         * Has the same fields as the IdEntity nested in HotMovies, but it is a separate type, so
         * the two cannot be assigned to each other.
         */
        public static class IdEntity {

            private int machine;
            private int inc;
            /**
             * Binds the JSON key "new", which is a Java keyword, to the field newX; isNewX reads
             * it back.
             */
            @SerializedName("new")
            private boolean newX;
            private long time;
            private int timeSecond;

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setInc(int inc) {
                this.inc = inc;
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

            public int getMachine() {
                return machine;
            }

            public int getInc() {
                return inc;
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
    }
}
