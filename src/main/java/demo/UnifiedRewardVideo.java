package demo;

/**
 * The 优量汇 (GDT) reward video under the Unified* naming: the same class as GDTRewardVideo.
 */
public class UnifiedRewardVideo extends GDTRewardVideo {

    public UnifiedRewardVideo(MainActivity activity) {
        super(activity);
    }
}
