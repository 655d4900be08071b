/*
 * Draws a divider drawable across the RecyclerView's padded width under each visible child except
 * the last, painted over the items.
 */
package ru.lorsano.android.ui.custom;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerItemDecorator(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView rv, RecyclerView.State state) {
        int dividerLeft = rv.getPaddingLeft();
        int dividerRight = rv.getWidth() - rv.getPaddingRight();

        int childCount = rv.getChildCount();
        // The loop stops one child early so no divider follows the last laid-out child; 5 children
        // give 4 dividers.
        for (int i = 0; i <= childCount - 2; i++) {
            View child = rv.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            mDivider.draw(c);
        }
    }
}
