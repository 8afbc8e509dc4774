package com.draronor.hd.lovehdphotoframes.vq2.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.draronor.hd.lovehdphotoframes.vq2.R;

/**
 * A sticker showing text, centred on its background drawable. The background's size is the
 * sticker's box; resizeText fits the text into it.
 */
public class TextSticker extends Sticker {

    // The box can be a few pixels wide (the plain background is a tiny bitmap) and the matrix
    // scales it up, so glyphs are laid out unhinted to stay in proportion.
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
            | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    private String text = "";
    private int textColor = Color.BLACK;
    private int textAlpha = 255;

    public TextSticker(Context context) {
        setDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_background));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * Sets the largest text size at which the text fits the box without breaking a word.
     */
    public void resizeText() {
        float size = getHeight();
        textPaint.setTextSize(size);
        while (size > 0.1f && !fits()) {
            size *= 0.9f;
            textPaint.setTextSize(size);
        }
    }

    private boolean fits() {
        for (String word : text.split("\\s+")) {
            if (textPaint.measureText(word) > getWidth()) {
                return false;
            }
        }
        return makeLayout().getHeight() <= getHeight();
    }

    private StaticLayout makeLayout() {
        return new StaticLayout(text, textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER,
                1f, 0f, false);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        getDrawable().setBounds(0, 0, getWidth(), getHeight());
        getDrawable().draw(canvas);
        // The colour's own alpha gives way to the text alpha, which the editor sets apart.
        textPaint.setColor(textColor);
        textPaint.setAlpha(textAlpha);
        StaticLayout layout = makeLayout();
        canvas.save();
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
