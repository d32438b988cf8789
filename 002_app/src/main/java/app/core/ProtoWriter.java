package app.core;

import com.squareup.wire.WireType;

import java.io.IOException;

/**
 * Writes protobuf wire-format values into the region [offset, offset + length) of a caller-owned
 * array.
 */
public final class ProtoWriter {

    private final byte[] buffer;
    private int position;
    private final int limit;

    public ProtoWriter(byte[] buffer, int offset, int length) {
        super();
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    /**
     * Varint length with 7 payload bits per byte. For example, 300 needs 9 bits, so 2 bytes;
     * negative values take 5.
     */
    public static int computeUInt32Size(int value) {
        int valueSize;
        if ((value & 0xFFFFFF80) == 0) {
            valueSize = 1;
            return valueSize;
        }
        if ((value & 0xFFFFC000) == 0) {
            valueSize = 2;
            return valueSize;
        }
        if ((value & 0xFFE00000) == 0) {
            valueSize = 3;
            return valueSize;
        }
        if ((value & 0xF0000000) == 0) {
            valueSize = 4;
            return valueSize;
        }
        valueSize = 5;
        return valueSize;
    }

    /**
     * 64-bit varint length; any negative value sets bit 63 and takes 10 bytes.
     */
    public static int computeUInt64Size(long value) {
        int valueSize;
        if ((value & 0xFFFFFFFFFFFFFF80L) == 0L) {
            valueSize = 1;
            return valueSize;
        }
        if ((value & 0xFFFFFFFFFFFFC000L) == 0L) {
            valueSize = 2;
            return valueSize;
        }
        if ((value & 0xFFFFFFFFFFE00000L) == 0L) {
            valueSize = 3;
            return valueSize;
        }
        if ((value & 0xFFFFFFFFF0000000L) == 0L) {
            valueSize = 4;
            return valueSize;
        }
        if ((value & 0xFFFFFFF800000000L) == 0L) {
            valueSize = 5;
            return valueSize;
        }
        if ((value & 0xFFFFFC0000000000L) == 0L) {
            valueSize = 6;
            return valueSize;
        }
        if ((value & 0xFFFE000000000000L) == 0L) {
            valueSize = 7;
            return valueSize;
        }
        if ((value & 0xFF00000000000000L) == 0L) {
            valueSize = 8;
            return valueSize;
        }
        if ((value & 0x8000000000000000L) == 0L) {
            valueSize = 9;
            return valueSize;
        }
        valueSize = 10;
        return valueSize;
    }

    /**
     * Throws once the region is full. A multi-byte write that fails midway keeps the bytes it
     * already wrote and the advanced position.
     */
    final void writeRawByte(byte i) throws IOException {
        if (position == limit) {
            throw new IOException("Out of space: position=" + position + ", limit="
                    + limit);
        }
        buffer[position++] = i;
    }

    public final void writeRawBytes(byte[] bytes, int length) throws IOException {
        // Checked before copying, so a failed write leaves position unchanged.
        if (limit - position < length) {
            throw new IOException("Out of space: position=" + position + ", limit="
                    + limit);
        }
        System.arraycopy(bytes, 0, buffer, position, length);
        position += length;
    }

    final void writeTag(int fieldNumber, WireType type) throws IOException {
        // The field number sits above the 3-bit wire type; field 1 with type 2 gives 10.
        writeUInt32((fieldNumber << 3) | type.value());
    }

    public final void writeUInt32(int value) throws IOException {
        // Emits 7 bits per byte, lowest group first, with the high bit meaning "more follows". 300
        // becomes 0xAC 0x02.
        while ((value & 0xFFFFFF80) != 0) {
            writeRawByte((byte) ((value & 0x7F) | 0x80));
            // Unsigned shift so negative values end after five bytes instead of looping forever.
            value >>>= 7;
        }
        writeRawByte((byte) value);
    }

    public final void writeUInt64(long value) throws IOException {
        while ((value & 0xFFFFFFFFFFFFFF80L) != 0L) {
            writeRawByte((byte) (((int) value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((byte) (int) value);
    }

    public final void writeFixed32(int value) throws IOException {
        // Little-endian: least significant byte first.
        writeRawByte((byte) (value & 0xFF));
        writeRawByte((byte) ((value >> 8) & 0xFF));
        writeRawByte((byte) ((value >> 16) & 0xFF));
        writeRawByte((byte) ((value >> 24) & 0xFF));
    }

    public final void writeFixed64(long value) throws IOException {
        writeRawByte((byte) ((int) value & 0xFF));
        writeRawByte((byte) ((int) (value >> 8) & 0xFF));
        writeRawByte((byte) ((int) (value >> 16) & 0xFF));
        writeRawByte((byte) ((int) (value >> 24) & 0xFF));
        writeRawByte((byte) ((int) (value >> 32) & 0xFF));
        writeRawByte((byte) ((int) (value >> 40) & 0xFF));
        writeRawByte((byte) ((int) (value >> 48) & 0xFF));
        writeRawByte((byte) ((int) (value >> 56) & 0xFF));
    }

}
