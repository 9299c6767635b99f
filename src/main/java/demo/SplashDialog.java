/*
 * A launch dialog that the back key can't cancel, covering the game while it loads. It shows a
 * percentage and a rotating list of tips, and the caller sets their color, the background and
 * their visibility. setTips starts a self-reposting runnable on the tips view, and dismissSplash
 * stops it before closing and marks the activity as in game.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qm.cgnxj.R;

/**
 * The splash over the game while it loads, driven by the game through JSBridge.
 */
public class SplashDialog extends Dialog {
    private View root;
    private TextView tipsView;
    private TextView percentView;
    private String[] tips;
    private int tipIndex;

    public SplashDialog(Context context) {
        super(context, R.style.Launch);
        setContentView(R.layout.dialog_splash);
        setCancelable(false);
        root = findViewById(R.id.splash_root);
        tipsView = findViewById(R.id.splash_tips);
        percentView = findViewById(R.id.splash_percent);
    }

    // shows the next tip every 2 seconds
    private Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // Shows the current tip, then wraps the index: with three tips it runs 0, 1, 2, 0. It
            // reposts itself every 2000 ms until removed.
            tipsView.setText(tips[tipIndex]);
            tipIndex = (tipIndex + 1) % tips.length;
            tipsView.postDelayed(mNextTip, 2000);
        }
    };

    public void showSplash() {
        show();
    }

    /**
     * The game shows once the splash is gone, so from then on pause and resume reach it.
     */
    public void dismissSplash() {
        tipsView.removeCallbacks(mNextTip);
        dismiss();
        MainActivity.instance.inGame = true;
    }

    public void setFontColor(int color) {
        tipsView.setTextColor(color);
        percentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Removing the pending run first keeps two loops from running after a second call. An
        // empty array returns here, leaving the last tip shown and the loop stopped, so the modulo
        // by a zero length is never reached.
        tipsView.removeCallbacks(mNextTip);
        if (tips.length == 0) return;
        this.tips = tips;
        tipIndex = 0;
        mNextTip.run();
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        percentView.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        tipsView.setVisibility(visibility);
        percentView.setVisibility(visibility);
    }
}
