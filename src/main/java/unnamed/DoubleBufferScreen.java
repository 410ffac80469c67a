/*
 * Draws into an off-screen RGB_565 bitmap sized to the page, then copies it to the Android surface
 * in flush. getBufferGraphics must be called before flush, because flush reads the buffer that it
 * creates.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class DoubleBufferScreen extends Page
{
    private Canvas canvas;
    private ImageBuffer buffer;

    public DoubleBufferScreen(boolean paint)
    {
    }
    
    /**
     * Keeps the buffer when the size matches; otherwise frees the old bitmap's memory with recycle
     * before allocating a new one.
     */
    private void ensureBuffer(int width, int height)
    {
        if (this.buffer != null)
        {
            if (this.buffer.getWidth() == width && this.buffer.getHeight() == height)
                return;
            
            this.buffer.bitmap.recycle();
        }
        
        this.buffer = ImageBuffer.create(width, height, Bitmap.Config.RGB_565);
    }
    
    public final Graphics getBufferGraphics()
    {
        // Ensure the image buffer is properly sized
        if (this.buffer == null || this.buffer.getHeight() != getHeight() || this.buffer.getWidth() != getWidth())
            ensureBuffer(getWidth(), getHeight());
        
        return this.buffer.getGraphics();
    }
    
    public final void flush()
    {
        SurfaceHolder holder = AndroidHost.getSurfaceHolder();
        
        if (holder != null)
        {
            // Get a canvas to see if we can draw
            this.canvas = holder.lockCanvas();
    
            // lockCanvas returns null while the surface is unavailable, and the frame is then
            // skipped.
            if (this.canvas != null)
            {
                this.canvas.drawBitmap(this.buffer.bitmap, 0.0F, 0.0F, null);
                holder.unlockCanvasAndPost(this.canvas);
            }
        }
    }
}
