// Stand-in for the Glide image library's entry point: not the real library.
// It hands out a small loader that fetches an image URL into an ImageView.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
