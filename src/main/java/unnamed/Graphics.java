/*
 * Wraps a Canvas over one bitmap with J2ME-like calls. anchorX and anchorY also serve Font for
 * placing text.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * J2ME-style drawing over an Android Canvas. Anchors: 1 HCENTER, 2 VCENTER, 4 LEFT, 8 RIGHT,
 * 16 TOP, 32 BOTTOM.
 */
public final class Graphics
{
    public final Canvas canvas;
    private final Paint paint = new Paint();

    public Graphics(Bitmap bitmap)
    {
        this.canvas = new Canvas(bitmap);
        // setClip restores to this saved state, so each clip starts from the whole bitmap.
        this.canvas.save();
    }

    public static int anchorX(int x, int width, int anchor)
    {
        // HCENTER takes precedence over RIGHT. With width 40 at x 100, anchor 17 gives 80 and
        // anchor 40 gives 60.
        return (anchor & 1) != 0 ? x - (width >> 1) : (anchor & 8) != 0 ? x - width : x;
    }

    public static int anchorY(int y, int height, int anchor)
    {
        // VCENTER takes precedence over BOTTOM. With height 20 at y 300, anchor 36 gives 280.
        return (anchor & 2) != 0 ? y - (height >> 1) : (anchor & 32) != 0 ? y - height : y;
    }

    public final void setColor(int rgb)
    {
        // Alpha is forced to opaque, so setColor(0) paints black rather than nothing.
        this.paint.setColor(0xFF000000 | rgb);
    }

    public final void setColor(int r, int g, int b)
    {
        setColor((r << 16) | (g << 8) | b);
    }

    public final void fillRect(int x, int y, int width, int height)
    {
        this.canvas.drawRect(x, y, x + width, y + height, this.paint);
    }

    public final void drawImage(ImageBuffer image, int x, int y, int anchor)
    {
        this.canvas.drawBitmap(image.bitmap, anchorX(x, image.getWidth(), anchor), anchorY(y, image.getHeight(), anchor), null);
    }

    /**
     * Replaces the clip, as in J2ME, rather than narrowing it.
     */
    public final void setClip(int x, int y, int width, int height)
    {
        this.canvas.restore();
        this.canvas.save();
        this.canvas.clipRect(x, y, x + width, y + height);
    }
}
