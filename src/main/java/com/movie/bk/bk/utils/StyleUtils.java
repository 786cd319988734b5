/*
 * Declares an empty class with no members.
 */
package com.movie.bk.bk.utils;

public class StyleUtils {
}
