/*
 * Shows one or more image URLs as a photo grid inside a vertical LinearLayout, loading each one
 * with Glide into a new image view. The sizes depend on the view's own width, so the first layout
 * pass adds only a placeholder child. onMeasure then stores the exact width in MAX_WIDTH and runs
 * setUrls again, which works out the cell sizes, rebuilds the layout params and calls initView to
 * create the rows. One URL is sized from the aspect ratio set earlier. Two or more URLs fill rows
 * of three, or two rows of two when there are exactly four. A click passes the image's index to an
 * optional listener.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 自定义组合图片控件，以九宫格样式显示多张图片
 */
public class MultiImageView extends LinearLayout {

    /**
     * Zero means the width has not been measured yet. It is set once, by the first onMeasure that
     * gets an exact width, and never reset, so later setUrls calls reuse it.
     */
    private int MAX_WIDTH = 0;
    /**
     * 照片墙的数据源
     */
    private ArrayList<String> imageUrls;
    /**
     * 每行显示的图片数量
     */
    private int MAX_PER_ROW_COUNT = 3;


    /**
     * 单张图的最大最小长度
     */
    private int pxOneMaxWandH;
    /**
     * Cap, two thirds of MAX_WIDTH, on the longer side of a single image; pxOneMaxWandH is the
     * starting length for its shorter side.
     */
    private int pxOneMaxWandW;
    /**
     * Lowest width for a tall single image, checked only after its height has been capped.
     */
    private int pxOneMinWandW;


    /**
     * 多张图的宽高
     */

    private int pxMoreWandH = 0;


    /**
     * 图片之间的间距
     */

    private int pxImagePadding = DisplayUtil.dip2px(getContext(), 4);
    /**
     * 长图、宽图的宽高比例值
     */
    private float ASPECTRATION;
    /**
     * 只有一张图片时的View布局参数
     */
    private LayoutParams onePicPara;
    /**
     * 有多张图片时每个imageview的布局参数
     */
    private LayoutParams morePara, moreParaColumnFirst;
    /**
     * 每行View的布局参数
     */
    private LayoutParams rowPara;
    /**
     * 每张图片点击时开放给外界的回调接口
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public MultiImageView(Context context) {
        super(context);
        pxOneMinWandW= DisplayUtil.dip2px(getContext(), 60);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxOneMinWandW= DisplayUtil.dip2px(getContext(), 60);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pxOneMinWandW= DisplayUtil.dip2px(getContext(), 60);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 首次测量到宽度时记录最大宽度，并按该宽度重新布局图片
        if (MAX_WIDTH == 0) {
            // Only an EXACTLY spec gives a nonzero width, so this block runs again on later passes
            // until a match_parent or fixed width arrives.
            int width = measureWidth(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                if (imageUrls != null && imageUrls.size() > 0) {
                    // Rebuilding before super.onMeasure means the new rows and image views, not
                    // the placeholder, are measured in this same pass.
                    setUrls(imageUrls);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 根据imageView的数量初始化不同的View布局,还要为每个View作点击效果
     *
     * @param imageUrls 照片墙的数据源
     */
    public void setUrls(ArrayList<String> imageUrls) {
        if (imageUrls == null) {
            throw new IllegalArgumentException("照片的url为空");
        }

        this.imageUrls = imageUrls;
        if (MAX_WIDTH > 0) {
            // Three cells and two gaps fill the width, minus another 12 dp. For example, with a
            // 1080 px width, 12 px padding and 36 px for 12 dp: (1080 - 24) / 3 - 36 = 316 px per
            // square cell.
            pxMoreWandH = (MAX_WIDTH - pxImagePadding * 2) / 3 - DisplayUtil.dip2px(getContext(), 12);
            // A single image passed as a list uses 3/7 of the width as its starting side (462 px
            // for 1080 px), not the cell size that the String overload uses.
            pxOneMaxWandH = MAX_WIDTH * 3 / 7;
            pxOneMaxWandW = MAX_WIDTH * 2 / 3;
            initImageLayoutParams();
        }
        initView();
    }

    /**
     * 根据imageView的数量初始化不同的View布局,还要为每个View作点击效果
     *
     * @param url 单张照片的url
     */
    public void setUrls(String url) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (url == null||TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("照片的url为空");
        }
        imageUrls.add(url);
        this.imageUrls = imageUrls;
        if (MAX_WIDTH > 0) {
            // A lone url takes the grid-cell formula as its base side. pxOneMaxWandW is the cap of
            // 2/3 of the width.
            pxOneMaxWandH = (MAX_WIDTH - pxImagePadding * 2) / 3 - DisplayUtil.dip2px(getContext(), 12);
            pxOneMaxWandW = MAX_WIDTH * 2 / 3;
            initImageLayoutParams();
        }
        initView();
    }

    /**
     * Width divided by height, used only for a single image. It must be set before setUrls,
     * because createImageView reads it while building the view; zero means no ratio.
     */
    public void setAspectRation(float aspectRation) {
        ASPECTRATION = aspectRation;
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        this.removeAllViews();

        if (MAX_WIDTH == 0) {
            //为了触发onMeasure()来测量MultiImageView的最大宽度，MultiImageView的宽设置为match_parent
            addView(new View(getContext()));
        } else if (imageUrls == null || imageUrls.size() == 0) {
            return;
        } else if (imageUrls.size() == 1) {
            addView(createImageView(0, false));
        } else {

            int allCount = imageUrls.size();

            // MAX_PER_ROW_COUNT is shared with createImageView, which uses it to find first-column
            // cells, so it must be set here before any cell is created.
            if (allCount == 4) {
                MAX_PER_ROW_COUNT = 2;
            } else {
                MAX_PER_ROW_COUNT = 3;
            }

            // Rounds up: 7 images at 3 per row give 7 / 3 + 1 = 3 rows.
            int rowCount = allCount / MAX_PER_ROW_COUNT
                    + (allCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);// 行数

            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {// 行遍历
                // 添加LinearLayout
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);
                // 设置向上的margin
                if (rowCursor != 0) {
                    rowLayout.setPadding(0, pxImagePadding, 0, 0);
                }

                int columnCount = allCount % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT
                        : allCount % MAX_PER_ROW_COUNT;

                // Only the last row takes the remainder. For 7 images the rows get 3, 3 and 1; for
                // 6 images, 6 % 3 == 0, so both rows get 3.
                columnCount = rowCursor != rowCount - 1 ? MAX_PER_ROW_COUNT : columnCount;
                addView(rowLayout);

                int rowOffset = rowCursor * MAX_PER_ROW_COUNT;// 行偏移

                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {// 每行图片的起始位置

                    int position = columnCursor + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }

    /**
     * 创建ImageView
     *
     * @param position     第几张ImageView
     * @param isMultiImage 是否是多张图
     * @return 创建的ImageView
     */
    private View createImageView(int position, boolean isMultiImage) {
        ImageView imageView = new ColorFilterImageView(getContext());
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A cell whose index is a multiple of the row length starts a row and has no left
            // margin; the others use morePara's pxImagePadding left margin as the gap. With 4
            // images, indexes 0 and 2 start rows.
            imageView.setLayoutParams(position % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst : morePara);

        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With no ratio, the wrap/match params are used and the size worked out below is not
            // applied.
            if (ASPECTRATION == 0) {
                imageView.setLayoutParams(onePicPara);
            }
            int ah;
            int aw;
            // Wide image: height starts at the base and width follows the ratio, capped at
            // pxOneMaxWandW. For example, base 316 and ratio 3 give 948, which is over a 720 cap,
            // so the size becomes 720 x 240.
            if (ASPECTRATION > 1) {
                ah = pxOneMaxWandH;
                aw = (int) (pxOneMaxWandH * ASPECTRATION);
                if (aw > pxOneMaxWandW) {
                    aw = pxOneMaxWandW;
                    ah = (int) (pxOneMaxWandW / ASPECTRATION);
                }
            } else {
                // Tall or square image: width starts at the base and height follows. If the height
                // passes the cap it is clamped, and the width is recomputed but kept at least
                // pxOneMinWandW. Base 316 and ratio 0.2 give 316 x 1580, then 144 x 720, then 180
                // x 720 if 60 dp is 180 px.
                aw = pxOneMaxWandH;
                ah = (int) (pxOneMaxWandH / ASPECTRATION);
                if (ah > pxOneMaxWandW) {
                    ah = pxOneMaxWandW;
                    aw = (int) (pxOneMaxWandW * ASPECTRATION);
                    if (aw < pxOneMinWandW) {
                        aw = pxOneMinWandW;
                    }
                }
            }
            if (ASPECTRATION != 0) {
                imageView.setLayoutParams(new LayoutParams(aw, ah));
            }
        }
        imageView.setOnClickListener(new ImageOnClickListener(position));

        imageView.setBackground(this.getResources().getDrawable(R.drawable.group_fault));
        Glide.with(getContext()).load(imageUrls.get(position)).into(imageView);

        return imageView;
    }

    private class ImageOnClickListener implements View.OnClickListener {
        private int position;

        ImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The outer listener is read at click time, so a listener set after setUrls still
            // works, and clicks with no listener set do nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * 初始化不同参数的布局
     */
    private void initImageLayoutParams() {
        int wrap = LayoutParams.WRAP_CONTENT;
        int match = LayoutParams.MATCH_PARENT;
        onePicPara = new LayoutParams(wrap, match);

        moreParaColumnFirst = new LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara.setMargins(pxImagePadding, 0, 0, 0);

        rowPara = new LayoutParams(match, wrap);
    }

    /**
     * 测量该view的宽度值
     *
     * @param widthMeasureSpec 宽度的测量规格
     * @return 测量得到的宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int result = 0;
        if (specModeWidth == MeasureSpec.EXACTLY) {// match_parent , accurate
            result = specSizeWidth;
        } else {
            if (specModeWidth == MeasureSpec.AT_MOST) {// wrap_content
                // result is still 0 here, so Math.min gives 0 for wrap_content, and UNSPECIFIED
                // also returns 0; in both cases onMeasure keeps waiting for a width.
                result = Math.min(result, specSizeWidth);
            }
        }
        return result;
    }


    /**
     * 接口回调使得在MultiImageView每张图片被点击时，
     * 增添的自定义动作发生在各自Activity或者Fragment中
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
