/*
 * Pairs a display name with a number; loadLevel fills it with a level's name text and its level
 * number.
 */
package unnamed;

public final class Entry
{
    public String name;
    public int value;

    public Entry(String name, int value)
    {
        this.name = name;
        this.value = value;
    }
}
