package com.obneria.hca.Community.listeners;

import android.widget.TextView;

/**
 * Tap on a search category chip: its display name, its name as the server knows it, the chip's
 * text view and its position.
 */
public interface ICategorySelection {
    void categoryClick(String displayName, String name, TextView textView, int position);
}
