/*
 * Mutable integer box used to store and fill screen areas; every field starts at zero.
 */
package unnamed;

public final class Rectangle
{
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;

	/**
	 * Sets the colour on g before filling, so the colour stays changed afterwards.
	 */
	public static void fill(Graphics g, Rectangle rectangle, int color)
	{
		g.setColor(color);
		g.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
	}
	
	public final void set(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public final void reset()
	{
		x = 0;
		y = 0;
		width = 0;
		height = 0;
	}
}
