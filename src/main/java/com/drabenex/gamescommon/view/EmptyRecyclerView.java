/*
 * Keeps a separate empty-state view in step with the adapter. An observer registered on the
 * current adapter recomputes, after each change, whether there are no items. It then shows or
 * hides the empty view and turns off over-scroll while the list is empty. For context menus, the
 * position and item id of a long-pressed child are stored and returned as the menu info.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

/**
 * RecyclerView add setEmptyView method and AdapterContextMenuInfo.
 */
public class EmptyRecyclerView extends RecyclerView {

    /**
     * The mode passed back to super.setOverScrollMode while the list is not empty. It starts at 0,
     * which is View.OVER_SCROLL_ALWAYS, until setOverScrollMode is called.
     */
    private int savedOverScrollMode = 0;

    private View emptyView;

    public static class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {

        public AdapterContextMenuInfo(int position, long id) {
            this.position = position;
            this.id = id;
        }

        /**
         * The position for the context menu
         */
        public final int position;

        /**
         * The adapter item id for the context item.
         */
        public final long id;

    }

    private AdapterContextMenuInfo contextMenuInfo;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Is called whenever the list of children or the content of an adapter has changed.
     */
    private void updateEmptyState() {

        // Without an empty view or an adapter, nothing is changed.
        if (emptyView != null && getAdapter() != null) {

            // A hidden list never counts as empty. For example, 0 items with the list VISIBLE
            // shows the empty view, while 0 items with the list GONE hides it.
            boolean isEmpty = getAdapter().getItemCount() == 0 && getVisibility() == View.VISIBLE;
            final int emptyViewVisibility = isEmpty ? View.VISIBLE : View.GONE;
            emptyView.setVisibility(emptyViewVisibility);
            // Calls the superclass directly so that this automatic change isn't recorded in
            // savedOverScrollMode by the override below.
            super.setOverScrollMode(isEmpty ? OVER_SCROLL_NEVER : savedOverScrollMode);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {

        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes update the empty view.
        final Adapter oldAdapter = getAdapter();

        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        // With a null adapter, updateEmptyState does nothing and the empty view keeps its last
        // visibility.
        updateEmptyState();
    }

    /**
     * Sets the view to show if the Recycler View is empty.
     *
     * @param emptyView The view to show when list is empty
     */
    public void setEmptyView(View emptyView) {

        this.emptyView = emptyView;

        updateEmptyState();
    }

    public void setVisibility(int visibility) {

        super.setVisibility(visibility);

        // Hiding the list always hides the empty view too; making the list VISIBLE recomputes the
        // empty state instead.
        if (emptyView != null && (visibility == View.GONE || visibility == View.INVISIBLE)) {

            final int emptyViewVisibility = View.GONE;

            emptyView.setVisibility(emptyViewVisibility);

        } else {

            updateEmptyState();
        }
    }

    public void setOverScrollMode(int mode) {

        // Keeps the previous mode so it can be restored once the list has items
        savedOverScrollMode = getOverScrollMode();

        super.setOverScrollMode(mode);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {

        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a child with no adapter
        // position. In that case no menu info is stored and false is returned.
        final int longPressPosition = getChildAdapterPosition(originalView);
        boolean isShowContextMenu = false;

        if (longPressPosition >= 0) {

            final long longPressId = getAdapter().getItemId(longPressPosition);
            // The info is stored before the superclass call so that getContextMenuInfo can return
            // it while the menu is being built.
            contextMenuInfo = new AdapterContextMenuInfo(longPressPosition, longPressId);
            isShowContextMenu = super.showContextMenuForChild(originalView);
        }

        return isShowContextMenu;
    }

    /**
     * Only the changed, inserted and removed events are overridden. Range-changed and moved events
     * keep the item count the same, so they leave the empty view as it is.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {

            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {

            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {

            updateEmptyState();
        }

    };
}
