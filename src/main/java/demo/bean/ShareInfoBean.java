package demo.bean;

/**
 * What the game asks to share, and where: platform is wx, qq, qqkj or pyq.
 */
public class ShareInfoBean {
    private String platform;
    private String title;
    private String text;
    private String url;
    private String imagePath;

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{platform='" + platform + "', title='" + title + "', text='" + text
                + "', url='" + url + "', imagePath='" + imagePath + "'}";
    }
}
