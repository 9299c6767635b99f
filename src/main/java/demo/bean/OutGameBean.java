/*
 * Holds one promoted game for the promo views; the class has no setters and is read through its
 * getters. In the tests appid is a package name, and a promo whose appid is installed is skipped.
 */
package demo.bean;

/**
 * A promoted game of the maker's, as the game sends it.
 */
public class OutGameBean {
    private int id;
    private String appid;
    private String title;
    private String download_url;
    private String banner;

    public int getId() {
        return id;
    }

    public String getAppid() {
        return appid;
    }

    public String getTitle() {
        return title;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getBanner() {
        return banner;
    }

    @Override
    public String toString() {
        return "OutGameBean{id=" + id + ", appid='" + appid + "', title='" + title
                + "', download_url='" + download_url + "', banner='" + banner + "'}";
    }
}
