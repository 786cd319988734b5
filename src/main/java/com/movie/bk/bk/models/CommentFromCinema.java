/*
 * Models one page of cinema comments as getter/setter beans filled by field name from JSON, as the
 * Gson SerializedName import indicates. The top level carries a return code and message, the total
 * number of comments and the number of pages, plus the entries of the current page in list. Each
 * entry holds the text, an overall score and several sub-scores, author details, counts and a
 * nested identifier.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 影院评论
 * */
public class CommentFromCinema {

    private String returnCode;
    /**
     * totalCount and totalPage come straight from the payload and are not derived from list, so
     * list.size() can differ from totalCount when the results span pages.
     */
    private int totalCount;
    private String returnMessage;
    private int totalPage;

    /**
     * Null when the list key is absent, because nothing initializes it.
     */
    private List<ListEntity> list;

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

    /**
     * One comment. Field names are the JSON keys, including the spellings enviromentScore and
     * replayCount, so renaming either would stop that field from being filled.
     */
    public static class ListEntity {
        private String comment;

        /**
         * _id is a nested object, separate from the String id field below; the two are independent
         * keys.
         */
        private IdEntity _id;
        /**
         * score and the four sub-scores are ints defaulting to 0 when absent, so a missing score
         * reads as zero.
         */
        private int score;
        private String headPic;
        private String id;
        private int enviromentScore;
        private int praiseCount;
        /**
         * commentTime is a long, so a large numeric timestamp fits without overflow; its unit is
         * not fixed by this class.
         */
        private long commentTime;
        private int eatScore;
        private String nickName;
        /**
         * userId is an int while id is a String, so the two cannot be compared directly.
         */
        private int userId;
        private int trafficScore;
        private int effectScore;
        private int replayCount;

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setEnviromentScore(int enviromentScore) {
            this.enviromentScore = enviromentScore;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public void setEatScore(int eatScore) {
            this.eatScore = eatScore;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setTrafficScore(int trafficScore) {
            this.trafficScore = trafficScore;
        }

        public void setEffectScore(int effectScore) {
            this.effectScore = effectScore;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public String getComment() {
            return comment;
        }

        public IdEntity get_id() {
            return _id;
        }

        public int getScore() {
            return score;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getId() {
            return id;
        }

        public int getEnviromentScore() {
            return enviromentScore;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public int getEatScore() {
            return eatScore;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUserId() {
            return userId;
        }

        public int getTrafficScore() {
            return trafficScore;
        }

        public int getEffectScore() {
            return effectScore;
        }

        public int getReplayCount() {
            return replayCount;
        }

        /**
         * Same shape as the identifier in CinemaLines but a distinct class, so values cannot be
         * assigned between the two without copying fields.
         */
        public static class IdEntity {
            private int timeSecond;
            private long time;
            private int machine;
            private int inc;
            /**
             * Maps the JSON key new, a Java reserved word, onto newX; without the annotation the
             * flag would remain false after parsing.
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

            public boolean isNewX() {
                return newX;
            }
        }
    }
}
