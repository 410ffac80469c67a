/*
 * Measures and draws text with one Paint whose size select sets. drawString turns the J2ME anchor
 * into a baseline position.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Android's default typeface, drawn in white whatever the Graphics colour, like a bitmap font.
 */
public final class Font
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Font()
    {
        this.paint.setTypeface(Typeface.DEFAULT);
        this.paint.setColor(0xFFFFFFFF);
    }

    /**
     * The font id is its size in pixels.
     */
    public final void select(int font)
    {
        this.paint.setTextSize(font);
    }

    public final int stringWidth(String text)
    {
        // The width is rounded up, so 37.2 px of text counts as 38 and anchored text never runs
        // past its mark.
        return (int) Math.ceil(this.paint.measureText(text));
    }

    public final int stringHeight(String text)
    {
        return getHeight();
    }

    public final int getHeight()
    {
        // Ascent is negative, so an ascent of -15.3 and a descent of 4.1 give 19.4, which rounds
        // up to 20, whatever the string.
        return (int) Math.ceil(this.paint.descent() - this.paint.ascent());
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor)
    {
        int top = Graphics.anchorY(y, getHeight(), anchor);
        // drawText takes a baseline. Subtracting the negative ascent moves the baseline down so
        // the text's top sits at the anchored top.
        g.canvas.drawText(text, Graphics.anchorX(x, stringWidth(text), anchor), top - this.paint.ascent(), this.paint);
    }
}
