/*
 * Lays out image views in fixed templates whose cells are fractions of the inner area. setImages
 * picks a template from the number and shape of the images, orders them, and bindImages loads one
 * image per cell into child SimpleDraweeViews, inflating any that are missing and hiding the rest.
 * onMeasure gets the height from the width and the template ratio, and layoutCell stores each
 * child's pixel rectangle in its BlockLayoutParams. onLayout only places children at the stored
 * rectangles, so it depends on a measure pass running first. The spacing attribute sets the gap
 * between neighbouring cells.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.api.proto.Image;
import com.brarofen.api.proto.TemplateTypeEnum;
import com.brarofen.ripple_framework.R;

import java.util.ArrayList;
import java.util.List;

import com.brarofen.roshan.application.RoshanApplication;
import app.core.ViewInflater;

public class BlockLayout extends ViewGroup {
    /**
     * Each template's ratio is width over height, and its cells are given in child order;
     * FULL_FRAME_LAYOUT and WIDE_SINGLE_LAYOUT have the same geometry.
     */
    public static final TemplateLayout FULL_FRAME_LAYOUT = new TemplateLayout(
            1.3333334f).addCell(new CellRect(0f, 0f, 1f, 1f));

    public static final TemplateLayout WIDE_SINGLE_LAYOUT = new TemplateLayout(
            1.3333334f).addCell(new CellRect(0f, 0f, 1f, 1f));

    public static final TemplateLayout TWO_SPLIT_LAYOUT = new TemplateLayout(
            1.3333334f).addCell(new CellRect(0f, 0f, 2f / 3f, 1f)).addCell(
                    new CellRect(2f / 3f, 0f, 1f, 1f));

    public static final TemplateLayout BANNER_SINGLE_LAYOUT = new TemplateLayout(
            2.34375f).addCell(new CellRect(0f, 0f, 1f, 1f));

    public static final TemplateLayout THREE_SPLIT_LAYOUT = new TemplateLayout(
            2.34375f).addCell(new CellRect(0f, 0f, 1f / 3f, 1f)).addCell(
                    new CellRect(1f / 3f, 0f, 2f / 3f, 1f)).addCell(new CellRect(2f / 3f, 0f, 1f, 1f));

    public static final TemplateLayout TWO_SPLIT_WIDE_LAYOUT = new TemplateLayout(
            2.34375f).addCell(new CellRect(0f, 0f, 0.6f, 1f)).addCell(
                    new CellRect(0.6f, 0f, 1f, 1f));

    public BlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlockLayout, 0, 0);
        // Reads spacing as a pixel offset, with 0 as the default.
        spacing = ta.getDimensionPixelOffset(R.styleable.BlockLayout_spacing, 0);
        ta.recycle();
    }

    public BlockLayout(Context context) {
        super(context);
        spacing = 0;
    }

    private final int spacing;
    /**
     * Stays null until setImages runs, and while it is null the view measures to zero height.
     */
    private TemplateLayout currentLayout;
    private List<Image> images;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() == 0 || currentLayout == null) {
            setMeasuredDimension(width, 0);
            return;
        }
        // The height comes from the full width before padding, so padding takes space out of the
        // cells; for example, width 750 with ratio 2.34375 gives a height of 320.
        int height = (int) (width / currentLayout.ratio);

        width = width - getPaddingLeft() - getPaddingRight();
        height = height - getPaddingTop() - getPaddingBottom();

        // Only as many children as the template has cells are measured; bindImages hides the
        // others.
        for (int i = 0; i < getChildCount() && i < currentLayout.cells.size(); i++) {
            layoutCell(getChildAt(i), currentLayout.cells.get(i), width, height);
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Every generator returns a new BlockLayoutParams and drops any incoming values, because
        // layoutCell and onLayout cast to this type.
        return new BlockLayoutParams();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new BlockLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new BlockLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof BlockLayoutParams;
    }

    @Override
    protected void measureChild(View child, int w, int h) {
        // Measures the child at exactly the given width and height.
        child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0 || currentLayout == null) {
            return;
        }

        for (int i = 0; i < getChildCount() && i < currentLayout.cells.size(); i++) {
            View child = getChildAt(i);
            BlockLayoutParams params = (BlockLayoutParams) child.getLayoutParams();
            // Uses the rectangles stored by layoutCell, shifted by the padding.
            child.layout(getPaddingLeft() + params.left, getPaddingTop() + params.top,
                    getPaddingLeft() + params.right, getPaddingTop() + params.bottom);
        }
    }

    private void layoutCell(View child, CellRect cell, int width, int height) {
        BlockLayoutParams params = (BlockLayoutParams) child.getLayoutParams();
        // Half the spacing is taken only from inner edges, so outer edges stay flush; for example,
        // width 750 and spacing 8 in TWO_SPLIT_WIDE_LAYOUT give a first cell right of 446 and a
        // second left of 454, a gap of 8.
        float hSpace = spacing / 2;
        params.left = Math.round(width * cell.left + (cell.left > 0f ? hSpace : 0f));
        params.right = Math.round(width * cell.right - (cell.right < 1f ? hSpace : 0f));
        // Clamps the edge so an inset can never push it below zero.
        if (params.right < 0) {
            params.right = 0;
        }
        params.top = Math.round(height * cell.top + (cell.top > 0f ? hSpace : 0f));
        params.bottom = Math.round(height * cell.bottom - (cell.bottom < 1f ? hSpace : 0f));
        if (params.bottom < 0) {
            params.bottom = 0;
        }
        params.width = params.right - params.left;
        params.height = params.bottom - params.top;

        // The exact size is measured here, and onMeasure relies on this because it never calls
        // measureChild.
        child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
    }

    /**
     * Cell edges are fractions from 0 to 1 of the inner width and height.
     */
    public static class CellRect {
        final float left;
        final float top;
        final float right;
        final float bottom;

        public CellRect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public static class TemplateLayout {
        final float ratio;
        final List<CellRect> cells;

        public TemplateLayout(float ratio) {
            this.ratio = ratio;
            this.cells = new ArrayList<CellRect>();
        }

        /**
         * Returns this so that the constants can chain their cells.
         */
        public TemplateLayout addCell(CellRect cell) {
            cells.add(cell);
            return this;
        }
    }

    public void setImages(TemplateTypeEnum.TemplateType type, List<Image> images) {
        // The check is by reference: passing the same list instance again does nothing, even if
        // its contents have changed. The list must not be null.
        if (this.images != images) {
            this.images = images;
            distributeImages(type, images);
        }
    }

    private void distributeImages(TemplateTypeEnum.TemplateType type, List<Image> images) {
        List<Image> landscapeImages = new ArrayList<Image>();
        List<Image> portraitImages = new ArrayList<Image>();
        List<Image> adjustedImages = new ArrayList<Image>();

        // For MULTI_PIC_VENTI the cell count is 1, so only the first two images are sorted, and an
        // image counts as landscape only when both sizes are known and the width is larger. For
        // example, [landscape, portrait] has one landscape image, which is not more than 1, so
        // TWO_SPLIT_LAYOUT binds them as portrait, then landscape.
        if (type == TemplateTypeEnum.TemplateType.MULTI_PIC_VENTI) {
            int cellCount = WIDE_SINGLE_LAYOUT.cells.size();
            for (int i = 0; i < images.size() && i < cellCount * 2; i++) {
                Image image = images.get(i);
                if (image.width != null && image.height != null && image.width > image.height) {
                    landscapeImages.add(image);
                } else {
                    portraitImages.add(image);
                }
            }
            if (images.size() == 1) {
                currentLayout = FULL_FRAME_LAYOUT;
                adjustedImages.addAll(images);
            } else if (landscapeImages.size() > cellCount) {
                currentLayout = WIDE_SINGLE_LAYOUT;
                adjustedImages.addAll(landscapeImages);
                adjustedImages.addAll(portraitImages);
            } else {
                currentLayout = TWO_SPLIT_LAYOUT;
                adjustedImages.addAll(portraitImages);
                adjustedImages.addAll(landscapeImages);
            }
        } else {
            // Other types inspect up to six images, and an image counts as portrait only when both
            // sizes are known and the height is larger, so unknown sizes count as landscape. Four
            // portraits select THREE_SPLIT_LAYOUT. An empty list reaches the last branch and binds
            // nothing.
            int cellCount = THREE_SPLIT_LAYOUT.cells.size();
            for (int i = 0; i < images.size() && i < cellCount * 2; i++) {
                Image image = images.get(i);
                if (image.width != null && image.height != null && image.width < image.height) {
                    portraitImages.add(image);
                } else {
                    landscapeImages.add(image);
                }
            }
            if (images.size() == 1) {
                currentLayout = BANNER_SINGLE_LAYOUT;
                adjustedImages.addAll(images);
            } else if (portraitImages.size() > cellCount) {
                currentLayout = THREE_SPLIT_LAYOUT;
                adjustedImages.addAll(portraitImages);
                adjustedImages.addAll(landscapeImages);
            } else {
                currentLayout = TWO_SPLIT_WIDE_LAYOUT;
                adjustedImages.addAll(landscapeImages);
                adjustedImages.addAll(portraitImages);
            }
        }
        // bindImages fills one cell per entry in adjustedImages, up to the template's cell count.
        bindImages(adjustedImages);
    }

    private void bindImages(List<Image> images) {
        int i = 0;
        // Child i is reused for cell i; getChildAt returns null past the end, and in that case a
        // view is inflated and added. Children are cast to SimpleDraweeView.
        while (i < currentLayout.cells.size() && i < images.size()) {
            SimpleDraweeView imageView = (SimpleDraweeView) getChildAt(i);
            if (imageView == null) {
                imageView = (SimpleDraweeView) ViewInflater.inflate(this, R.layout.rip_image_view);
                addView(imageView);
            }
            imageView.setVisibility(View.VISIBLE);
            // Loads by URL through the application's image loader, using bg_default as the
            // placeholder colour.
            RoshanApplication.getProcessConfig().getImageLoader().loadImage(imageView, images.get(i).url, R.color.bg_default);
            i++;
        }
        // Hides the leftover children from earlier, larger bindings, so they are kept for reuse
        // and not removed.
        while (i < getChildCount()) {
            getChildAt(i).setVisibility(View.GONE);
            i++;
        }
    }

    /**
     * Holds the pixel rectangle, relative to the padded area, that layoutCell writes and onLayout
     * reads.
     */
    public static class BlockLayoutParams extends ViewGroup.LayoutParams {
        int left;
        int right;
        int top;
        int bottom;

        public BlockLayoutParams() {
            super(0, 0);
        }
    }
}
