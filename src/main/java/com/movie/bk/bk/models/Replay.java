/*
 * Models one page of a scored movie comment and the entries listed under it: the scored comment
 * sits in movieScoreObj, the entries in list, with totalCount and totalPage for paging.
 * MovieScoreObjEntity holds the comment text, score, movie name, author, praise and reply counts,
 * a uuid, a praised flag and the list of praising users. ListEntity holds one entry with its time,
 * author and text. All types have only getters and setters, so keeping counts in line with lists
 * is left to whoever fills them.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Replay {

    private String returnCode;
    private int totalCount;
    /**
     * Null until set, so getMovieScoreObj().getComment() needs a null check first.
     */
    private MovieScoreObjEntity movieScoreObj;
    private String returnMessage;
    private int totalPage;
    private List<ListEntity> list;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setMovieScoreObj(MovieScoreObjEntity movieScoreObj) {
        this.movieScoreObj = movieScoreObj;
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

    public MovieScoreObjEntity getMovieScoreObj() {
        return movieScoreObj;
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

    public static class MovieScoreObjEntity {

        private IdEntity _id;
        private long createTime;
        /**
         * praiseCount and replayCount are plain ints, not derived from praiseArray or the outer
         * list; setting one never updates the other.
         */
        private int praiseCount;
        /**
         * A String, so sorting or averaging scores requires parsing them first.
         */
        private String score;
        private String movieName;
        private String nickName;
        private String headPic;
        private String comment;
        private int replayCount;
        private String uuid;
        /**
         * Starts false and stays false when no value is supplied; it is the only field in these
         * classes with an initializer.
         */
        private boolean praised=false;
        /**
         * Each entry records one praising user and the time; the list itself is null until set.
         */
        private List<PraiseArrayBean>  praiseArray;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Uses the get prefix on a boolean; Java bean rules accept either get or is here, so the
         * property is still named praised.
         */
        public boolean getPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public List<PraiseArrayBean> getPraiseArray() {
            return praiseArray;
        }

        public void setPraiseArray(List<PraiseArrayBean> praiseArray) {
            this.praiseArray = praiseArray;
        }

        /**
         * Static nested inside MovieScoreObjEntity, so it is named
         * MovieScoreObjEntity.PraiseArrayBean from outside Replay.
         */
        public static class PraiseArrayBean {
            private long createTime;
            private String nickName;
            private int userId;
            private String headPic;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }
        }

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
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

        public String getScore() {
            return score;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getComment() {
            return comment;
        }

        public int getReplayCount() {
            return replayCount;
        }

        /**
         * A separate class from Rank.ListEntity.IdEntity despite having the same fields, so a
         * value of one type cannot be assigned to the other without copying each field.
         */
        public static class IdEntity {

            @SerializedName("new")
            private boolean newX;
            private int inc;
            private int machine;
            private int timeSecond;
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

    /**
     * Unlike MovieScoreObjEntity, an entry has no _id, score or counts, only the time, author and
     * comment text.
     */
    public static class ListEntity {

        /**
         * A long, the same type as createTime on the scored comment.
         */
        private long commentTime;
        private String nickName;
        private int userId;
        private String headPic;
        private String comment;

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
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

        public void setComment(String comment) {
            this.comment = comment;
        }

        public long getCommentTime() {
            return commentTime;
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

        public String getComment() {
            return comment;
        }
    }
}
