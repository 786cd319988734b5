/*
 * Response model for movies the user wants to see: status text plus a page object with totals and
 * this page's movies. Each movie has two ids, a poster, a name, credits, types and a score. Fields
 * are plain and reached only through getter and setter pairs.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 想看的电影：userCollect!getCollectMovie 的返回，list 是一个分页对象
 */
public class MoviePage {
    private String returnCode;
    private String returnMessage;
    private ListBean list;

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

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * 分页：总页数、总条数和本页的电影
     */
    public static class ListBean {
        /**
         * Total pages reported in the response; nothing here checks it against data.
         */
        private int totalPage;
        private int totalCount;
        /**
         * Holds only the current page, while totalCount counts across all pages; null until set.
         */
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一部想看的电影。movieId 用于取消收藏，mid 用于打开详情
         */
        public static class DataBean {
            /**
             * Two string ids per movie: movieId and mid are separate values, and one cannot stand
             * in for the other.
             */
            private String movieId;
            private String mid;
            /**
             * Kept as a string here, while CollectCinema stores its thirdApiFlag as an int.
             */
            private String thirdApiFlag;
            // 海报的完整地址
            private String poster;
            private String movieName;
            /**
             * direct, player and types are each a single string, not a list.
             */
            private String direct;
            private String player;
            private String types;
            // 评分，0-10
            private double scores;

            public String getMovieId() {
                return movieId;
            }

            public void setMovieId(String movieId) {
                this.movieId = movieId;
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

            public String getMovieName() {
                return movieName;
            }

            public void setMovieName(String movieName) {
                this.movieName = movieName;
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

            public String getTypes() {
                return types;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public double getScores() {
                return scores;
            }

            public void setScores(double scores) {
                this.scores = scores;
            }
        }
    }
}
