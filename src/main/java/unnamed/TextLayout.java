/*
 * Breaks text into lines that fit a font and a pixel width, and draws them. layout appends the
 * wrapped lines to a list, and draw paints that list top to bottom with the font layout last
 * received. Lines build up across layout calls until reset clears them.
 */
package unnamed;

import java.util.Vector;

/**
 * Wraps text into lines no wider than the given width, breaking between words and at newlines.
 */
public final class TextLayout
{
    private final Vector<String> lines = new Vector<String>();
    private Font font;

    public TextLayout(GameScreen screen)
    {
    }

    public final void layout(Font font, String text, int width)
    {
        this.font = font;

        // The -1 limit keeps trailing empty paragraphs, so a text ending in a newline gives a
        // last, empty line.
        for (String paragraph : text.split("\n", -1))
        {
            String line = "";

            for (String word : paragraph.split(" "))
            {
                String longer = line.length() == 0 ? word : line + " " + word;

                // A word still goes on a fresh line when it alone is wider than width, because
                // only a non-empty line is ever broken.
                if (line.length() > 0 && font.stringWidth(longer) > width)
                {
                    this.lines.addElement(line);
                    line = word;
                }
                else
                    line = longer;
            }

            this.lines.addElement(line);
        }
    }

    public final int getLineCount()
    {
        return this.lines.size();
    }

    /**
     * Draws the lines one font height apart from y down, each anchored at x by the given
     * horizontal anchor.
     */
    public final void draw(Graphics g, int x, int y, int anchor)
    {
        for (int i = 0; i < this.lines.size(); i++)
            this.font.drawString(g, this.lines.elementAt(i), x, y + (i * this.font.getHeight()), anchor | 16);
    }

    public final void reset()
    {
        this.lines.removeAllElements();
    }
}
