/*
 * A static list that the opening screen fills and the GIF detail screen reads by position.
 */
package util;

import java.util.ArrayList;

import model.GifItem;

/**
 * The list the GIF detail screen pages through; filled by the screen that opens it.
 */
public class GifCache {
    public static ArrayList<GifItem> items = new ArrayList<>();
}
