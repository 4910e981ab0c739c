/*
 * Reads a bit map section but keeps only its length and unused-bits count. The remaining octets
 * are read and discarded so the stream ends at the binary data section.
 */
package com.zaldavia.grib.parsers;

import com.zaldavia.grib.sections.BitMap;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BitMapParser {

    public BitMap parse(InputStream fis) throws IOException {
        int[] lengthOctets = new int[3];
        for (int i = 0; i < 3; i++) {
            lengthOctets[i] = fis.read();
        }

        BitMap bitMap = new BitMap();

        int length = (lengthOctets[0] * 256 + lengthOctets[1]) * 256 + lengthOctets[2];
        // At least 4 so that the unused-bits octet after the 3 length octets exists.
        if (length < 4) {
            throw new IOException("Invalid bit map section length: " + length);
        }
        bitMap.setLength(length);

        int[] dataOctets = readOctets(fis, length - 3);

        bitMap.setUnusedBits(dataOctets[0]);

        return bitMap;
    }

    /**
     * Fills exactly count octets across short reads, or throws EOFException if the stream ends
     * first.
     */
    private static int[] readOctets(InputStream fis, int count) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int remaining = count;
        while (remaining > 0) {
            int n = fis.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                throw new EOFException("Unexpected end of section");
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        byte[] bytes = out.toByteArray();
        int[] octets = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            octets[i] = bytes[i] & 0xff;
        }
        return octets;
    }

}
