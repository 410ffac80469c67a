/*
 * Returns the string at a given index of the array passed in.
 */
package unnamed;

public final class Texts
{
    private final String[] strings;

    public Texts(String[] strings)
    {
        this.strings = strings;
    }

    public final String getString(int id)
    {
        return this.strings[id];
    }
}
