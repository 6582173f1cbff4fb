// Stands in for the GDT ad SDK's NativeADEventListener.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
