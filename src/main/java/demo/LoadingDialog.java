/*
 * Full-screen loading dialog that shows an animated "loading" caption and a hidden login button.
 * onCreate starts the caption animation; the button, once made visible through setWxBtnVisible,
 * starts a login and hides itself. loadingOver marks loading as finished but closes the dialog
 * only after a guest login or a successful login, otherwise it stays up.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.monitor.log.TurboAgent;
import com.qm.cgnxj.R;

public class LoadingDialog extends Dialog {
    /**
     * Set by loadingOver and never cleared, so getLoadOver stays true once loading has been
     * reported.
     */
    private boolean loadOver = false;
    private TextView textView;
    private int count;
    private ImageView wxbutton;
    public boolean getLoadOver() {
        return loadOver;
    }
    public LoadingDialog(Context context) {
        super(context, R.style.Launch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        textView = findViewById(R.id.textView);
        wxbutton = findViewById(R.id.wxbutton);
      // Starting count at 0 makes the first frame show the caption with no dots.
      count =0;
      // With a zero delay the first frame is posted at once; each run then schedules the next.
      textView.postDelayed(mUpdate,0);
        wxbutton.setVisibility(View.GONE);

        wxbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.loginByMob.loginByWeixin();
                wxbutton.setVisibility(View.GONE);

            }
        });
    }

    // animates the trailing dots of the loading text
    private Runnable mUpdate = new Runnable() {
        // Rebuilds the caption with count dots, then advances count modulo 4, giving 0, 1, 2, 3, 0
        // dots at 500 ms steps; it keeps rescheduling itself through the text view's queue.
        @Override
        public void run() {

   String str ="游戏加载中";
            for (int i = 0; i <count; i++)
                str+=".";
textView.setText(str);

            count++;
            count = count % 4;
            textView.postDelayed(mUpdate, 500);
        }
    };

    public void showSplash() {
        show();
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE; wxbutton is assigned in onCreate, so
     * this and getWxBtnVisible need the dialog shown first.
     */
    public void setWxBtnVisible(int visible){
        wxbutton.setVisibility(visible);
    }
    public int getWxBtnVisible(){
       return wxbutton.getVisibility();

    }

    /**
     * The activation report goes out on every call, even when the dialog stays open.
     */
    public void loadingOver() {
        loadOver = true;
        TurboAgent.onAppActive();
        // Without a guest login or a finished login, the dialog stays up after loading ends.
        if(GameDef.guestLogin||MainActivity.loginByMob.getLoginSuccess())
        {
            dismiss();
        }
        
    }
}
