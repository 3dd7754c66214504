/*
 * Holds one GIF's fields as text, in the constructor order that CategoryStore's gif table uses
 * when it reads favourites back by column index. Views and downloads have setters; the rest are
 * fixed at construction.
 */
package model;

/**
 * One GIF as the server lists it. The category name is never set by the server's GIF lists.
 */
public class GifItem {
    private String id, imageUrl, totalViews, rateCount, rateAvg, totalDownloads, tags, categoryName;

    /**
     * Seven arguments, matching the seven columns of the gif table in order; categoryName stays
     * null.
     */
    public GifItem(String id, String imageUrl, String totalViews, String rateCount, String rateAvg,
                   String totalDownloads, String tags) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.totalViews = totalViews;
        this.rateCount = rateCount;
        this.rateAvg = rateAvg;
        this.totalDownloads = totalDownloads;
        this.tags = tags;
    }

    public String getId() { return id; }
    public String getImageUrl() { return imageUrl; }
    public String getTotalViews() { return totalViews; }
    /**
     * Changes only this object; the stored favourite changes through CategoryStore.updateStats.
     */
    public void setTotalViews(String totalViews) { this.totalViews = totalViews; }
    public String getRateCount() { return rateCount; }
    public String getRateAvg() { return rateAvg; }
    public String getTotalDownloads() { return totalDownloads; }
    public void setTotalDownloads(String totalDownloads) { this.totalDownloads = totalDownloads; }
    public String getTags() { return tags; }
    public String getCategoryName() { return categoryName; }
}
