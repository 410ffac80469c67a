/*
 * Loads images and text tables from asset packs and caches images by id. readPack reads a whole
 * pack into memory, getImage decodes one entry of it, and loadTexts decodes every entry as UTF-8.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Images and texts come from pack assets: a little-endian short count, one little-endian int
 * length per entry, then the entries' bytes. Image id >> 10 names the pack, id & 1023 the entry.
 */
public final class Resources
{
    private static final Hashtable<Integer, ImageBuffer> cache = new Hashtable<Integer, ImageBuffer>();

    private static byte[][] readPack(String asset)
    {
        DataSource.open(asset);

        // All the sizes are read before any data, matching the pack layout.
        byte[][] entries = new byte[DataReader.readShort()][];

        for (int i = 0; i < entries.length; i++)
            entries[i] = new byte[DataReader.readIntFrom(DataSource.stream)];

        for (byte[] entry : entries)
            for (int i = 0; i < entry.length; i++)
                entry[i] = DataSource.readByte();

        // The shared stream is closed before returning so the next pack can open it.
        DataSource.close();
        return entries;
    }

    public static ImageBuffer getImage(int id)
    {
        ImageBuffer image = cache.get(id);

        if (image == null)
        {
            // An uncached image reads its whole pack; id 2051 gives images2.bin, entry 3.
            byte[] data = readPack("images" + (id >> 10) + ".bin")[id & 1023];
            image = new ImageBuffer(BitmapFactory.decodeByteArray(data, 0, data.length));
            // Images stay cached until clearCache, so each id is decoded once.
            cache.put(id, image);
        }

        return image;
    }

    public static Texts loadTexts(int level)
    {
        byte[][] entries = readPack("texts" + level + ".bin");
        String[] strings = new String[entries.length];

        // The strings keep pack order, so entry i becomes string i of the Texts.
        for (int i = 0; i < entries.length; i++)
            strings[i] = new String(entries[i], StandardCharsets.UTF_8);

        return new Texts(strings);
    }

    public static void clearCache()
    {
        cache.clear();
    }
}
