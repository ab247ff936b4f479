/*
 * Draws grouped section headers for a RecyclerView of contact entities. getItemOffsets leaves a
 * tall band above the first item of each group and a thin gap above every other item. onDraw fills
 * those spaces and writes the group title with its count in each tall band. onDrawOver paints a
 * sticky copy of the current group's header at the top, which is pushed upward as the next group
 * arrives. Grouping compares the getDepartment values of neighbouring items, while titles use
 * getDepartmentame; the list is read by adapter position, so it must stay in step with the
 * adapter.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

/**
 * 1.给指定项的上部空出一个固定高度，2我们可以借此机会绘制一个分组的标题
 * 单独加的悬浮头
 **/
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private List<Contactfg1Entity> mdatas;
    private Paint mpaint;
    private Paint tpaint;
    //悬浮停靠时绘制的issuehead默认显示为true
    private boolean showFloatingHeaderOnScrolling = true;
    private Context mcontext;
    /**
     * Thin gap above ordinary items.
     */
    private int mydevider;
    /**
     * Height of the band above a group's first item, and also the height of the sticky header.
     */
    private int deviderHeight;
    private Paint.FontMetrics fontMetrics;
    private float mTextHeight;
    private float mTextBaselineOffset;

    public SectionDecoration(Context context, List<Contactfg1Entity> datas) {
        this.mcontext = context;
        this.mdatas = datas;
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setColor(context.getResources().getColor(R.color.bg_color));
        mydevider = context.getResources().getDimensionPixelSize(R.dimen.dp_01);
        deviderHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_02);
        tpaint = new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setTextSize(DisplayUtil.dip2px(context, 14));
        tpaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = tpaint.getFontMetrics();
        // mTextHeight spans the font from top to bottom, and mTextBaselineOffset is how far the
        // baseline sits above that bottom; both are used for the vertical centring below.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;
        tpaint.setColor(context.getResources().getColor(R.color.tv_color_01));

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // A detached view reports NO_POSITION (-1), which fails both tests, so it gets the thin
        // gap and the list is never read at -1.
        if (pos == 0 || (pos > 0 && isFirstInGroup(pos))) {
            outRect.top = deviderHeight;
        } else {
            outRect.top = mydevider;
        }
    }

    /*
     * 正常情况下，我们可以在这个方法中给item上部绘制对应分组的标题
     **/
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int pos = parent.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            float top;
            float bottom;
            if (pos == 0 || isFirstInGroup(pos)) {
                //在每一组的第一个item的上边留出一段空白区域，保证悬浮头显示在这里
                top = view.getTop() - params.topMargin - deviderHeight;
                bottom = view.getTop() - params.topMargin;
                //绘制分割线 left,top,right,bottom
                c.drawRect(left, top, right, bottom, mpaint);
                //文本的现实位置
                String tilte = mdatas.get(pos).getDepartmentame() + "(" + mdatas.get(pos).getCount() + "人)";
                // The text starts 10 dp from the canvas's left edge, not from the padded left.
                float tvx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, mcontext.getResources().getDisplayMetrics());
                // Centres the text box in the band, then moves up to the baseline. For example, a
                // 60 px band with 50 px text and a 10 px bottom offset puts the baseline 5 + 10 =
                // 15 px above the band's bottom.
                float tvy = (bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset);
                //绘制文本
                c.drawText(tilte, tvx, tvy, tpaint);
            } else {
                top = view.getTop() - params.topMargin - mydevider;
                bottom = view.getTop() - params.topMargin;
                //绘制分割线
                c.drawRect(left, top, right, bottom, mpaint);

            }

        }
    }

    /*
     * 在列表最上方绘制当前分组的悬浮头，绘制在所有item之上
     **/
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (showFloatingHeaderOnScrolling) {
            int headerHeight = deviderHeight;
            // The cast requires the list to use a LinearLayoutManager.
            int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            if (pos != RecyclerView.NO_POSITION) {
                String name = "";
                String tilte = "";
                if (mdatas != null) {
                    tilte = mdatas.get(pos).getDepartmentame() + "(" + mdatas.get(pos).getCount() + "人)";
                    name = mdatas.get(pos).getDepartmentame();
                }

                // An item whose department name is null or empty gets no sticky header.
                if (!TextUtils.isEmpty(name)) {
                    boolean flag = false;

                    //下一项属于不同分组时，悬浮头随当前项向上推出
                    if (pos + 1 < mdatas.size()&&mdatas.get(pos + 1).getDepartmentame() != null && !name.equals(mdatas.get(pos + 1).getDepartmentame())) {
                        //获取子View
                        final View child = parent.findViewHolderForAdapterPosition(pos).itemView;
                        // When the next item starts a new group and this item's bottom is above
                        // the header's bottom, the canvas moves up by the overlap, so the next
                        // band pushes this header out. For example, a 60 px header and a child
                        // ending at 40 px move it by -20 px.
                        if (child.getTop() + child.getMeasuredHeight() < headerHeight) {
                            //偏移画布
                            c.save();
                            // flag matches this save with the restore below, so later drawing is
                            // not left shifted.
                            flag = true;
                            c.translate(0, child.getTop() + child.getMeasuredHeight() - headerHeight);
                        }
                    }
                    //left，top，right，bottom
                    int left = parent.getPaddingLeft();
                    int right = parent.getWidth() - parent.getPaddingRight();
                    // The sticky header is drawn at the list's top padding, one band tall.
                    int top = parent.getPaddingTop();
                    int bottom = top + headerHeight;
                    //矩形的位置
                    c.drawRect(left, top, right, bottom, mpaint);
                    //文字的位置
                    float tvx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, mcontext.getResources().getDisplayMetrics());
                    float tvy = (bottom - (headerHeight - mTextHeight) / 2 - mTextBaselineOffset);
                    c.drawText(tilte, tvx, tvy, tpaint);
                    if (flag) {
                        c.restore();
                    }
                }
            }
        }
    }

    /*判断是否是分组的第一项*/
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            // A new group starts wherever the previous item's getDepartment value differs by
            // equals.
            String preId = mdatas.get(pos - 1).getDepartment();
            String id = mdatas.get(pos).getDepartment();
            return !preId.equals(id);
        }
    }
}
