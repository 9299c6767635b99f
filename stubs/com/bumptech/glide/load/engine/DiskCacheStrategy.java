// Stand-in for Glide's DiskCacheStrategy: not the real library. Only a marker value.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
