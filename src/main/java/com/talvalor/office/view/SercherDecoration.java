/*
 * Adds section bands, with no sticky header, to a RecyclerView of search results. getItemOffsets
 * leaves a tall band above the first item of each group and a thin gap above every other item.
 * onDraw fills those spaces and writes the group's getDepartname value in each tall band. Items
 * are grouped by runs of equal getDepartname values, so each group appears once only when the list
 * is ordered by that field.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.entity.WorkReportSearchEntity;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

/**
 * 单加的悬浮头，自带悬浮头的搜索界面的列表
 */
public class SercherDecoration extends RecyclerView.ItemDecoration {

    private List<WorkReportSearchEntity> mdatas;
    private Paint mpaint;
    private Paint tpaint;
    //悬浮停靠时绘制的issuehead默认显示为true
    private boolean showFloatingHeaderOnScrolling = true;
    private Context mcontext;
    private int mydevider;
    private int deviderHeight;
    private Paint.FontMetrics fontMetrics;
    private float mTextHeight;
    private float mTextBaselineOffset;

    public SercherDecoration(Context context, List<WorkReportSearchEntity> datas) {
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
        // Text height and baseline offset taken from the font metrics, used to centre titles
        // vertically in the band.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;
        tpaint.setColor(context.getResources().getColor(R.color.tv_color_01));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // A view with no adapter position returns here and keeps whatever offset the base class
        // set.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        if (pos == 0 || isFirstInGroup(pos)) {
            outRect.top = deviderHeight;
        } else {
            outRect.top = mydevider;
        }
    }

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
                String tilte = mdatas.get(pos).getDepartname();
                // 10 dp from the canvas's left edge, whatever the list's padding.
                float tvx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, mcontext.getResources().getDisplayMetrics());
                // The baseline sits (band height - text height) / 2 plus the bottom offset above
                // the band's bottom, which centres the title.
                float tvy = (bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset);
                //绘制文本
                c.drawText(tilte, tvx, tvy, tpaint);
            } else {
                // Thin divider in the smaller gap above an ordinary item.
                top = view.getTop() - params.topMargin - mydevider;
                bottom = view.getTop() - params.topMargin;
                //绘制分割线
                c.drawRect(left, top, right, bottom, mpaint);

            }

        }
    }

    /*判断是否是分组的第一项*/
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String preId = mdatas.get(pos - 1).getDepartname();
            String id = mdatas.get(pos).getDepartname();
            // Compared with equals, so any change in the department name starts a new group.
            return !preId.equals(id);
        }
    }
}
