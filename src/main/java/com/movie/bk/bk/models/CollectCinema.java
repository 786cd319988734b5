/*
 * Response model for the user's favorite cinemas: a return code and message plus a page object
 * carrying totals and this page's cinemas. Each class is a plain holder whose fields are read and
 * written only through getter and setter pairs.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 收藏的影院：userCollect!getCollectCinema 的返回，list 是一个分页对象
 */
public class CollectCinema {
    private String returnCode;
    private String returnMessage;
    /**
     * Null until set, so both this page object and its data list need null checks before use.
     */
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
     * 分页：总条数、总页数和本页的影院
     */
    public static class ListBean {
        /**
         * Counts entries across all pages, while data holds only the current page's entries.
         */
        private int totalCount;
        private int totalPage;
        /**
         * Null until setData is called; it is not created empty.
         */
        private List<DataBean> data;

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
         * 一家收藏的影院。cid 用于打开影院，cinemaId 用于取消收藏
         */
        public static class DataBean {
            /**
             * Numeric id, kept apart from the string cinemaId; the two hold different values and
             * are not interchangeable.
             */
            private int cid;
            private String cinemaId;
            /**
             * Stored as an int here, while MoviePage keeps its thirdApiFlag as a string.
             */
            private int thirdApiFlag;
            private String name;
            private String address;
            // 经纬度，数字字符串
            private String longitude;
            /**
             * Both coordinates are text, so Double.parseDouble is needed before any arithmetic,
             * and a non-numeric value makes it throw NumberFormatException.
             */
            private String latitude;
            /**
             * Kept as text, so leading zeros and separators survive.
             */
            private String telephone;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getCinemaId() {
                return cinemaId;
            }

            public void setCinemaId(String cinemaId) {
                this.cinemaId = cinemaId;
            }

            public int getThirdApiFlag() {
                return thirdApiFlag;
            }

            public void setThirdApiFlag(int thirdApiFlag) {
                this.thirdApiFlag = thirdApiFlag;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }
        }
    }
}
