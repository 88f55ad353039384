package com.zenveza.genie;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Sets the font to a third of the view height, then shrinks it one pixel at a time until the
 * wrapped text fits the padded height.
 */
public class FontFitTextView extends AppCompatTextView {

    public FontFitTextView(Context context) {
        super(context);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void recalcular() {
        float viewWidth = getWidth()
                - (getPaddingLeft() + getPaddingRight());
        float viewHeight = getHeight()
                - (getPaddingTop() + getPaddingBottom());

        // The division is integer division, so a 100 px view gives 33 px.
        int defaultSize = Math.round(getHeight() / 3);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);

        System.out.println("MEDIDA TEXTO: " +defaultSize+ " (RECALCULADO)");

        // Before layout the size is zero, so only the default size is applied.
        if (viewWidth < 1 || viewHeight < 1) {
            return;
        }

        float size = 0;
        float h = this.getHeight(getLineCount(viewWidth, getText()));

        // size stays 0 when the text already fits, so the following log then prints 0.
        while (h > viewHeight) {
            size = getTextSize() - 1f;
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            h = this.getHeight(getLineCount(viewWidth, getText()));
        }

        System.out.println("MEDIDA TEXTO: " + size);

        requestLayout();
    }

    /**
     * Runs the same fitting as recalcular on every measure, using the size just measured, then
     * measures again with the fitted text size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float viewWidth = getMeasuredWidth()
                - (getPaddingLeft() + getPaddingRight());
        float viewHeight = getMeasuredHeight()
                - (getPaddingTop() + getPaddingBottom());

        int defaultSize = Math.round(getMeasuredHeight() / 3);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);

        System.out.println("MEDIDA TEXTO: " +defaultSize+ " (MC)");

        if (viewWidth < 1 || viewHeight < 1) {
            return;
        }

        float size = 0;
        float h = this.getHeight(getLineCount(viewWidth, getText()));

        while (h > viewHeight) {
            size = getTextSize() - 1f;
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            h = this.getHeight(getLineCount(viewWidth, getText()));
        }

        System.out.println("MEDIDA TEXTO: " + size);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float getHeight(int lines) {
        // The line height already holds the spacing between lines, e.g. 3 lines of 22 px give 66.
        return getLineHeight() * lines;
    }

    private int getLineCount(float viewWidth, CharSequence text) {
        // Lines as the view wraps them: at spaces and line breaks, and a word wider than the view
        // across several lines; empty text gives zero lines.
        if (text.length() == 0) {
            return 0;
        }
        TextPaint textPaint = this.getPaint();
        return new StaticLayout(text, textPaint, (int) viewWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }
}
