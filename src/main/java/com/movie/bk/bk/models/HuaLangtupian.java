/*
 * Models a response holding a return code, a message and a list of MoviesEntity items. Each item
 * carries a score, a poster, a film title and an id, all kept as strings, and these fields are
 * filled from JSON by matching field names.
 */
package com.movie.bk.bk.models;

import java.util.List;

public class HuaLangtupian {
    private String returnCode;
    private String returnMessage;
    private List<MoviesEntity> movies;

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

    /**
     * Every field is a String, so a score such as "8.5" must be parsed before it can be sorted or
     * compared numerically. A field stays null when its key is missing.
     */
    public static class MoviesEntity {
        private String score;
        private String poster;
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
