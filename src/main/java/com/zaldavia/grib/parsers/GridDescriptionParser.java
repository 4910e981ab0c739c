/*
 * Reads a grid description section into a GridDescription. It keeps the type codes, the grid size,
 * the first point's Lat1 and Lon1, a flag, and the Lov, Dx and Dy values. dataOctets indexes count
 * from just after the 3 length octets. Octets past index 22 are read but ignored, so the stream
 * always ends at the section's end.
 */
package com.zaldavia.grib.parsers;

import com.zaldavia.grib.sections.GridDescription;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class GridDescriptionParser {

    public GridDescription parse(InputStream fis) throws IOException {
        int[] lengthOctets = new int[3];
        
        for (int i = 0; i < 3; i++) {
            lengthOctets[i] = fis.read();
        }
        int length = (lengthOctets[0] * 256 + lengthOctets[1]) * 256 + lengthOctets[2];
        // 26 is the 3 length octets plus the 23 octets indexed below; a shorter section would
        // index past the array.
        if (length < 26) {
            throw new IOException("Invalid grid description section length: " + length);
        }

        GridDescription gridDescription = new GridDescription();
        gridDescription.setLength(length);

        int[] dataOctets = readOctets(fis, length - 3);

        gridDescription.setNv(dataOctets[0]);
        gridDescription.setPv(dataOctets[1]);
        gridDescription.setDataType(dataOctets[2]);
        // Two-octet unsigned counts, e.g. 0x00 0x95 gives 149, the width BitDecoder requires.
        gridDescription.setNx(dataOctets[3] * 256 + dataOctets[4]);
        gridDescription.setNy(dataOctets[5] * 256 + dataOctets[6]);
        // These 3-octet fields are read as unsigned 24-bit integers with no sign bit, so each
        // ranges from 0 to 16777215.
        gridDescription.setLat1((dataOctets[7] * 256 + dataOctets[8]) * 256 + dataOctets[9]);
        gridDescription.setLon1((dataOctets[10] * 256 + dataOctets[11]) * 256 + dataOctets[12]);
        gridDescription.setFlag(dataOctets[13]);
        gridDescription.setLov((dataOctets[14] * 256 + dataOctets[15]) * 256 + dataOctets[16]);
        gridDescription.setDx((dataOctets[17] * 256 + dataOctets[18]) * 256 + dataOctets[19]);
        gridDescription.setDy((dataOctets[20] * 256 + dataOctets[21]) * 256 + dataOctets[22]);

        return gridDescription;
    }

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
