package model;

import java.util.Date;

/**
 * One row of a list or feed as the list source sends it.
 */
public final class VideoItem {
    public String title;
    public Date date;
    public String imageUrl;
    public String videoThumbnailUrl;
    public String fallbackImageUrl;
    public String link;
}
