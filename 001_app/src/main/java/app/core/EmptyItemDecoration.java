package app.core;

import android.support.v7.widget.RecyclerView;

/**
 * A decoration that adds no space and draws nothing, for lists whose rows space themselves.
 */
public class EmptyItemDecoration extends RecyclerView.ItemDecoration {
}
