package com.jalvenix.allgrouplinks;

/**
 * One group of a list: its name (title) and its invite link, which the server calls price.
 */
public class Group {
    private String title;
    /**
     * Holds the value the server sends as "price", which Groupss opens as a URI.
     */
    private String link;

    public Group(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
