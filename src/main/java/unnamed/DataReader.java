/*
 * Decodes little-endian bytes into shorts and ints, either from a DataInputStream or from the
 * shared DataSource. The stream methods swallow every read error and return 0 or false instead, so
 * callers cannot tell a failed read from a stored zero.
 */
package unnamed;

import java.io.DataInputStream;

public final class DataReader
{
    /**
     * Packs four bytes big-endian with b1 highest. Masking with 0xFF stops a negative byte's sign
     * extension from filling the upper bits.
     */
    private static int combineInt(byte b1, byte b2, byte b3, byte b4)
    {
        int i = 0;
        i |= b1 & 0xFF;
        i = i << 8;
        i |= b2 & 0xFF;
        i = i << 8;
        i |= b3 & 0xFF;
        i = i << 8;
        i |= b4 & 0xFF;
        
        return i;
    }
    
    private static short combineShort(byte b1, byte b2)
    {
        short s = 0;
        s |= b1 & 0xFF;
        // The cast is needed because the shift promotes to int; the compound |= narrows back
        // implicitly.
        s = (short) (s << 8);
        s |= b2 & 0xFF;
        
        return s;
    }

    
    /* Methods to read data from an IO stream. These functions will ignore errors and never throw an exception.
     * Multi-byte values are stored with the low byte first.
     */
    public static byte readByteFrom(DataInputStream stream)
    {
        byte value = 0;
    
        try
        {
            value = stream.readByte();
        }
        catch (Exception e)
        { 
        }

        return value;
    }
    
    public static boolean readBooleanFrom(DataInputStream stream)
    {
        boolean value = false;

        try
        {
            value = stream.readBoolean();
        }
        catch (Exception e)
        { 
        }

        return value;
    }

    public static short readShortFrom(DataInputStream stream)
    {
        short value = 0;
        
        try
        {
            // The first byte read is the low byte, so the bytes 0x34 then 0x12 yield 0x1234.
            byte b2 = stream.readByte();
            byte b1 = stream.readByte();
            value = combineShort(b1, b2);
        }
        catch (Exception e)
        { 
        }

        return value;
    }
    
    public static int readIntFrom(DataInputStream stream)
    {
        int value = 0;
    
        // If the stream ends partway, the bytes already read stay consumed and 0 is returned.
        try
        {
            byte b4 = stream.readByte();
            byte b3 = stream.readByte();
            byte b2 = stream.readByte();
            byte b1 = stream.readByte();
            value = combineInt(b1, b2, b3, b4);
        }
        catch (Exception e)
        { 
        }
    
        return value;
    }
    

    /* Methods that read from the shared DataSource stream.
     */
    public static boolean readBoolean()
    {
        return DataSource.readBoolean();
    }

    public static byte readByte()
    {
        return DataSource.readByte();
    }

    public static short readShort()
    {
        // Uses the same low-byte-first order as readShortFrom, but any failure is left to
        // DataSource.
        byte b2 = DataSource.readByte();
        byte b1 = DataSource.readByte();
        
        return combineShort(b1, b2);
    }
}
