/*
 * Lays children out left to right and wraps to a new row when the next child, with its horizontal
 * margins, would pass the available width. onMeasure reports the widest row as width and the sum
 * of row heights as height, unless the spec is EXACTLY. onLayout groups the children into rows
 * again using the actual width and places each row below the previous one. Children must carry
 * MarginLayoutParams, because both passes cast their params to that type.
 */
package cn.pelsarix.chinaradio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayout extends ViewGroup {
    public XCFlowLayout(Context context) {
        this(context, null);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 存储所有的View，按行记录
    private List<List<View>> lineViews = new ArrayList<List<View>>();
    // 记录每一行的最大高度
    private List<Integer> lineHeights = new ArrayList<Integer>();

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get margin params, so the casts in onMeasure and onLayout hold for inflated
        // children.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Cleared each pass so rows from earlier layouts do not pile up.
        lineViews.clear();
        lineHeights.clear();

        // 当前ViewGroup的宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // 存储每一行所有的childView
        List<View> lineViews = new ArrayList<View>();

        int cCount = getChildCount();

        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 如果需要换行
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                // 记录LineHeight
                lineHeights.add(lineHeight);
                // 记录当前行的Views
                this.lineViews.add(lineViews);

                // 重置我们的行宽和行高
                lineWidth = 0;
                // The new row's height starts at this child's height plus its margins.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                // 重置我们的View集合
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // 记录最后一行
        lineHeights.add(lineHeight);
        // The last row never triggers a wrap, so it is stored here. A first child wider than the
        // view stores an empty row of height 0 before its own row.
        this.lineViews.add(lineViews);

        int left = 0;
        int top = 0;

        // 得到总行数
        int lineCount = this.lineViews.size();

        for (int i = 0; i < lineCount; i++) {
            // 每一行的所有的views
            lineViews = this.lineViews.get(i);
            // 当前行的最大高度
            lineHeight = lineHeights.get(i);

            // 遍历当前行所有的View
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // Visibility is checked only during placement; the row grouping above counts every
                // child.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            // Each row starts at the left edge and goes down by its tallest child, margins
            // included.
            left = 0;
            top += lineHeight;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first; the size computed below then replaces it through
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // wrap_content
        int width = 0;
        int height = 0;

        // 记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        // 每一行的高度，累加至height
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 子View占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            // 子View占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // 换行时候
            if (lineWidth + childWidth > sizeWidth) {
                // 对比得到最大的宽度
                width = Math.max(width, Math.max(lineWidth, childWidth));// 取最大的
                // 重置lineWidth
                lineWidth = childWidth;
                // 记录行高
                height += lineHeight;
                lineHeight = childHeight;
            } else
            // 不换行情况
            {
                // 叠加行宽
                lineWidth += childWidth;
                // 得到最大行高
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 最后一个控件
            if (i == cCount - 1) {
                // The last row is added here because no further wrap adds it. Example: rows 40 and
                // 50 tall give a height of 90.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }

        // EXACTLY specs keep their given size; any other mode uses the computed wrap size.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);

    }

}
