/*
 * Draws a timeline down the left side of an approval list in a RecyclerView. Each item is offset
 * down and to the right, and onDraw paints a state icon in that left margin beside every visible
 * child, joined to the next by a vertical line. The icons alternate between the true and false
 * state bitmaps by visible-child index, not by item data. The last visible child gets its icon but
 * no line below it.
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

public class ApproveDecoration extends RecyclerView.ItemDecoration{
    private int devider;
    private int leftdevider;
    private Paint mpaint;
    private Paint tpaint;
    private Context mcontext;
    public ApproveDecoration(Context context){
        this.mcontext=context;
        mpaint=new Paint();
        mpaint.setAntiAlias(true);
        devider=context.getResources().getDimensionPixelSize(R.dimen.margin_15dp);
        leftdevider=context.getResources().getDimensionPixelSize(R.dimen.dp_04);
        tpaint=new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setColor(context.getResources().getColor(R.color.tv_color_03));
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // top adds margin_15dp above every item, including the first. left reserves dp_04 as the
        // column in which the icons and the line are centred.
        outRect.top=devider;
        outRect.left=leftdevider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount=parent.getChildCount();
        // Both bitmaps are loaded on every draw pass, and the casts require these drawables to be
        // bitmap resources.
        BitmapDrawable bitmapDrawable1=(BitmapDrawable) mcontext.getResources().getDrawable(R.drawable.approve_state_true);
        Bitmap bitmap1=bitmapDrawable1.getBitmap();

        BitmapDrawable bitmapDrawable2=(BitmapDrawable) mcontext.getResources().getDrawable(R.drawable.approve_state_false);
        Bitmap bitmap2=bitmapDrawable2.getBitmap();
        for(int i=0;i<childCount;i++){
            Bitmap bitmap;
            // i counts visible children rather than adapter positions, so scrolling can change
            // which icon a given item shows.
            if(i%2==0){
                bitmap=bitmap1;

            }else{
                bitmap=bitmap2;
            }
            View view=parent.getChildAt(i);
            int top=view.getTop();

            // Despite the x names, these are vertical positions. The icon centre sits 40dp below
            // the child's top, and the line runs from half an icon below that centre down 90dp,
            // minus one icon height. For example, if dip2px gives 120 for 40 and 270 for 90, with
            // top 0 and a 30 px icon, the line runs from 135 to 270 + 135 - 30 = 375.
            float startx=DisplayUtil.dip2px(mcontext,40f)+top+bitmap.getHeight()/2;
            float endx=DisplayUtil.dip2px(mcontext,90f)+startx-bitmap.getHeight();
            if(i==childCount-1){
                // (leftdevider - width) / 2 centres the icon horizontally in the left offset; the
                // integer division rounds down.
                c.drawBitmap(bitmap,(leftdevider-bitmap.getWidth())/2,DisplayUtil.dip2px(mcontext,40f)+top-bitmap.getHeight()/2,mpaint);
            }else{
                c.drawBitmap(bitmap,(leftdevider-bitmap.getWidth())/2,DisplayUtil.dip2px(mcontext,40f)+top-bitmap.getHeight()/2,mpaint);
                c.drawLine(leftdevider/2,startx,leftdevider/2,endx,tpaint);
            }
        }
    }
}
