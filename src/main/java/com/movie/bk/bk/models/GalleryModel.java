/*
 * Holds a movie-list reply: a status code and message, a telephone string, an isCollect string and
 * a list of MoviesEntity entries. Each entry has poster, score, filmTitle and mid, all as Strings.
 * Only setters and getters exist, and getMovies returns the stored list itself, so changes a
 * caller makes through it show in this object.
 */
package com.movie.bk.bk.models;

import java.util.List;

public class GalleryModel {


    private String returnCode;
    private String returnMessage;
    /**
     * null, not an empty list, when nothing was set or the source had no movies key, so check it
     * before iterating.
     */
    private List<MoviesEntity> movies;
    private String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    private String isCollect;

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setMovies(List<MoviesEntity> movies) {
        this.movies = movies;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<MoviesEntity> getMovies() {
        return movies;
    }

    public static class MoviesEntity {
        private String poster;
        /**
         * Text here, unlike the double score in Details.MovieEntity.
         */
        private String score;
        private String filmTitle;
        private String mid;

        public void setScore(String score) {
            this.score = score;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setFilmTitle(String filmTitle) {
            this.filmTitle = filmTitle;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getScore() {
            return score;
        }

        public String getPoster() {
            return poster;
        }

        public String getFilmTitle() {
            return filmTitle;
        }

        public String getMid() {
            return mid;
        }
    }
}
