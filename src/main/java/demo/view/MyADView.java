/*
 * Shows a promotional banner for one OutGameBean and turns a tap into either launching that app or
 * downloading it. setAdData stores the bean and loads its banner with Glide, and the click
 * listener built in initView reads the same bean at tap time. Taps, download starts, successes and
 * failures are reported to the embedded JavaScript layer through ConchJNI.RunJS, and the download
 * callbacks set isDownloading to block repeat downloads.
 */
package demo.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qm.cgnxj.R;

import demo.bean.OutGameBean;
import demo.net.ReportUtil;
import demo.utils.DownloadMgr;

import layaair.game.browser.ConchJNI;

public class MyADView extends ConstraintLayout {
    private ImageView ivAd;
    private ConstraintLayout clAd;
    private OutGameBean mGameData;
    private Context mContext;
    /**
     * True from the first progress callback below 1 until completion or failure; checked on tap to
     * refuse a second download.
     */
    private boolean isDownloading = false;

    public MyADView(Context context) {
        this(context, null);
    }

    public MyADView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated and the click listener
     * attached once per view.
     */
    public MyADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children join this view and the findViewById calls
        // below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_my_ad, this, true);
        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);
        clAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serialized before the null check, so a tap before setAdData still sends a click
                // report, with Gson writing the bean as "null".
                String ad = new Gson().toJson(mGameData);
                ConchJNI.RunJS("reportAppClick('" + ad + "')");
                if (mGameData != null) {
                    ReportUtil.reportEvent("1504", "2", mGameData.getId() + "");
                    PackageInfo packageInfo = null;
                    try {
                        // The app id is used as a package name; NameNotFoundException leaves
                        // packageInfo null, which sends the tap to the download branch.
                        packageInfo = context.getPackageManager().getPackageInfo(mGameData.getAppid(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (packageInfo != null) {
                        // An installed package without a launch intent makes the tap do nothing
                        // more.
                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(mGameData.getAppid());
                        if (launchIntentForPackage != null) {
                            context.startActivity(launchIntentForPackage);
                        }
                    } else {
                        if (isDownloading) {
                            Toast.makeText(context, "正在下载中哦~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Without a download URL the tap ends after the click reports.
                        if (!TextUtils.isEmpty(mGameData.getDownload_url())) {
                            Log.d("MainActivity", "点击了哦:"+ad);
                            Log.d("MainActivity", "点击了哦:"+mGameData.toString());
                            Toast.makeText(context, "开始下载~", Toast.LENGTH_SHORT).show();
                            ConchJNI.RunJS("reportEventDownloadBegin('" + ad + "')");
                            DownloadMgr.getInstance().downloadByHttps(context,
                                    mGameData.getDownload_url(),
                                    mGameData.getAppid(),
                                    mGameData.getTitle(),
                                    new DownloadMgr.OnProgressListener() {
                                        @Override
                                        public void onProgress(float progress) {
                                            // Exactly 1 counts as completion; any other value
                                            // marks the download as running.
                                            if (progress != 1f) {
                                                isDownloading = true;
                                            } else {
                                                ConchJNI.RunJS("reportEventDownloadSuccess('" + ad + "')");
                                                isDownloading = false;
                                            }
                                        }

                                        @Override
                                        public void onFail() {
                                            // Clearing the flag lets a later tap start the
                                            // download again.
                                            ConchJNI.RunJS("reportEventDownloadFail('" + ad + "')");
                                            isDownloading = false;
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    /**
     * The bean must be non-null, since its banner is read at once; later taps also use it.
     */
    public void setAdData(OutGameBean gameData) {
        mGameData = gameData;
        Glide.with(mContext).load(mGameData.getBanner()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAd);
    }
}
