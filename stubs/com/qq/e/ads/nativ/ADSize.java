// Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK: requested ad size in dp (-2 = adaptive). Not the real SDK.
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
