/*
 * Draws pinyin letter headers and thin dividers for a contact list in a RecyclerView, using the
 * same Contactfg2Entity list the adapter shows, indexed by adapter position. isFirstInGroup
 * compares each entry's first-pinyin value with the previous entry's. getItemOffsets uses that
 * result to reserve either a dp_02 header band or a dp_01 divider above each item, and onDraw
 * fills exactly that reserved space, writing the letter into the header bands. onDrawOver pins the
 * current letter at the top and pushes it up as the next group arrives, but only while
 * showFloatingHeaderOnScrolling is true, and that flag is initialised false. The list must stay in
 * step with the adapter, because positions index into it directly.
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

import com.github.promeg.pinyinhelper.Pinyin;
import com.talvalor.office.R;
import com.talvalor.office.entity.Contactfg2Entity;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

public class ContactDecoration extends RecyclerView.ItemDecoration {

    //头部dividerView的高度
    private int deviderHeight;
    //item之间分割线的厚度
    private int mydevider;
    //头部divider的画笔
    private Paint mpaint;
    //头部字体的画笔
    private Paint tpaint;
    private Context mcontext;
    /**
     * Header text is centred vertically from these metrics: mTextHeight is the full top-to-bottom
     * extent of a line, and mTextBaselineOffset is how far that extent reaches below the baseline.
     */
    private Paint.FontMetrics fontMetrics;
    private float mTextHeight;
    private float mTextBaselineOffset;
    private List<Contactfg2Entity> mdatas;
    /**
     * 是否显示悬停头部
     */
    private boolean showFloatingHeaderOnScrolling = false;

    public ContactDecoration(Context context, List<Contactfg2Entity> mdatas) {
        this.mcontext = context;
        this.mdatas = mdatas;
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setColor(context.getResources().getColor(R.color.bg_color));
        mydevider = context.getResources().getDimensionPixelSize(R.dimen.dp_01);
        deviderHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_02);

        tpaint = new Paint();
        tpaint.setAntiAlias(true);
        // The text size has to be set before getFontMetrics below, because the metrics describe
        // the paint's current size.
        tpaint.setTextSize(DisplayUtil.dip2px(context, 14f));
        tpaint.setTextAlign(Paint.Align.LEFT);
        // 上下居中
        fontMetrics = tpaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;

        tpaint.setColor(context.getResources().getColor(R.color.tv_color_01));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Views that are being removed or are not yet bound report NO_POSITION and get no offset.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        if (pos != 0 && !isFirstInGroup(pos)) {
            //如果不是每个group的第一个元素，那么只需要设置其divider的高度。
            outRect.top = mydevider;
        } else {
            //如果是每个group的第一个元素，那么需要设置其divider的高度及其内容的高度。
            outRect.top = deviderHeight;
        }

    }

    /**
     * Converts each character on its own with Pinyin.toPinyin and joins the results with no
     * separator.
     */
    public String transformPinYin(String character) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < character.length(); i++) {
            buffer.append(Pinyin.toPinyin(character.charAt(i)));
        }
        return buffer.toString();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();//获取recyclerview所有的子view的数量
        final int left = parent.getPaddingLeft();//获取去除padding之后的view距离屏幕左侧的距离
        final int right = parent.getWidth() - parent.getPaddingRight();// 去除右侧padding之后的右边界
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);//获取第i个子view
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Adapter positions, not child indexes, are used here so the group test matches the
            // data list even after scrolling.
            int pos = parent.getChildAdapterPosition(view);//获取该child是在RecyclerView中的位置,是位于第几个position
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            /*根据item在RecyclerView中的位置(pos),可以获取到该item所属的组名(也就是item的标题)  */
            /*if代码块的作用就是设置item之间的divider*/
            if (pos != 0 && !isFirstInGroup(pos)) {
                // Fills the strip getItemOffsets reserved above this child, measured up from its
                // top edge less its top margin, with mpaint's background colour.
                float top = view.getTop() - params.topMargin - mydevider;
                float bottom = view.getTop() - params.topMargin;
                c.drawRect(left, top, right, bottom, mpaint);
            } else {
                float top = view.getTop() - params.topMargin - deviderHeight;
                float bottom = view.getTop() - params.topMargin;
                c.drawRect(left, top, right, bottom, mpaint);
                // The header text is the first-pinyin value of the data item at this adapter
                // position.
                String tilte = mdatas.get(pos).getFirstPinYin();
                // The text starts 20dp from the canvas's left edge, ignoring the list's left
                // padding.
                float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mcontext.getResources().getDisplayMetrics());
                // This places the baseline so the text extent is centred in the band. For example,
                // band 60, text height 40, descent 8 and bottom 500 give 500 - 10 - 8 = 482, so
                // the text spans 450 to 490 inside 440 to 500.
                float y = bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;
                c.drawText(tilte, x, y, tpaint);
            }
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (showFloatingHeaderOnScrolling) {
            // The cast requires a LinearLayoutManager; a result of -1 means no item is visible.
            final int firstVisiblePos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstVisiblePos != -1) {
                final String title = mdatas.get(firstVisiblePos).getFirstPinYin(); //根据位置(firstVisiblePos)获取到该item的分组字母
                if (!TextUtils.isEmpty(title)) {
                    boolean flag = false;
                    if (mdatas.get(firstVisiblePos + 1).getContacts_name() != null && !title.equals(mdatas.get(firstVisiblePos + 1).getContacts_name())) {
                        //获取指定ViewHolder中的内容，findViewHolderForAdapterPosition接收int类型的参数(adapter position)，
                        //也就是参数是一个原始的位置，而findViewHolderForLayoutPosition则接收一个经过调整的参数(layout position)。
                        //该处返回的是itemView。
                        View child = parent.findViewHolderForAdapterPosition(firstVisiblePos).itemView;
                        // When the first visible item's bottom is less than one header height from
                        // the top, the canvas shifts up by the difference so the next group pushes
                        // the pinned header out. For example, a bottom at 30 with a 60 px header
                        // translates by -30.
                        if (child.getTop() + child.getMeasuredHeight() < deviderHeight) {
                            //整个pinned item已经到达RecyclerView 的边界，需要切割
                            c.save();//保存当前画布
                            flag = true;
                            c.translate(0, child.getTop() + child.getMeasuredHeight() - deviderHeight);
                        }
                    }
                    final int left = parent.getPaddingLeft();
                    final int right = parent.getWidth() - parent.getPaddingRight();
                    // The pinned band is drawn at the list's top padding instead of at a child's
                    // position, so it stays fixed while the items scroll under it.
                    final int top = parent.getPaddingTop();
                    final int bottom = top + deviderHeight;
                    c.drawRect(left, top, right, bottom, mpaint);
                    float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mcontext.getResources().getDisplayMetrics());
                    float y = bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;
                    c.drawText(title, x, y, tpaint);
                    // restore only pairs with the save above, so it runs only when that translate
                    // happened.
                    if (flag)
                        c.restore();//恢复画布到之前保存的状态
                }
            }
        }
    }

    /**
     * 判断该position在Recyclerview所属的组名是否与前一个position所属的组名一样
     * 就是判断前一个position和当前position的标题（标题相同的pinYin）是否一样
     * 然后根据执行的结果返回相应的boolean类型
     */
    private boolean isFirstInGroup(int pos) {
        // Position 0 always starts a group. Otherwise a group starts where the letter differs from
        // the previous item's: "A", "A", "B" gives false at 1 and true at 2.
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = mdatas.get(pos - 1).getFirstPinYin();
            String groupId = mdatas.get(pos).getFirstPinYin();
            return !prevGroupId.equals(groupId);
        }
    }
}
