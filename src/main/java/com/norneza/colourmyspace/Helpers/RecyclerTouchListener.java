/*
 * Turns a tap on a RecyclerView row into a click callback carrying the tapped view and its adapter
 * position. Every intercepted event is fed to a GestureDetector, which reports handled only when a
 * single tap lifts. Only then, with a row under the finger and a listener set, is the callback
 * invoked and the event consumed.
 */
package com.norneza.colourmyspace.Helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Interfaces.RecyclerviewOnItemClick;

/**
 * Reports a single tap on a RecyclerView row with the row's adapter position. Drags and flings are
 * left to the RecyclerView.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;

    private RecyclerviewOnItemClick clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final RecyclerviewOnItemClick clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Answering true here is what makes the detector return true on a tap's up event,
                // the one moment a click is reported.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            // The position is RecyclerView.NO_POSITION (-1) when the row is being removed or the
            // adapter changed since the last layout.
            clickListener.onCLick(child, rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
