/*
 * Holds one banner's fields, read through getters and never changed after construction.
 */
package model;

/**
 * A "more apps" banner: the app's title, its store link and a banner image path.
 */
public class BannerItem {
    /**
     * Fixed at construction; only title, link and image have getters.
     */
    private String id, title, link, image;

    public BannerItem(String id, String title, String link, String image) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.image = image;
    }

    public String getTitle() { return title; }
    public String getLink() { return link; }
    public String getImage() { return image; }
}
