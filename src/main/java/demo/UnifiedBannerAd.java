/*
 * Keeps a queue of preloaded banner views, each stored as a one-entry map from code id to view,
 * and swaps them into bannerContainer on demand. loadBanner creates a view and starts its load. If
 * a show is pending (canShow), the view goes straight into the container and another load starts
 * as a spare; otherwise the view is queued. showBannerAd takes the oldest queued view, destroys
 * the one on screen and requests a replacement for the same code id. With an empty queue it sets
 * canShow so that the next loadBanner displays its view. bv holds the view in the container, or
 * null after closeBanner.
 */
package demo;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class UnifiedBannerAd {

    private FrameLayout bannerContainer;
    private static final String TAG = MainActivity.class.getSimpleName();
    public UnifiedBannerView bv;
    /**
     * Queue of waiting banners, oldest first; each map holds one code id mapped to its view.
     */
    private LinkedList<HashMap<String, UnifiedBannerView>> linkedList = new LinkedList<HashMap<String, UnifiedBannerView>>();
    /**
     * Set when a show is requested while the queue is empty; the next loadBanner consumes it.
     */
    private boolean canShow = false;
    public Activity activity;

    public UnifiedBannerAd(Activity activity, FrameLayout bannerContainer){
        this.activity = activity;
        this.bannerContainer = bannerContainer;
    }
    //优量汇banner
    /**
     * 加载一条banner：若已请求展示则直接展示，否则放入缓存队列
     */
    public void loadBanner(final String codeId) {
        Log.i(TAG, "banner loadBanner");
        final UnifiedBannerView bannerView = new UnifiedBannerView(activity, "GDT_BANNER_APP_ID", codeId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                String error = String.format(Locale.getDefault(), "banner onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                Log.d(TAG, error);
                // Drops every queued entry for this codeId and schedules a reload after 5 seconds.
                // That loadBanner call runs on the UI thread, as it makes views.
                Iterator<HashMap<String, UnifiedBannerView>> it = linkedList.iterator();
                while(it.hasNext()){
                    HashMap<String, UnifiedBannerView> map = it.next();
                    String mapKey = map.keySet().iterator().next();
                    if (mapKey.equals(codeId)){
                        // Removing through the iterator keeps the loop valid. Each matching entry
                        // that is removed schedules its own reload, so two queued entries for one
                        // code id lead to two reloads.
                        it.remove();

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadBanner(codeId);
                            }
                        }, 5000);
                    }
                }
            }

            @Override
            public void onADReceive() {
                Log.i(TAG, "banner onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "banner onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "banner onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "banner onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "banner onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i(TAG, "banner onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i(TAG, "banner onADCloseOverlay");
            }
        });
        // The view is shown or queued right after loadAD, without waiting for onADReceive.
        bannerView.loadAD();
        if (canShow){
            // Cleared before the recursive loadBanner below, so that call queues its view as a
            // spare instead of recursing again.
            canShow = false;
            bannerContainer.removeAllViews();
            if(bv != null){
                bv.destroy();
            }
            bv = bannerView;
            bannerContainer.addView(bannerView, getUnifiedBannerLayoutParams());
            loadBanner(codeId);
        }else{
            HashMap<String, UnifiedBannerView> map = new HashMap<String, UnifiedBannerView>();
            map.put(codeId, bannerView);
            linkedList.add(map);
        }

    }
    /**
     * 展示缓存队列中的第一条banner并补加载一条；队列为空时标记为待展示
     */
    public void showBannerAd(){
        Log.d("MainActivity", "show banner linkedList size: "+linkedList.size());
        if(linkedList.size() > 0){
            // The removed view goes on screen, and a new view for the same code id is loaded to
            // take its place.
            HashMap<String, UnifiedBannerView> map = linkedList.removeFirst();
            String codeId = map.keySet().iterator().next();
            if(bv!=null){
                bv.destroy();
            }
            bv = map.get(codeId);
            bannerContainer.removeAllViews();
            bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
            loadBanner(codeId);
            Log.d("MainActivity", "show banner codeId: "+codeId);
        }else{
            canShow = true;
        }

    }


    /**
     * Uses the full screen width, with a height of width / 6.4 rounded: a screen 1080 px wide
     * gives 168.75, so the banner is 169 px tall.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * Clearing canShow stops a later load from appearing on its own. Queued views stay for the
     * next showBannerAd.
     */
    public void closeBanner(){
        canShow = false;
        bannerContainer.removeAllViews();
        if(bv != null){
            bv.destroy();
            bv = null;
        }
    }
}
