/*
 * Single callback invoked once a database insert has completed.
 */
package com.norneza.colourmyspace.Interfaces;

public interface DbInsertCallback {
    void onDone();
}
