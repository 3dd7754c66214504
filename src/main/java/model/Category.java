/*
 * Holds one category's values; the constructor's argument order matches the columns CategoryStore
 * reads back by index.
 */
package model;

/**
 * A wallpaper category with its image and the number of wallpapers in it.
 */
public class Category {
    /**
     * count is kept as the server's text, not parsed into a number.
     */
    private String id, name, imageUrl, thumbUrl, count;

    public Category(String id, String name, String imageUrl, String thumbUrl, String count) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.count = count;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public String getThumbUrl() { return thumbUrl; }
    public String getCount() { return count; }
}
