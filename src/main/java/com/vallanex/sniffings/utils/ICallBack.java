/*
 * Callback that hands a single int option to its listener.
 */
package com.vallanex.sniffings.utils;

public interface ICallBack {
    void onCallBack(int option);
}
