package demo.bean;

/**
 * One reward-video code and the ad network that serves it.
 */
public class ConfigBean {
    private String code;
    private String channel;

    public String getCode() {
        return code;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "ConfigBean{code='" + code + "', channel='" + channel + "'}";
    }
}
