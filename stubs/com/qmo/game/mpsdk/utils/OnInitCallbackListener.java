// Stand-in for the game maker's MPSDK init callback: not the real library.
package com.qmo.game.mpsdk.utils;

public interface OnInitCallbackListener {
    void complete();
}
