/*
 * Response model for a movie's review list: status text plus a page object that records the
 * current page, page size, totals and the reviews on that page. Each review carries its author
 * details, text, a score held as text, counts, and the ids of users who liked it. Every field is
 * reached through a getter and setter pair.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 电影影评列表（cinemaScore!getMovieScoreList）：
 * {returnCode, returnMessage, list:{currentPageNo, pageSize, totalCount, totalPage, data:[影评]}}
 */
public class Comment {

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

    public static class ListBean {
        /**
         * Paging fields are stored as received; nothing here checks that data holds at most
         * pageSize entries or that currentPageNo is within totalPage.
         */
        private int currentPageNo;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Null until set, as is praiseArray in each review, so iterate only after a null check.
         */
        private List<DataBean> data;

        public int getCurrentPageNo() {
            return currentPageNo;
        }

        public void setCurrentPageNo(int currentPageNo) {
            this.currentPageNo = currentPageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一条影评。score 是整数文本（2..10），星级 = score / 2。
         */
        public static class DataBean {
            /**
             * String id of the review itself, separate from the string mid and the numeric userId.
             */
            private String uuid;
            private String mid;
            private String movieName;
            private int userId;
            private String nickName;
            private String headPic;
            private String comment;
            /**
             * Text, so it is parsed before any arithmetic, and Integer.parseInt throws on a
             * non-numeric value. For example, "8" gives 4 stars, while an odd value such as "7"
             * gives 3.5 with floating division but 3 with integer division.
             */
            private String score;
            private long createTime;
            /**
             * Nothing here keeps praiseCount in step with the size of praiseArray; changing one
             * leaves the other as it was.
             */
            private int praiseCount;
            private int replayCount;
            /**
             * Only user ids are carried, so telling whether a given user liked this review means
             * scanning the list for that id.
             */
            private List<PraiseArrayBean> praiseArray;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getMovieName() {
                return movieName;
            }

            public void setMovieName(String movieName) {
                this.movieName = movieName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public int getReplayCount() {
                return replayCount;
            }

            public void setReplayCount(int replayCount) {
                this.replayCount = replayCount;
            }

            public List<PraiseArrayBean> getPraiseArray() {
                return praiseArray;
            }

            public void setPraiseArray(List<PraiseArrayBean> praiseArray) {
                this.praiseArray = praiseArray;
            }

            /**
             * 点过赞的用户
             */
            public static class PraiseArrayBean {
                /**
                 * The only field, so a like records who liked the review but not when.
                 */
                private int userId;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }
            }
        }
    }
}
