package unnamed;

/**
 * The platform that pages are shown on.
 */
public interface Host
{
}
