/*
 * Models a paged movie-list response as nested plain objects. HotMovies holds a return code, a
 * message and one ListEntity. ListEntity holds the paging counters and a list of DataEntity
 * records, and each DataEntity holds one movie's text fields, a nested IdEntity and a
 * VideosEntity. The Gson annotation on IdEntity shows this tree is filled from JSON by matching
 * field names, so renaming a field changes which JSON key it binds to. Only DataEntity implements
 * Parcelable, so one record can be put into an Intent or Bundle while the wrapper objects cannot.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotMovies {

    /**
     * Kept as a String, so success checks must compare text with equals rather than numbers; it
     * stays null when the JSON has no such key.
     */
    private String returnCode;

    /**
     * Null when the response carries no list object, so getList().getData() throws unless the list
     * is checked first.
     */
    private ListEntity list;
    private String returnMessage;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setList(ListEntity list) {
        this.list = list;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public ListEntity getList() {
        return list;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * Holds one page of results plus its paging counters. Every counter is an int that stays 0
     * when its key is absent, and no code here checks that the counters agree with each other or
     * with the size of data.
     */
    public static class ListEntity {
        private int currentPageNo;
        private int nextPage;
        private int pageSize;
        private int prePage;
        private int totalCount;
        private int totalPage;

        /**
         * Records of the current page; null when the key is absent, and empty when the page has no
         * items.
         */
        private List<DataEntity> data;

        public void setCurrentPageNo(int currentPageNo) {
            this.currentPageNo = currentPageNo;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public int getCurrentPageNo() {
            return currentPageNo;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPrePage() {
            return prePage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * One movie record. It is the only type in this tree that can cross an Intent or Bundle,
         * via the Parcelable methods below.
         */
        public static class DataEntity implements Parcelable {

            private IdEntity _id;
            private String mid;
            private String title;
            private String content;
            private String direct;
            private String player;
            private String types;
            private String inshort;
            private String langs;
            private String areas;
            private String time;
            /**
             * The only long field that is parceled, so readLong and writeLong must stay paired at
             * the same position on both sides.
             */
            private long show;
            private String poster;
            private String scores;
            /**
             * Numeric flag read from JSON as an int; the code here attaches no meaning to its
             * values.
             */
            private int thirdApiFlag;
            private String version;
            private String versions;

            private VideosEntity videos;

            // _id and videos are not carried through the parcel
            protected DataEntity(Parcel in) {
                // Fields are read positionally in exactly the order writeToParcel writes them,
                // because a Parcel stores no field names. For example, if title were written
                // before content but read after it, the title text would land in content. When a
                // record is rebuilt here, get_id() and getVideos() return null.
                direct = in.readString();
                player = in.readString();
                show = in.readLong();
                thirdApiFlag = in.readInt();
                version = in.readString();
                content = in.readString();
                versions = in.readString();
                title = in.readString();
                time = in.readString();
                scores = in.readString();
                poster = in.readString();
                langs = in.readString();
                areas = in.readString();
                mid = in.readString();
                types = in.readString();
                inshort = in.readString();
            }

            public void set_id(IdEntity _id) {
                this._id = _id;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public void setPlayer(String player) {
                this.player = player;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setInshort(String inshort) {
                this.inshort = inshort;
            }

            public void setLangs(String langs) {
                this.langs = langs;
            }

            public void setAreas(String areas) {
                this.areas = areas;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setShow(long show) {
                this.show = show;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public void setThirdApiFlag(int thirdApiFlag) {
                this.thirdApiFlag = thirdApiFlag;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setVersions(String versions) {
                this.versions = versions;
            }

            public void setVideos(VideosEntity videos) {
                this.videos = videos;
            }

            public IdEntity get_id() {
                return _id;
            }

            public String getMid() {
                return mid;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getDirect() {
                return direct;
            }

            public String getPlayer() {
                return player;
            }

            public String getTypes() {
                return types;
            }

            public String getInshort() {
                return inshort;
            }

            public String getLangs() {
                return langs;
            }

            public String getAreas() {
                return areas;
            }

            public String getTime() {
                return time;
            }

            public long getShow() {
                return show;
            }

            public String getPoster() {
                return poster;
            }

            public String getScores() {
                return scores;
            }

            public int getThirdApiFlag() {
                return thirdApiFlag;
            }

            public String getVersion() {
                return version;
            }

            public String getVersions() {
                return versions;
            }

            public VideosEntity getVideos() {
                return videos;
            }

            /**
             * Returns 0 because the parcel carries only strings and numbers and no file
             * descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must mirror the read order in the Parcel constructor field for field and type
                // for type: direct, player, show as long, thirdApiFlag as int, then the remaining
                // strings.
                dest.writeString(direct);
                dest.writeString(player);
                dest.writeLong(show);
                dest.writeInt(thirdApiFlag);
                dest.writeString(version);
                dest.writeString(content);
                dest.writeString(versions);
                dest.writeString(title);
                dest.writeString(time);
                dest.writeString(scores);
                dest.writeString(poster);
                dest.writeString(langs);
                dest.writeString(areas);
                dest.writeString(mid);
                dest.writeString(types);
                dest.writeString(inshort);
            }

            /**
             * Android looks up a public static field with exactly this name when it unparcels a
             * DataEntity, for example from getParcelableExtra; renaming it or making it non-static
             * breaks that lookup.
             */
            public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
                @Override
                public DataEntity createFromParcel(Parcel in) {
                    return new DataEntity(in);
                }

                @Override
                public DataEntity[] newArray(int size) {
                    // Returns an array whose slots are all null; the platform fills them when it
                    // reads a parceled array.
                    return new DataEntity[size];
                }
            };

            /**
             * Id object with four numeric parts and one boolean. It implements neither Parcelable
             * nor Serializable, so it cannot travel with a DataEntity through a parcel.
             */
            public static class IdEntity {
                private int machine;
                private int inc;
                /**
                 * Binds the JSON key "new" to newX because new is a Java keyword and cannot be
                 * used as a field name.
                 */
                @SerializedName("new")
                private boolean newX;
                private long time;
                private int timeSecond;

                public void setMachine(int machine) {
                    this.machine = machine;
                }

                public void setInc(int inc) {
                    this.inc = inc;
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

                public int getMachine() {
                    return machine;
                }

                public int getInc() {
                    return inc;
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

            /**
             * Wraps the list found under the JSON key "video". It is not parceled, so it is lost
             * when a DataEntity goes through an Intent.
             */
            public static class VideosEntity {

                private List<VideoEntity> video;

                public void setVideo(List<VideoEntity> video) {
                    this.video = video;
                }

                public List<VideoEntity> getVideo() {
                    return video;
                }

                /**
                 * Gson binds by field name, so the JSON keys must be exactly vTitle, vUrl and
                 * vCover. The capitalised setter names have no effect on that binding.
                 */
                public static class VideoEntity {
                    private String vTitle;
                    private String vUrl;
                    private String vCover;

                    public void setVTitle(String vTitle) {
                        this.vTitle = vTitle;
                    }

                    public void setVUrl(String vUrl) {
                        this.vUrl = vUrl;
                    }

                    public void setVCover(String vCover) {
                        this.vCover = vCover;
                    }

                    public String getVTitle() {
                        return vTitle;
                    }

                    public String getVUrl() {
                        return vUrl;
                    }

                    public String getVCover() {
                        return vCover;
                    }
                }
            }

            /**
             * Plain holder for a list of strings under the key "photo"; it is null when that key
             * is absent.
             */
            public static class PhotosEntity {
                private List<String> photo;

                public void setPhoto(List<String> photo) {
                    this.photo = photo;
                }

                public List<String> getPhoto() {
                    return photo;
                }
            }
        }
    }
}
