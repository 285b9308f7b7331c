/*
 * Declares a single no-argument method, disposeData, that implementers must provide.
 */
package com.obneria.hca.Custom.circulerView.utils;

public interface Disposable {
    public void disposeData();
}
