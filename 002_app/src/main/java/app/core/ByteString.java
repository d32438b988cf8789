/*
 * Byte array value with content-based equals and hashCode, shown as Base64 by toString; getData
 * returns a clone of the array.
 */
package app.core;

import java.util.Arrays;

public final class ByteString
{
    public static final ByteString EMPTY = new ByteString(new byte[0].clone());
    public final byte[] data;

    private transient int hash;

    private ByteString(byte[] data)
    {
        this.data = data;
    }

    public final byte[] getData()
    {
        return data.clone();
    }

    @Override
    public final boolean equals(Object obj)
    {
        return obj == this || obj instanceof ByteString && Arrays.equals(((ByteString) obj).data, this.data);
    }

    @Override
    public final int hashCode()
    {
        // Zero marks the hash as not yet computed, so contents whose hash is zero are rehashed on
        // every call.
        if (this.hash != 0)
            return this.hash;

        return hash = Arrays.hashCode(this.data);
    }

    @Override
    public final String toString()
    {
        return Base64Encoder.encode(this.data);
    }

}
