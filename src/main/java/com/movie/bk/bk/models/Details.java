/*
 * Holds the reply to a movie-detail request: a status code and message, one MovieEntity with the
 * film's data and one MoviescoreEntity with a single score record. Fields are set through setters
 * or filled from JSON by field name; Gson's SerializedName maps the one key that is a Java
 * keyword. Details and MoviescoreEntity implement Parcelable, but each writes only part of its
 * state to a Parcel. Details keeps just its two strings, and MoviescoreEntity keeps everything
 * except _id. In each class, reading a Parcel must use the same field order as writing it, so the
 * Parcel constructor and writeToParcel must be changed together.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The only constructor is the protected Parcel one, so code outside this package and its
 * subclasses normally gets a Details from CREATOR.createFromParcel, which always leaves movie and
 * moviescore null.
 */
public class Details implements Parcelable {

    /**
     * Not written to the Parcel, so after a round trip through writeToParcel and CREATOR this is
     * null even if it was set before.
     */
    private MovieEntity movie;
    /**
     * Also not parcelled, even though MoviescoreEntity is itself Parcelable, so it comes back null
     * after unparcelling.
     */
    private MoviescoreEntity moviescore;
    /**
     * returnCode and returnMessage are the only fields that survive parcelling, and both may be
     * null.
     */
    private String returnCode;
    private String returnMessage;

    /**
     * Reads the two strings in the order writeToParcel wrote them. Swapping the two calls would
     * put the message into returnCode and the code into returnMessage.
     */
    protected Details(Parcel in) {
        returnCode = in.readString();
        returnMessage = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds a Details
     * from a Parcel, so renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<Details> CREATOR = new Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            // Allocates an array of the requested size filled with nulls, for when a Details array
            // is read from a Parcel.
            return new Details[size];
        }
    };

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setMoviescore(MoviescoreEntity moviescore) {
        this.moviescore = moviescore;
    }

    public void setMovie(MovieEntity movie) {
        this.movie = movie;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public MoviescoreEntity getMoviescore() {
        return moviescore;
    }

    public MovieEntity getMovie() {
        return movie;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    @Override
    public int describeContents() {
        // 0 says the flattened contents hold no file descriptors, which holds because only two
        // strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor: returnCode first, then returnMessage. The flags
        // argument is ignored.
        dest.writeString(returnCode);
        dest.writeString(returnMessage);
    }

    /**
     * The film record. It is not Parcelable, so it cannot be written with writeParcelable as it
     * stands. Keys missing from the source leave ints, longs and doubles at 0 and Strings and
     * Object fields null.
     */
    public static class MovieEntity {
        private int collectCount;
        /**
         * Object-typed fields such as viceDirector, writer, praiseCount, productionCompany and
         * producer accept any JSON shape. Under Gson's default handling, a number arrives as
         * Double, an object as a map and an array as a list, so check the runtime type before
         * casting.
         */
        private Object viceDirector;
        private Object ADVideo;
        /**
         * This score is a double, while MoviescoreEntity.score and GalleryModel.MoviesEntity.score
         * are Strings, so the same idea needs different handling in each class.
         */
        private double score;
        private long openTime;
        private Object themeSone;
        private String actor;
        /**
         * isCollect is text, while isHot and isRemind are ints, so flag tests compare a string
         * here and a number there.
         */
        private String isCollect;
        private String type;
        private int movieType;
        private int thirdApiFlag;
        private int id;
        private String name;
        private String langs;
        private Object writer;
        private Object praiseCount;
        private Object productionCompany;
        private String videos;
        private Object scoreBaikan;
        private int isHot;
        private int isRemind;
        private String director;
        private String photos;
        private String versions;
        private int duration;
        private String poster;
        private Object producer;
        private String mid;
        /**
         * Field names such as orgin and themeSone are used exactly as written because they must
         * match the keys that fill them. Renaming one silently leaves it unfilled.
         */
        private String orgin;
        private String introduction;

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setViceDirector(Object viceDirector) {
            this.viceDirector = viceDirector;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setThemeSone(Object themeSone) {
            this.themeSone = themeSone;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setThirdApiFlag(int thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMovieType(int movieType) {
            this.movieType = movieType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLangs(String langs) {
            this.langs = langs;
        }

        public void setWriter(Object writer) {
            this.writer = writer;
        }

        public void setPraiseCount(Object praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setProductionCompany(Object productionCompany) {
            this.productionCompany = productionCompany;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public void setScoreBaikan(Object scoreBaikan) {
            this.scoreBaikan = scoreBaikan;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setIsRemind(int isRemind) {
            this.isRemind = isRemind;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public void setVersions(String versions) {
            this.versions = versions;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setProducer(Object producer) {
            this.producer = producer;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setADVideo(Object ADVideo) {
            this.ADVideo = ADVideo;
        }

        public void setOrgin(String orgin) {
            this.orgin = orgin;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public Object getViceDirector() {
            return viceDirector;
        }

        public double getScore() {
            return score;
        }

        public long getOpenTime() {
            return openTime;
        }

        public Object getThemeSone() {
            return themeSone;
        }

        public String getActor() {
            return actor;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getType() {
            return type;
        }

        public int getThirdApiFlag() {
            return thirdApiFlag;
        }

        public int getId() {
            return id;
        }

        public int getMovieType() {
            return movieType;
        }

        public String getName() {
            return name;
        }

        public String getLangs() {
            return langs;
        }

        public Object getWriter() {
            return writer;
        }

        public Object getPraiseCount() {
            return praiseCount;
        }

        public Object getProductionCompany() {
            return productionCompany;
        }

        public String getVideos() {
            return videos;
        }

        public Object getScoreBaikan() {
            return scoreBaikan;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getIsRemind() {
            return isRemind;
        }

        public String getDirector() {
            return director;
        }

        public String getPhotos() {
            return photos;
        }

        public String getVersions() {
            return versions;
        }

        public int getDuration() {
            return duration;
        }

        public String getPoster() {
            return poster;
        }

        public Object getProducer() {
            return producer;
        }

        public String getMid() {
            return mid;
        }

        public Object getADVideo() {
            return ADVideo;
        }

        public String getOrgin() {
            return orgin;
        }

        public String getIntroduction() {
            return introduction;
        }
    }

    /**
     * The score record. Unlike MovieEntity it can be parcelled on its own, and its only
     * constructor is the protected Parcel one used by CREATOR.
     */
    public static class MoviescoreEntity implements Parcelable {

        private int isHot;
        /**
         * Neither written nor read by the Parcel methods, and IdEntity is not Parcelable, so _id
         * is null in any instance built by CREATOR.
         */
        private IdEntity _id;
        private String movieName;
        private long createTime;
        private int praiseCount;
        private String nickName;
        private int userId;
        private String mid;
        /**
         * Held as a String, not a number. Turning it into a number needs an explicit parse that
         * can fail on empty or non-numeric text.
         */
        private String score;
        private String headPic;
        private String uuid;
        private int replayCount;
        private String comment;
        private String thirdApiFlag;

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        /**
         * Reads thirteen values in exactly the writeToParcel order, with isHot last. A field added
         * to one method must go at the same position in the other, or every later read shifts. For
         * example, an extra string written after movieName would be read back into createTime as a
         * long.
         */
        protected MoviescoreEntity(Parcel in) {
            movieName = in.readString();
            createTime = in.readLong();
            praiseCount = in.readInt();
            nickName = in.readString();
            userId = in.readInt();
            score = in.readString();
            mid = in.readString();
            headPic = in.readString();
            uuid = in.readString();
            replayCount = in.readInt();
            comment = in.readString();
            thirdApiFlag = in.readString();
            isHot = in.readInt();
        }

        /**
         * Looked up by Android under the name CREATOR to rebuild a MoviescoreEntity, both for a
         * direct readParcelable and for arrays, via newArray.
         */
        public static final Creator<MoviescoreEntity> CREATOR = new Creator<MoviescoreEntity>() {
            @Override
            public MoviescoreEntity createFromParcel(Parcel in) {
                return new MoviescoreEntity(in);
            }

            @Override
            public MoviescoreEntity[] newArray(int size) {
                return new MoviescoreEntity[size];
            }
        };

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setThirdApiFlag(String thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getMovieName() {
            return movieName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUserId() {
            return userId;
        }

        public String getScore() {
            return score;
        }

        public String getMid() {
            return mid;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getUuid() {
            return uuid;
        }

        public int getReplayCount() {
            return replayCount;
        }

        public String getComment() {
            return comment;
        }

        public String getThirdApiFlag() {
            return thirdApiFlag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the constructor. score comes before mid here and there, which differs
            // from the field declarations, so follow this list when adding fields, not the
            // declarations.
            dest.writeString(movieName);
            dest.writeLong(createTime);
            dest.writeInt(praiseCount);
            dest.writeString(nickName);
            dest.writeInt(userId);
            dest.writeString(score);
            dest.writeString(mid);
            dest.writeString(headPic);
            dest.writeString(uuid);
            dest.writeInt(replayCount);
            dest.writeString(comment);
            dest.writeString(thirdApiFlag);
            // isHot is written last to match its last read in the constructor. It is an int, so a
            // missing value travels as 0.
            dest.writeInt(isHot);
        }

        /**
         * The identifier object inside a score record. It has five scalar parts that stay 0 or
         * false when the source omits them.
         */
        public static class IdEntity {
            /**
             * new is a Java keyword, so the JSON key new is mapped onto the field newX.
             */
            @SerializedName("new")
            private boolean newX;
            private int timeSecond;
            private int machine;
            private int inc;
            private long time;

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
    }

}
