// Stand-in for Glide's RequestManager: not the real library. Starts a load for a URL.
package com.bumptech.glide;

public class RequestManager {
    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
