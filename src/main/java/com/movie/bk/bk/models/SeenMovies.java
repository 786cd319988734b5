/*
 * Holds one page of a user's watched-movie list: a status code and message, paging totals, and a
 * list of ListBean movies. Each movie carries its ids, poster, title, director and cast text,
 * score text and type text, all as strings. Nothing is parsed or checked here, and values pass
 * through the setters and getters unchanged.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 看过的电影：user!getUserLookedMovieList 的返回
 */
public class SeenMovies {
    private String returnCode;
    private String returnMessage;
    /**
     * Boxed, so a response without it leaves null rather than 0. Unboxing it straight into an int
     * throws NullPointerException, while totalCount below falls back to 0.
     */
    private Integer totalPage;
    private int totalCount;
    /**
     * Null, not an empty list, when never set.
     */
    private List<ListBean> list;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一部看过的电影
     */
    public static class ListBean {
        // 必须是字符串：SeenMovieAdapter 用它作勾选表的键
        private String id;
        private String mid;
        private String thirdApiFlag;
        // 海报的完整地址
        private String poster;
        private String title;
        /**
         * direct, player and types each hold whatever single text the response gives. Splitting it
         * into several names, if that is needed, is left to the caller.
         */
        private String direct;
        private String player;
        // 评分文本，0-10
        private String scores;
        private String types;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getThirdApiFlag() {
            return thirdApiFlag;
        }

        public void setThirdApiFlag(String thirdApiFlag) {
            this.thirdApiFlag = thirdApiFlag;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getPlayer() {
            return player;
        }

        public void setPlayer(String player) {
            this.player = player;
        }

        public String getScores() {
            return scores;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }
    }
}
