package unnamed;

/**
 * Shows laid-out text through a window of visibleLines lines. scrollOffset is always zero or
 * negative, and it moves the text up inside the clip one line per scroll step.
 */
public final class ScrollableText
{
    private TextLayout textLayout;
    
    public boolean canScrollUp;
    public boolean canScrollDown;
    
    private int visibleLines = 10;
    
    public int lineHeight = 0;
    public int scrollOffset = 0;
    
    private boolean scrollable = false;
    
    private GameScreen screen;
    public Rectangle textArea;
    
    public int padding;
    public boolean fastScroll;

    
    public ScrollableText(GameScreen screen)
    {
        this.screen = screen;
        this.textArea = new Rectangle();
        
        // The padding applies to each side. For example, a 240-pixel-wide screen gets 20 per side,
        // which leaves a 200-pixel text area.
        if (Game.width >= 240)
            this.padding = 20;
        else
            this.padding = 10;
        
        this.textArea.width = Game.width - (padding * 2);
        this.resetScroll();
        this.fastScroll = false;
    }
    

    
    private void resetScroll()
    {
        this.scrollOffset = 0;
        this.scrollable = false;
        this.fastScroll = false;
    }
    
    private static void drawArrow(Graphics g, int x, int y, boolean flip)
    {
        // Clip to half the image width so only one half of the arrow image
        // is drawn; flip selects which half
        g.setClip(x, y, Game.arrowImage.getWidth() >> 1, Game.arrowImage.getHeight());

        if (flip)
            g.drawImage(Game.arrowImage, x, y, 20);
        else
            g.drawImage(Game.arrowImage, x - (Game.arrowImage.getWidth() >> 1), y, 20);
    }

    
    public final void paint(Graphics g, int x, int y, boolean drawScrollArrows)
    {
        // The arrows are placed using itemHeight per line, while the clip below uses the font
        // height per line.
        int textAreaHeight = Game.itemHeight * visibleLines;

        // Use the default font for measuring the visible lines
        GameScreen.font.select(GameScreen.defaultFont);

        // Set the clip to display a certain number of lines
        g.setClip(x, y, textArea.width, GameScreen.font.getHeight() * visibleLines);
        // The scrollOffset shift moves earlier lines above the clip, so only the current window of
        // lines shows.
        textLayout.draw(g, x, y + scrollOffset, 1);

        // Draw the up and down scroll arrows
        if (drawScrollArrows)
        {
            if (canScrollUp)
                drawArrow(g, (textArea.width >> 1) + x, y - (Game.arrowImage.getHeight() << 1), true);
        
            if (canScrollDown)
                drawArrow(g, (textArea.width >> 1) + x, y + textAreaHeight + Game.arrowImage.getHeight(), false);
        }
    }
    

    public final void paintCentered(Graphics g, int y, boolean drawScrollArrows)
    {
        int textAreaHeight = Game.itemHeight * visibleLines;

        // Center the text area horizontally on the screen
        int x = (Game.width - this.textArea.width) >> 1;

        // Use the default font for measuring the visible lines
        GameScreen.font.select(GameScreen.defaultFont);

        // Set the clip to display a certain number of lines
        g.setClip(x, y, this.textArea.width, GameScreen.font.getHeight() * visibleLines);
        textLayout.draw(g, (Game.width >> 1) - (textArea.width >> 1), y + scrollOffset, 4);

        // Draw the up and down scroll arrows
        if (drawScrollArrows)
        {
            if (canScrollUp)
                drawArrow(g, ((Game.width - (Game.arrowImage.getWidth() >> 1)) >> 1), y - (Game.arrowImage.getHeight() << 1), true);
        
            if (canScrollDown)
                drawArrow(g, ((Game.width - (Game.arrowImage.getWidth() >> 1)) >> 1), y + textAreaHeight + Game.arrowImage.getHeight(), false);
        }
        
        // HACK: Set the position of the menu's arrow buttons relative to the
        // position of the up and down arrows
        GameScreen.menuX[GameScreen.leftIndex] = ((Game.width - (Game.arrowImage.getWidth() >> 1)) >> 1) - 25;
        // The left button sits 25 pixels left of the arrow column and 30 pixels above the up
        // arrow. The right button shares that x and lines up with the down arrow. These positions
        // change on every paintCentered call.
        GameScreen.menuY[GameScreen.leftIndex] = y - (Game.arrowImage.getHeight() << 1) - 30;
        GameScreen.menuX[GameScreen.rightIndex] = ((Game.width - (Game.arrowImage.getWidth() >> 1)) >> 1) - 25;
        GameScreen.menuY[GameScreen.rightIndex] = y + textAreaHeight + Game.arrowImage.getHeight();
    }
    

    /**
     * The text layout is created here on first use, so paint and scroll need a setText call first.
     * Replacing the text resets the scroll to the top.
     */
    public final void setText(String text, int visibleLines, boolean paging)
    {
        // Recompute the text area width from the current screen width
        this.textArea.width = Game.width - (padding * 2);
        this.visibleLines = visibleLines;

        // Create the text layout on first use, otherwise reset it for the
        // new text
        if (this.textLayout == null)
            this.textLayout = new TextLayout(this.screen);
        else
        {
            this.resetScroll();
            this.textLayout.reset();
        }
        
        GameScreen.font.select(GameScreen.defaultFont);
        this.lineHeight = GameScreen.font.getHeight();
        
        // Replace <br> with a newline
        StringBuffer buffer = new StringBuffer(text);
        // A <br> tag becomes a line break before layout, so it forces a new line.
        StringUtil.replace(buffer, "<br>", "\n");

        // Lay this sucker out!
        this.textLayout.layout(GameScreen.font, buffer.toString(), textArea.width);

        // The font height appears on both sides and cancels, so this is a line-count test. For
        // example, 14 lines with 10 visible starts scrollable, with only the down direction
        // available.
        if (GameScreen.font.getHeight() * this.textLayout.getLineCount() > (GameScreen.font.getHeight() * this.visibleLines))
        {
            this.scrollable = true;
            this.canScrollUp = false;
            this.canScrollDown = true;
        }
        else
        {
            this.scrollable = false;
            this.canScrollUp = false;
            this.canScrollDown = false;
        }
    }
    

    /**
     * Each step moves by lineHeight. The call does nothing when the text fits in the window or
     * when that direction is blocked.
     */
    public final void scroll(boolean up)
    {
        int newLineHeight;
        
        if (this.scrollable)
        {
            if (up)
            {
                if (canScrollUp)
                {
                    this.scrollOffset += this.lineHeight;
                    
                    // Scrolling up clamps at zero, the first line, and then only downward
                    // scrolling remains.
                    if (this.scrollOffset >= 0)
                    {
                        this.scrollOffset = 0;
                        canScrollDown = true;
                        canScrollUp = false;
                    }
                    else
                    {
                        canScrollUp = true;
                        canScrollDown = true;
                    }
                }
            }
            else
            {
                newLineHeight = (this.fastScroll ? GameScreen.font.getHeight() : this.lineHeight);
                if (canScrollDown)
                {
                    this.scrollOffset -= this.lineHeight;
                    // The bottom limit is the number of hidden lines times the per-line height.
                    // With fastScroll set, that per-line height is the font height. For example,
                    // at 12 pixels, 14 lines and 10 visible, the limit is -48, reached after four
                    // steps.
                    if (this.scrollOffset <= -(newLineHeight * (this.textLayout.getLineCount() - this.visibleLines)))
                    {
                        canScrollDown = false;
                        canScrollUp = true;
                    }
                    else
                    {
                        canScrollUp = true;
                        canScrollDown = true;
                    }
                }
            }
        }
    }
}
