/*
 * Stand-in for the pikolo colour picker (com.madrapps:pikolo), which is not served here.
 */
package com.madrapps.pikolo.listeners;

public interface OnColorSelectionListener {
    void onColorSelected(int color);

    void onColorSelectionStart(int color);

    void onColorSelectionEnd(int color);
}
