/*
 * Draws a vertical timeline on a RecyclerView. Each item is moved down by the margin_15dp gap and
 * right by a left gutter. onDraw places a check-mark bitmap in that gutter beside each visible
 * child and joins consecutive icons with a vertical line.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

/**
 * 单加的横线以及按钮
 */
public class SignDecoration extends RecyclerView.ItemDecoration {

    private Paint mpaint;
    private Paint tpaint;
    private int leftdevider;
    private int devider;
    private Context mcontext;

    public SignDecoration(Context context) {
        this.mcontext = context;
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        devider = context.getResources().getDimensionPixelSize(R.dimen.margin_15dp);
        leftdevider=context.getResources().getDimensionPixelSize(R.dimen.dp_04);
        tpaint = new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setColor(context.getResources().getColor(R.color.tv_color_03));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = devider;
        outRect.left = leftdevider;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        //获取勾选图标
        BitmapDrawable bitmapDrawable= (BitmapDrawable) mcontext.getResources().getDrawable(R.drawable.cb_true);
        Bitmap bitmap=bitmapDrawable.getBitmap();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            int top = view.getTop();
            // startx and endx hold y positions. The line starts at the icon's bottom, 40 dp plus
            // half the icon below the child's top, and runs 110 dp minus the icon's height. For
            // example, with 120 px, 330 px and a 60 px icon, it runs from top + 150 to top + 420.
            float startx = top + DisplayUtil.dip2px(mcontext, 40)+bitmap.getHeight()/2;
            float endx=startx+ DisplayUtil.dip2px(mcontext, 110)-bitmap.getHeight();
            if(i==childCount-1){
                // The icon is centred across the gutter and 40 dp below the child's top; the last
                // visible child gets no line below it.
                c.drawBitmap(bitmap,(leftdevider-bitmap.getWidth())/2,top + DisplayUtil.dip2px(mcontext, 40)-bitmap.getHeight()/2,mpaint);
            }else{
                c.drawBitmap(bitmap,(leftdevider-bitmap.getWidth())/2,top + DisplayUtil.dip2px(mcontext, 40)-bitmap.getHeight()/2,mpaint);
                //绘制图标之间的连接线
                c.drawLine(leftdevider/2,startx,leftdevider/2,endx,tpaint);
            }
        }
    }

}
