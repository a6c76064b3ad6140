/*
 * Installs one shared click listener on each row view as the RecyclerView attaches it, so rows
 * created or recycled later respond too. A click looks up the row's current adapter position and
 * forwards it, with the view, to whatever item listener is set at that moment. addTo creates the
 * helper, and setOnItemClickListener returns it so the two calls can be chained.
 */
package com.renteren.naatcollection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives a RecyclerView row taps: each attached row calls the listener with its adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Reads the listener field when a click happens, so a listener set after rows are attached
     * still receives their clicks, and with none set a tap does nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(mRecyclerView, mRecyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Nothing is removed on detach, because a detached view keeps the same shared listener
        // when it is reattached.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
