/*
 * Shows native template ads in mExpressContainer, each tied to a code id and an integer type.
 * loadExpressAd requests one ad and renders it. On render success the view is shown at once if
 * showingType matches its type; otherwise it is queued under the key codeId_type. showExpressAd
 * stores the vertical position and takes the first queued view of the requested type, then reloads
 * to refill the queue. If no view of that type is queued, it sets showingType so that the next
 * matching render is shown. closeExpressAd, also called from the ad's own close callback, clears
 * the container and showingType.
 */
package demo;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UnifiedNativeExpressAd {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Last position passed to showExpressAd; it is also used when a waiting ad renders later.
     */
    private int top;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private FrameLayout mExpressContainer;
    private LinkedList<HashMap<String, NativeExpressADView>> linkedList = new LinkedList<HashMap<String, NativeExpressADView>>();
    public Activity activity;

    public UnifiedNativeExpressAd(Activity activity, FrameLayout mExpressContainer){
        this.activity = activity;
        this.mExpressContainer = mExpressContainer;
    }

    //优量嵌入大图
    private int showingType;

    /**
     * Requests one ad for codeId. type is carried through the callbacks to decide whether the
     * rendered view is shown or queued.
     */
    public void loadExpressAd(final String codeId, final int type) {
        // Width is 92% of the screen in dp, truncated. For example, 360 gives 331. Height -2 lets
        // the ad size itself.
        int adWidth = (int) (Utils.px2dp(Utils.getScreenWidth()) * 0.92f);
        ADSize adSize = new ADSize(adWidth, -2); // 高度自适应
        nativeExpressAD = new NativeExpressAD(activity,adSize, "GDT_NATIVE_APP_ID",codeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i(TAG, "onADLoaded: " + list.size());
                // Only the first view is rendered, matching the request for a single ad below.
                list.get(0).render();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onRenderFail");
                // Retries at once with the same code id and type.
                loadExpressAd(codeId, type);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                Log.i(TAG, "onRenderSuccess:"+showingType+":"+type);
                // On a match, this view replaces the old one, which is destroyed, and another ad
                // of the same type is loaded.
                if(showingType == type) {
                    showingType = 0;
                    if (nativeExpressADView != null) {
                        nativeExpressADView.destroy();
                    }
                    if (mExpressContainer.getChildCount() > 0) {
                        mExpressContainer.removeAllViews();
                    }

                    mExpressContainer.addView(adView);
                    nativeExpressADView = adView;

                    Utils.setViewPosition(mExpressContainer, top);
                    loadExpressAd(codeId, type);
                }else{
                    HashMap<String, NativeExpressADView> map = new HashMap<>();
                    // showExpressAd splits this key on the underscore to recover the code id and
                    // the type.
                    map.put(codeId+"_"+type, adView);
                    linkedList.add(map);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADClicked" + nativeExpressADView.ext.get("clickUrl"));
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADClosed");
                // Closing from the ad clears any waiting show as well as the container.
                closeExpressAd();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADCloseOverlay");
            }
        });
        // 请求广告，载入一条
        nativeExpressAD.loadAD(1);
    }

    /**
     * Shows the first queued view whose type matches, in queue order. With a queue of [a_1, b_2]
     * and type 2, b_2 is shown and a_1 stays. A load for the same code id and type then refills
     * the queue.
     */
    public void showExpressAd(int top, int type){
        this.top = top;
        Log.d("MainActivity", "show expressAd size: "+linkedList.size());
        if(linkedList != null && linkedList.size() > 0){
            Iterator<HashMap<String, NativeExpressADView>> it = linkedList.iterator();
            while(it.hasNext()){
                HashMap<String, NativeExpressADView> map = it.next();
                String mapKey = map.keySet().iterator().next();
                String [] codeIds = mapKey.split("_");
                Log.d("MainActivity", "show expressAd codeId: "+codeIds[0] + "    type: "+codeIds[1]);
                if(Integer.parseInt(codeIds[1]) == type){
                    if (nativeExpressADView != null) {
                        nativeExpressADView.destroy();
                    }
                    nativeExpressADView = map.get(mapKey);
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(nativeExpressADView);
                    Utils.setViewPosition(mExpressContainer, top);
                    // Removed so that the same view cannot be taken from the queue again.
                    it.remove();
                    loadExpressAd(codeIds[0], type);
                    return;
                }
            }
            // 队列中没有该类型的广告，等渲染成功后再展示
            showingType = type;
        }else{
            showingType = type;
        }
    }
    /**
     * Queued views are kept, so a later showExpressAd can still use them.
     */
    public void closeExpressAd(){
        showingType = 0;
        mExpressContainer.removeAllViews();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
    }
}
