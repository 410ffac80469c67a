/*
 * Replaces text in a StringBuffer in place.
 */
package unnamed;

public final class StringUtil
{
    /**
     * Replaces every occurrence of from with to. The search goes on after each inserted text.
     */
    public static void replace(StringBuffer buffer, String from, String to)
    {
        int index = buffer.indexOf(from);

        while (index >= 0)
        {
            buffer.replace(index, index + from.length(), to);
            // The search resumes past the inserted text: "abab" with b replaced by bb gives
            // "abbabb" and never rescans a new b.
            index = buffer.indexOf(from, index + to.length());
        }
    }
}
