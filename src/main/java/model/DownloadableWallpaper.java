/*
 * Holds one wallpaper's fields as text, in the constructor order that CategoryStore writes and
 * reads back by column index. Id, category, image paths and tags stay fixed, while views, rating
 * count, rating and downloads have setters so a copy can take newer values. Every field has a
 * matching column in the store's wallpaper table, so a new field needs a column there too.
 */
package model;

/**
 * One wallpaper as the server lists it. Counts and the rating are kept as the server's text.
 */
public class DownloadableWallpaper {
    /**
     * cid links the wallpaper to its category; CategoryStore filters cached category pages by it.
     */
    private String id, cid, categoryName, imageUrl, thumbUrl, views, rateCount, rating, downloads, tags;

    /**
     * CategoryStore passes columns 1 to 10 in this exact order, so reordering parameters would mix
     * up the stored fields.
     */
    public DownloadableWallpaper(String id, String cid, String categoryName, String imageUrl, String thumbUrl,
                                 String views, String rateCount, String rating, String downloads, String tags) {
        this.id = id;
        this.cid = cid;
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.views = views;
        this.rateCount = rateCount;
        this.rating = rating;
        this.downloads = downloads;
        this.tags = tags;
    }

    public String getId() { return id; }
    public String getCid() { return cid; }
    public String getCategoryName() { return categoryName; }
    public String getImageUrl() { return imageUrl; }
    public String getThumbUrl() { return thumbUrl; }
    public String getViews() { return views; }
    /**
     * The setters change only this object; stored copies change through
     * CategoryStore.updateCounts.
     */
    public void setViews(String views) { this.views = views; }
    public String getRateCount() { return rateCount; }
    public void setRateCount(String rateCount) { this.rateCount = rateCount; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
    public String getDownloads() { return downloads; }
    public void setDownloads(String downloads) { this.downloads = downloads; }
    public String getTags() { return tags; }
}
