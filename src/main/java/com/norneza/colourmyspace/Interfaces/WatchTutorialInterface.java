/*
 * Callback fired when the user taps to watch a tutorial.
 */
package com.norneza.colourmyspace.Interfaces;

public interface WatchTutorialInterface {
    void onWatchTapped();
}
