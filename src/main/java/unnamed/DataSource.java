/*
 * Keeps one asset stream in a static field. open replaces it, the reads go through DataReader and
 * close ends it, so only one asset is read at a time.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

/**
 * The shared input stream over one asset. Like DataReader, reads give 0 or false on errors,
 * also when the asset could not be opened.
 */
public final class DataSource
{
    public static DataInputStream stream;

    public static void open(String asset)
    {
        try
        {
            stream = new DataInputStream(new BufferedInputStream(AndroidHost.getActivity().getAssets().open(asset)));
        }
        catch (Exception e)
        {
            // The stream is left null so the reads hit their error case instead of reading a
            // stream from an earlier asset.
            stream = null;
        }
    }

    public static void close()
    {
        try
        {
            stream.close();
        }
        catch (Exception e)
        {
        }

        // The field is cleared even when close threw, including for a null stream, so a later read
        // never uses a closed stream.
        stream = null;
    }

    public static byte readByte()
    {
        return DataReader.readByteFrom(stream);
    }

    public static boolean readBoolean()
    {
        return DataReader.readBooleanFrom(stream);
    }
}
