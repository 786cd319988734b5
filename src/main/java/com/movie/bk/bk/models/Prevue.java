/*
 * Wraps a response whose payload is a list of videos, each with a time, title, URL and cover
 * stored as Strings. The data sits two levels deep: getVideos returns a VideosBean and its
 * getVideo returns the list of VideoBean, so either level can be null before it is set.
 */
package com.movie.bk.bk.models;

import java.util.List;

public class Prevue {

    private String returnCode;
    private VideosBean videos;
    private String returnMessage;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public VideosBean getVideos() {
        return videos;
    }

    public void setVideos(VideosBean videos) {
        this.videos = videos;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public static class VideosBean {
        private List<VideoBean> video;

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public static class VideoBean {

            /**
             * Accessors use a capital V after get or set, as in getVTime, so Java bean property
             * names come out as VTime rather than vTime.
             */
            private String vTime;
            private String vTitle;
            private String vUrl;
            private String vCover;

            public String getVTime() {
                return vTime;
            }

            public void setVTime(String vTime) {
                this.vTime = vTime;
            }

            public String getVTitle() {
                return vTitle;
            }

            public void setVTitle(String vTitle) {
                this.vTitle = vTitle;
            }

            public String getVUrl() {
                return vUrl;
            }

            public void setVUrl(String vUrl) {
                this.vUrl = vUrl;
            }

            public String getVCover() {
                return vCover;
            }

            public void setVCover(String vCover) {
                this.vCover = vCover;
            }
        }
    }
}
