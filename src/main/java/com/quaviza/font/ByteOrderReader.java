/*
 * Decodes binary data from an InputStream into integers, floats and Android Rect, Matrix and
 * colour values, using one byte order fixed at construction. Fixed-width reads share a four-byte
 * scratch buffer and throw EOFException unless a single read call returns every byte asked for.
 * readBytes and skip loop instead, and rethrow IOException unchecked through sneakyThrow. Each
 * read adds the bytes consumed to count, which getCount reports and setCount rebases.
 */
package com.quaviza.font;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderReader
{
    private InputStream input;
    private ByteOrder byteOrder;
    private byte[] buf = new byte[4];
    /**
     * Bytes consumed by all reads and skips since construction or the last setCount.
     */
    private int count = 0;

    public ByteOrderReader(InputStream in)
    {
        // Takes the device's order, not one tied to the data being read.
        this.byteOrder = ByteOrder.nativeOrder();
        this.input = in;
    }

    public ByteOrderReader(InputStream in, ByteOrder byteOrder) {
        if ((byteOrder != ByteOrder.BIG_ENDIAN) && (byteOrder != ByteOrder.LITTLE_ENDIAN)) {
            throw new IllegalArgumentException();
        }
        this.input = in;
        this.byteOrder = byteOrder;
    }

    public int readUnsignedByte() throws IOException {
        if (this.input.read(this.buf, 0, 1) != 1) {
            throw new EOFException();
        }
        this.count++;
        return this.buf[0] & 0xFF;
    }

    public int readSignedShort() throws IOException {
        if (this.input.read(this.buf, 0, 2) != 2) {
            throw new EOFException();
        }

        // Bytes 0xFF 0xFE give -2 when big-endian and 0xFEFF, which is -257, when little-endian;
        // the short result is sign-extended on return.
        short i = 0;
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            i &= 0xFFFF;
            i |= (short)((this.buf[1] & 0xFF) << 0);
            i = (short)(i & 0xFFFF);

            i &= 0xFFFF;
            i |= (short)((this.buf[0] & 0xFF) << 8);
            i = (short)(i & 0xFFFF);
        } else {
            i &= 65535;
            i |= (short)((this.buf[0] & 255) << 0);
            i = (short)(i & 65535);

            i &= 65535;
            i |= (short)((this.buf[1] & 255) << 8);
            i = (short)(i & 65535);
        }

        this.count += 2;
        return i;
    }

    //矩阵
    public Matrix readMatrix() throws IOException {
        // The six floats are stored as m11 m12 m21 m22 m31 m32 and transposed into Android's
        // row-major layout. Stored values a b c d e f therefore map a point to x' = a*x + c*y + e
        // and y' = b*x + d*y + f. The last row is fixed at 0 0 1, so no perspective is read.
        float m11 = readFloat();
        float m12 = readFloat();
        float m21 = readFloat();
        float m22 = readFloat();
        float m31 = readFloat();
        float m32 = readFloat();
        Matrix matrix = new Matrix();
        matrix.setValues(new float[] { m11, m21, m31, m12, m22, m32, 0.0F, 0.0F, 1.0F });
        return matrix;
    }

    public float readFloat()
        throws IOException
    {
        return Float.intBitsToFloat(readInt());
    }

    public int readInt()
        throws IOException
    {
        if (this.input.read(this.buf, 0, 4) != 4) {
            throw new EOFException();
        }

        int i = 0;
        // In big-endian order buf[0] is most significant, so bytes 00 00 01 02 give 258;
        // little-endian, the same bytes give 0x02010000.
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            i |= (this.buf[3] & 255) << 0;
            i |= (this.buf[2] & 255) << 8;
            i |= (this.buf[1] & 255) << 16;
            i |= (this.buf[0] & 255) << 24;
        } else {
            i |= (this.buf[0] & 255) << 0;
            i |= (this.buf[1] & 255) << 8;
            i |= (this.buf[2] & 255) << 16;
            i |= (this.buf[3] & 255) << 24;
        }

        this.count += 4;
        return i;
    }

    public Rect readRect() throws IOException {
        int left = readInt();
        int top = readInt();
        int right = readInt();
        int bottom = readInt();
        return new Rect(left, top, right, bottom);
    }

    // The alpha is always opaque; one of the four bytes is ignored.
    public int readArgb() throws IOException {
        // Big-endian, buf[3] becomes red and buf[0] is dropped; little-endian, buf[0] becomes red
        // and buf[3] is dropped. Bytes 10 20 30 40 read little-endian give 0xFF102030.
        if (this.input.read(this.buf, 0, 4) != 4) {
            throw new EOFException();
        }

        int i = 0;
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            i |= 0xFF000000;
            i |= (this.buf[3] & 255) << 16;
            i |= (this.buf[2] & 255) << 8;
            i |= (this.buf[1] & 255) << 0;
        } else {
            i |= 0xFF000000;
            i |= (this.buf[0] & 255) << 16;
            i |= (this.buf[1] & 255) << 8;
            i |= (this.buf[2] & 255) << 0;
        }

        this.count += 4;
        return i;
    }

    public short readShort() throws IOException {
        if (this.input.read(this.buf, 0, 2) != 2) {
            throw new EOFException();
        }

        int i = 0;
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            i |= (this.buf[0] & 255) << 8;
            i |= (this.buf[1] & 255) << 0;
        } else {
            i |= (this.buf[1] & 255) << 8;
            i |= (this.buf[0] & 255) << 0;
        }

        this.count += 2;
        return (short)i;
    }

    public int readUnsignedShort() throws IOException {
        if (this.input.read(this.buf, 0, 2) != 2) {
            throw new EOFException();
        }

        // Kept in an int so the result stays in 0 to 65535; big-endian bytes 0xFF 0xFE give 65534
        // where readShort gives -2.
        int i = 0;
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            i |= 0;
            i |= (this.buf[0] & 255) << 8;
            i |= 0;
            i |= (this.buf[1] & 255) << 0;
        } else {
            i |= 0;
            i |= (this.buf[1] & 255) << 8;
            i |= 0;
            i |= (this.buf[0] & 255) << 0;
        }
        this.count += 2;
        return i;
    }

    public byte[] readBytes(int num) {
        // A num of zero returns an empty array without touching the stream; a negative num throws
        // NegativeArraySizeException.
        byte[] bytes = new byte[num];
        try {
            int pos = 0;
            // read may return fewer bytes than asked, so this loops until the array is full; only
            // a -1 result counts as an early end of stream.
            while (num - pos > 0)
            {
                int countRead = this.input.read(bytes, pos, num - pos);
                if (countRead == -1) {
                    throw new EOFException();
                }
                pos += countRead;
                this.count += countRead;
            }
        }
        catch (EOFException e)
        {
            throw sneakyThrow(e);
        }
        catch (IOException e) {
            throw sneakyThrow(e);
        }

        return bytes;
    }

    public void skip(int skipCount)
    {
        try
        {
            while (skipCount > 0)
            {
                // skip may legitimately skip nothing, so a zero result falls back to reading one
                // byte. A -1 there is the real end of stream; otherwise that byte counts as
                // skipped.
                long skipped = this.input.skip(skipCount);
                if (skipped <= 0) {
                    if (this.input.read() == -1) {
                        throw new EOFException();
                    }
                    skipped = 1;
                }
                skipCount = (int)(skipCount - skipped);
                this.count = ((int)(this.count + skipped));
            }
        }
        catch (EOFException e) {
            throw sneakyThrow(e);
        }
        catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public long readUnsignedInt() throws IOException {
        if (this.input.read(this.buf, 0, 4) != 4) {
            throw new EOFException();
        }

        // A long holds the full range, so bytes FF FF FF FF give 4294967295 rather than -1. The
        // top byte is widened to long before its shift, because an int shifted left by 24 would
        // turn negative and sign-extend.
        long i = 0L;
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            i |= 0L;
            i |= (this.buf[3] & 255) << 0;
            i |= 0L;

            i |= 0L;
            i |= (this.buf[2] & 255) << 8;
            i |= 0L;

            i |= 0L;
            i |= (this.buf[1] & 255) << 16;
            i |= 0L;

            i |= 0L;
            i |= (long)(this.buf[0] & 255) << 24;
            i |= 0L;
        } else {
            i |= 0L;
            i |= (this.buf[0] & 255) << 0;
            i |= 0L;

            i |= 0L;
            i |= (this.buf[1] & 255) << 8;
            i |= 0L;

            i |= 0L;
            i |= (this.buf[2] & 255) << 16;
            i |= 0L;

            i |= 0L;
            i |= (long)(this.buf[3] & 255) << 24;
            i |= 0L;
        }

        this.count += 4;
        return i;
    }

    public void setCount(int count)
    {
        // Replaces the tally; setting it to 0 before a record makes getCount then report that
        // record's length.
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void close() {
        try {
            // An IOException from closing is printed and swallowed, so close never throws a
            // checked exception.
            this.input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and no value
        // is ever returned.
        throw (T) thrown;
    }
}
