/*
 * Holds a single-cinema response: a return code, an isCollect value and one CinemaEntity with a
 * name, address, telephone, several scores, a rank and a set of feature fields. Every value in
 * CinemaEntity is a String, including the scores and the rank, so callers must parse before doing
 * arithmetic or ordering. Compared as text, "10" sorts before "9". The classes have only getters
 * and setters, with no validation and no Parcelable support, so passing them between Android
 * components needs another route.
 */
package com.movie.bk.bk.models;

/**
 * Unlike the list response, this one has no returnMessage field, only returnCode.
 */
public class CinemaDetails {

    private String returnCode;

    private CinemaEntity cinema;
    /**
     * Kept as a String rather than a boolean, so a check must compare text values; null means it
     * was never set.
     */
    private String isCollect;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setCinema(CinemaEntity cinema) {
        this.cinema = cinema;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public CinemaEntity getCinema() {
        return cinema;
    }

    public String getIsCollect() {
        return isCollect;
    }

    /**
     * Static nested, so it can be created and filled on its own and then attached with setCinema.
     */
    public static class CinemaEntity {

        private String featurestop;
        private String featurevip;
        private String featuresupmart;
        private String feature4d;
        private String dmax;
        private String featurefree;
        private String cinemaName;
        private String featureglass;
        private String featurefood;
        /**
         * The overall score is text, and so are the environment, viewing, eat and effect scores.
         * Averaging them needs Double.parseDouble or similar, plus a guard against null or empty
         * values, which make the parse throw.
         */
        private String score;
        private String featuregame;
        private String cid;
        private String featurelove;
        private String environmentScore;
        private String viewingScore;

        /**
         * getScoreNum and setScoreNum appear before the scoreNum field. Java allows this, and they
         * behave like the other accessors.
         */
        public String getScoreNum() {
            return scoreNum;
        }

        public void setScoreNum(String scoreNum) {
            this.scoreNum = scoreNum;
        }

        private String scoreNum;

        private String eatScore;
        private String featurechildren;
        private String address;
        private String featurewifi;
        /**
         * The rank is text as well, so sorting cinemas by it directly compares character by
         * character and puts "12" before "3".
         */
        private String rankNumber;
        private String featuresubway;
        private String effectScore;
        private String imax;
        /**
         * Kept as a String, so leading zeros and separators stay as given.
         */
        private String telephone;

        public void setFeaturestop(String featurestop) {
            this.featurestop = featurestop;
        }

        public void setFeaturevip(String featurevip) {
            this.featurevip = featurevip;
        }

        public void setFeaturesupmart(String featuresupmart) {
            this.featuresupmart = featuresupmart;
        }

        public void setFeature4d(String feature4d) {
            this.feature4d = feature4d;
        }

        public void setDmax(String dmax) {
            this.dmax = dmax;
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

        public void setFeaturefood(String featurefood) {
            this.featurefood = featurefood;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setFeaturegame(String featuregame) {
            this.featuregame = featuregame;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setFeaturelove(String featurelove) {
            this.featurelove = featurelove;
        }

        public void setEnvironmentScore(String environmentScore) {
            this.environmentScore = environmentScore;
        }

        public void setViewingScore(String viewingScore) {
            this.viewingScore = viewingScore;
        }

        public void setEatScore(String eatScore) {
            this.eatScore = eatScore;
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

        public void setRankNumber(String rankNumber) {
            this.rankNumber = rankNumber;
        }

        public void setFeaturesubway(String featuresubway) {
            this.featuresubway = featuresubway;
        }

        public void setEffectScore(String effectScore) {
            this.effectScore = effectScore;
        }

        public void setImax(String imax) {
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

        public String getFeaturesupmart() {
            return featuresupmart;
        }

        public String getFeature4d() {
            return feature4d;
        }

        public String getDmax() {
            return dmax;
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

        public String getFeaturefood() {
            return featurefood;
        }

        public String getScore() {
            return score;
        }

        public String getFeaturegame() {
            return featuregame;
        }

        public String getCid() {
            return cid;
        }

        public String getFeaturelove() {
            return featurelove;
        }

        public String getEnvironmentScore() {
            return environmentScore;
        }

        public String getViewingScore() {
            return viewingScore;
        }

        public String getEatScore() {
            return eatScore;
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

        public String getRankNumber() {
            return rankNumber;
        }

        public String getFeaturesubway() {
            return featuresubway;
        }

        public String getEffectScore() {
            return effectScore;
        }

        public String getImax() {
            return imax;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
