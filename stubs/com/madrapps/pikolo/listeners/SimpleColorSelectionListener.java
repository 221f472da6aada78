/*
 * Stand-in for the pikolo colour picker (com.madrapps:pikolo), which is not served here.
 */
package com.madrapps.pikolo.listeners;

public class SimpleColorSelectionListener implements OnColorSelectionListener {
    @Override
    public void onColorSelected(int color) {
    }

    @Override
    public void onColorSelectionStart(int color) {
    }

    @Override
    public void onColorSelectionEnd(int color) {
    }
}
