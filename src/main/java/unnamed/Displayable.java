package unnamed;

/**
 * Something that ScreenManager can show: a Page or a Dialog.
 */
public interface Displayable
{
}
