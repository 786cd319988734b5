/*
 * Models a list response: WillMovies holds a return code and message, a paged ListEntity of
 * DataEntity records, and a list of CollectEntity records. Each CollectEntity pairs a movieId with
 * a userId. ListEntity carries the paging numbers beside one page of data. DataEntity nests photo
 * and video lists and a composite IdEntity. Only DataEntity is Parcelable; it parcels just its
 * string and int fields in a fixed order that its Parcel constructor reads back. Each IdEntity
 * uses Gson's @SerializedName to bind the keyword key new.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WillMovies {

    private String returnCode;
    /**
     * A single ListEntity, not a list: it wraps the paging numbers around one page of DataEntity
     * records.
     */
    private ListEntity list;
    private String returnMessage;
    /**
     * Independent of list: nothing in this class links a CollectEntity to a DataEntity.
     */
    private List<CollectEntity> collect;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setList(ListEntity list) {
        this.list = list;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setCollect(List<CollectEntity> collect) {
        this.collect = collect;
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

    public List<CollectEntity> getCollect() {
        return collect;
    }

    /**
     * Paging wrapper whose numbers are kept exactly as set. Nothing checks that they agree, for
     * example that prePage is below currentPageNo or that nextPage does not exceed totalPage.
     */
    public static class ListEntity {

        /**
         * All paging ints default to 0 when unset, so a nextPage of 0 is indistinguishable from an
         * absent one.
         */
        private int nextPage;
        private int totalPage;
        private int pageSize;
        private int currentPageNo;
        /**
         * The size of this list is not checked against pageSize or totalCount, and it may be null
         * until set.
         */
        private List<DataEntity> data;
        private int totalCount;
        private int prePage;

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
         * A parceled copy keeps the 18 string and int fields; its photos, videos and _id come back
         * null.
         */
        public static class DataEntity implements Parcelable{

            private VideosEntity videos;
            private String direct;
            private int collectCount;
            private String player;
            /**
             * scores and time are Strings, so no numeric or date format is enforced on them.
             */
            private String scores;
            private String content;
            private String show;
            private int thirdApiFlag;
            private String version;
            private String title;
            private String poster;
            private String time;
            private PhotosEntity photos;
            private String langs;
            private String areas;
            private String versions;
            private String mid;
            private String types;
            private String presellType;
            private String inshort;
            private IdEntity _id;

            // Nested objects (_id, photos, videos) are not parceled.
            protected DataEntity(Parcel in) {
                // Reads follow writeToParcel's order, not the field declaration order; for
                // example, content comes after version here. Only collectCount and thirdApiFlag
                // are ints, so misordering two string reads would silently swap their values
                // instead of failing.
                direct = in.readString();
                collectCount = in.readInt();
                player = in.readString();
                show = in.readString();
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
                presellType = in.readString();
                inshort = in.readString();
            }

            /**
             * createFromParcel delegates to the Parcel constructor, and newArray returns an array
             * of the given size with every slot null.
             */
            public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
                @Override
                public DataEntity createFromParcel(Parcel in) {
                    return new DataEntity(in);
                }

                @Override
                public DataEntity[] newArray(int size) {
                    return new DataEntity[size];
                }
            };

            public void set_id(IdEntity _id) {
                this._id = _id;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public void setCollectCount(int collectCount) {
                this.collectCount = collectCount;
            }

            public void setPlayer(String player) {
                this.player = player;
            }
            public void setVideos(VideosEntity videos) {
                this.videos = videos;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public void setThirdApiFlag(int thirdApiFlag) {
                this.thirdApiFlag = thirdApiFlag;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setPhotos(PhotosEntity photos) {
                this.photos = photos;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setVersions(String versions) {
                this.versions = versions;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public void setLangs(String langs) {
                this.langs = langs;
            }

            public void setAreas(String areas) {
                this.areas = areas;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setTypes(String types) {
                this.types = types;
            }

            public void setPresellType(String presellType) {
                this.presellType = presellType;
            }

            public void setInshort(String inshort) {
                this.inshort = inshort;
            }

            public IdEntity get_id() {
                return _id;
            }

            public String getDirect() {
                return direct;
            }

            public int getCollectCount() {
                return collectCount;
            }
            public String getPlayer() {
                return player;
            }

            public VideosEntity getVideos() {
                return videos;
            }

            public String getShow() {
                return show;
            }

            public int getThirdApiFlag() {
                return thirdApiFlag;
            }

            public String getVersion() {
                return version;
            }

            public PhotosEntity getPhotos() {
                return photos;
            }

            public String getContent() {
                return content;
            }

            public String getVersions() {
                return versions;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getScores() {
                return scores;
            }

            public String getPoster() {
                return poster;
            }

            public String getLangs() {
                return langs;
            }

            public String getAreas() {
                return areas;
            }

            public String getMid() {
                return mid;
            }

            public String getTypes() {
                return types;
            }

            public String getPresellType() {
                return presellType;
            }

            public String getInshort() {
                return inshort;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written into the Parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep this sequence identical to the Parcel constructor. A new field has to be
                // added at the same position in both, or every later value shifts.
                dest.writeString(direct);
                dest.writeInt(collectCount);
                dest.writeString(player);
                dest.writeString(show);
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
                dest.writeString(presellType);
                dest.writeString(inshort);
            }

            /**
             * Wraps a list of photo strings; the list is null until set.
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

            /**
             * Wraps the list of VideoEntity entries; the list is null until set.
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
                 * Each entry holds title, url and cover strings. Its accessors spell the prefix
                 * with an upper-case V, so the getter for vTitle is getVTitle.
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
             * Same shape as CollectEntity.IdEntity and ViewPoint's IdEntity but a separate type,
             * so a value can only be moved between them by copying each field.
             */
            public static class IdEntity {

                @SerializedName("new")
                private boolean newX;
                private int timeSecond;
                private int inc;
                private int machine;
                private long time;

                public void setNewX(boolean newX) {
                    this.newX = newX;
                }

                public void setTimeSecond(int timeSecond) {
                    this.timeSecond = timeSecond;
                }

                public void setInc(int inc) {
                    this.inc = inc;
                }

                public void setMachine(int machine) {
                    this.machine = machine;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                public boolean isNewX() {
                    return newX;
                }

                public int getTimeSecond() {
                    return timeSecond;
                }

                public int getInc() {
                    return inc;
                }

                public int getMachine() {
                    return machine;
                }

                public long getTime() {
                    return time;
                }
            }
        }
    }

    /**
     * Pairs a movieId string with a userId int, plus a composite _id. Unlike DataEntity, it is not
     * Parcelable.
     */
    public static class CollectEntity {

        private String movieId;
        private int userId;
        private IdEntity _id;

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setMovieId(String movieId) {
            this.movieId = movieId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public IdEntity get_id() {
            return _id;
        }

        public String getMovieId() {
            return movieId;
        }

        public int getUserId() {
            return userId;
        }

        public static class IdEntity {

            /**
             * Binds the serialized key new, which cannot be a Java field name, to newX.
             */
            @SerializedName("new")
            private boolean newX;
            private int timeSecond;
            private int inc;
            private int machine;
            /**
             * time is a long while timeSecond is an int; both are stored as given, with no
             * derivation between them.
             */
            private long time;

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
            }

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public boolean isNewX() {
                return newX;
            }

            public int getTimeSecond() {
                return timeSecond;
            }

            public int getInc() {
                return inc;
            }

            public int getMachine() {
                return machine;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
