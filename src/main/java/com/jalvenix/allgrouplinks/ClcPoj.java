package com.jalvenix.allgrouplinks;

/**
 * One group of a list: its name (title) and its invite link (price), as the server names them.
 */
public class ClcPoj {
    private String title;
    private String price;

    public ClcPoj(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
