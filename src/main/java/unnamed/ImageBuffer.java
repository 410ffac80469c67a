/*
 * Holds one Bitmap and gives its size and fresh Graphics objects. Resources wraps decoded images
 * in it, and Graphics.drawImage draws its bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageBuffer
{
    public final Bitmap bitmap;

    public ImageBuffer(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public static ImageBuffer create(int width, int height, Bitmap.Config config)
    {
        return new ImageBuffer(Bitmap.createBitmap(width, height, config));
    }

    public final int getWidth()
    {
        return this.bitmap.getWidth();
    }

    public final int getHeight()
    {
        return this.bitmap.getHeight();
    }

    /**
     * Each call gives a new Graphics whose clip is the whole image.
     */
    public final Graphics getGraphics()
    {
        return new Graphics(this.bitmap);
    }
}
