/*
 * Models a cinema-list response as plain getter/setter beans whose field names double as JSON keys
 * for Gson, which the SerializedName import indicates is the mapper. The top level carries a
 * return code and message plus three lists: per-cid minimum prices, per-cid recent show times and
 * the cinema entries themselves. Entries are linked to prices and show times only through cid,
 * which is a String in the price and time records but an int in ListEntity, so joining them needs
 * a conversion. ListEntity is Comparable on juli, so sorting a list of entries orders it by that
 * value.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 影院列表实体类
 * */
public class CinemaLines {

    /**
     * Status pair of the response; neither is checked here, so callers decide what a given code
     * means before reading the lists.
     */
    private String returnCode;
    private String returnMessage;

    /**
     * Each list stays null when its key is absent from the parsed JSON, since no field is
     * initialized; guard before iterating.
     */
    private List<PricesMinEntity> pricesMin;

    /**
     * The underscore name is the JSON key itself; renaming the field would stop it from being
     * filled unless a SerializedName annotation keeps the key.
     */
    private List<RecentTimesEntity> recent_times;

    /**
     * The cinema entries; they can be sorted in place because ListEntity is Comparable.
     */
    private List<ListEntity> list;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setPricesMin(List<PricesMinEntity> pricesMin) {
        this.pricesMin = pricesMin;
    }

    public void setRecent_times(List<RecentTimesEntity> recent_times) {
        this.recent_times = recent_times;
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

    public List<PricesMinEntity> getPricesMin() {
        return pricesMin;
    }

    public List<RecentTimesEntity> getRecent_times() {
        return recent_times;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One minimum-price record keyed by a String cid.
     */
    public static class PricesMinEntity {
        private String cid;
        /**
         * Stored as an int that defaults to 0 when missing, which cannot be told apart from a real
         * zero price.
         */
        private int priceKangou_min;

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setPriceKangou_min(int priceKangou_min) {
            this.priceKangou_min = priceKangou_min;
        }

        public String getCid() {
            return cid;
        }

        public int getPriceKangou_min() {
            return priceKangou_min;
        }
    }

    /**
     * A show time for a cinema identified by cid, with a nested identifier object under the _id
     * key.
     */
    public static class RecentTimesEntity {

        /**
         * _id is a nested object, not a plain id; its class is separate from the one in
         * CommentFromCinema even though the fields match.
         */
        private IdEntity _id;
        /**
         * showTime is kept as the raw string from the payload; no parsing or time-zone handling
         * happens here.
         */
        private String showTime;
        private String cid;

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getCid() {
            return cid;
        }

        /**
         * Nested identifier made of int and long parts and a boolean flag; the class only carries
         * them and derives nothing from them.
         */
        public static class IdEntity {
            private int timeSecond;
            private long time;
            private int machine;
            private int inc;
            /**
             * new is a reserved word in Java, so the field is named newX and SerializedName maps
             * the JSON key new onto it; removing the annotation would leave the flag false after
             * parsing.
             */
            @SerializedName("new")
            private boolean newX;

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public int getTimeSecond() {
                return timeSecond;
            }

            public long getTime() {
                return time;
            }

            public int getMachine() {
                return machine;
            }

            public int getInc() {
                return inc;
            }

            /**
             * The boolean getter uses the is prefix, so bean-style code sees the property as newX,
             * not new.
             */
            public boolean isNewX() {
                return newX;
            }
        }
    }

    /**
     * One cinema entry. Most feature fields are Strings while imax and dmax are ints, so the two
     * kinds of flag are tested differently.
     */
    public static class ListEntity implements Comparable<ListEntity> {
        private String name;
        private String intro;
        private String feature;
        private String telephone;
        private String address;
        /**
         * Primitive ints here default to 0 when absent, so a missing score or price reads the same
         * as zero.
         */
        private int score;
        private String areaId;
        private String areaName;
        private String feature4d;
        private int imax;
        private String featureimax;
        private int dmax;
        private String featuredmax;
        private int startingPrice;
        private String featureglass;
        private String poster;
        /**
         * Coordinates arrive as Strings and must be parsed before any numeric use.
         */
        private String longitude;
        private String latitude;
        private String featuregame;
        private String featurefree;
        private String featurestop;
        private int id;
        private int thirdApiFlag;
        private String featurechildren;
        private String featuresubway;
        private String featurefood;

        private String  featurelove;
        private String featuresupmart;
        private String featurewifi;

        private int cid;
        /**
         * juli is a boxed Double, so it stays null until set, and it is the only field compareTo
         * reads.
         */
        private Double juli;

        public Double getJuli() {
            return juli;
        }

        public void setJuli(Double juli) {
            this.juli = juli;
        }

        public void setFeaturestop(String featurestop) {
            this.featurestop = featurestop;
        }

        public void setFeaturevip(String featurevip) {
            this.featurevip = featurevip;
        }

        /**
         * featurevip is declared after its setter; Java allows this, and Gson still maps it by
         * field name.
         */
        private String featurevip;


        public void setFeature4d(String feature4d) {
            this.feature4d = feature4d;
        }

        public void setDmax(int dmax) {
            this.dmax = dmax;
        }

        public void setFeaturefree(String featurefree) {
            this.featurefree = featurefree;
        }

        public void setFeatureglass(String featureglass) {
            this.featureglass = featureglass;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setThirdApiFlag(int thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setFeaturelove(String featurelove) {
            this.featurelove = featurelove;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStartingPrice(int startingPrice) {
            this.startingPrice = startingPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setFeaturesupmart(String featuresupmart) {
            this.featuresupmart = featuresupmart;
        }

        public void setFeaturedmax(String featuredmax) {
            this.featuredmax = featuredmax;
        }

        public void setFeaturefood(String featurefood) {
            this.featurefood = featurefood;
        }

        public void setFeaturegame(String featuregame) {
            this.featuregame = featuregame;
        }

        public void setFeatureimax(String featureimax) {
            this.featureimax = featureimax;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }


        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFeaturechildren(String featurechildren) {
            this.featurechildren = featurechildren;
        }

        public void setFeaturewifi(String featurewifi) {
            this.featurewifi = featurewifi;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setFeaturesubway(String featuresubway) {
            this.featuresubway = featuresubway;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setImax(int imax) {
            this.imax = imax;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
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

        public int getDmax() {
            return dmax;
        }

        public String getFeaturefree() {
            return featurefree;
        }

        public String getFeatureglass() {
            return featureglass;
        }

        public int getScore() {
            return score;
        }

        public int getThirdApiFlag() {
            return thirdApiFlag;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getFeaturelove() {
            return featurelove;
        }

        public int getId() {
            return id;
        }

        public int getStartingPrice() {
            return startingPrice;
        }

        public String getName() {
            return name;
        }

        public String getFeature() {
            return feature;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getFeaturesupmart() {
            return featuresupmart;
        }

        public String getFeaturedmax() {
            return featuredmax;
        }

        public String getFeaturefood() {
            return featurefood;
        }

        public String getFeaturegame() {
            return featuregame;
        }

        public String getFeatureimax() {
            return featureimax;
        }

        public int getCid() {
            return cid;
        }



        public String getIntro() {
            return intro;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAddress() {
            return address;
        }

        public String getFeaturechildren() {
            return featurechildren;
        }

        public String getFeaturewifi() {
            return featurewifi;
        }

        public String getPoster() {
            return poster;
        }

        public String getFeaturesubway() {
            return featuresubway;
        }

        public String getLatitude() {
            return latitude;
        }

        public int getImax() {
            return imax;
        }

        public String getTelephone() {
            return telephone;
        }

        /**
         * Natural ordering by juli ascending through Double.compareTo: entries with juli 1.5 and
         * 3.2 give a negative result, so Collections.sort puts the 1.5 entry first. Both entries
         * must have juli set before sorting, because a null juli makes the call throw
         * NullPointerException. Double.compareTo also puts NaN after every number and treats -0.0
         * as less than 0.0. The ordering is inconsistent with equals, since equals is not
         * overridden.
         */
        @Override
        public int compareTo(ListEntity another) {
            return juli.compareTo(another.juli);
        }

    }
}
