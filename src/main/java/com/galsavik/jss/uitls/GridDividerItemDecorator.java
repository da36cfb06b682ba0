/*
 * Gives grid items a gap of spacing between rows and between columns, with none on the outer
 * edges: every row but the first gets the full spacing on top, and each cell gets half the spacing
 * on each inner side. Row and column are worked out from the adapter position alone, as if every
 * item took one span.
 */
package com.galsavik.jss.uitls;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridDividerItemDecorator extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridDividerItemDecorator(int spacing) {
        this.spacing = spacing;
    }

    private final boolean isFirstInRow(int position, int totalSpanCount) {
        return position % totalSpanCount == 0;
    }

    private final boolean isLastInRow(int position, int totalSpanCount) {
        return isFirstInRow(position + 1, totalSpanCount);
    }

    private final boolean isInTheFirstRow(int position, int totalSpanCount) {
        return position < totalSpanCount;
    }

    /**
     * Any layout manager other than GridLayoutManager counts as one span, and item span size is
     * then 1 as well, so getItemOffsets adds no gap for it.
     */
    private final int getTotalSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    private final int getItemSpanSize(RecyclerView parent, int position) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(position) : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        int totalSpanCount = this.getTotalSpanCount(parent);
        // Items spanning the whole row are skipped and get no offsets here. With spacing 15 and 3
        // spans, position 4 gets top 15, left 7 and right 7; position 5 is last in its row, so
        // right 0; integer halving makes the inner column gap 14.
        if (totalSpanCount != this.getItemSpanSize(parent, position)) {
            outRect.top = this.isInTheFirstRow(position, totalSpanCount) ? 0 : this.spacing;
            outRect.left = this.isFirstInRow(position, totalSpanCount) ? 0 : this.spacing / 2;
            outRect.right = this.isLastInRow(position, totalSpanCount) ? 0 : this.spacing / 2;
            outRect.bottom = 0;
        }
    }
}
