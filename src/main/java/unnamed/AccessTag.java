package unnamed;

/**
 * An empty marker that selects PlayerListener's public constructor.
 */
public final class AccessTag
{
}
