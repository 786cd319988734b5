/*
 * Declares a single no-argument callback method for listeners to implement.
 */
package com.movie.bk.bk.inter;

public interface OnSeatChooseChange {
    void onSeatsChange();
}
