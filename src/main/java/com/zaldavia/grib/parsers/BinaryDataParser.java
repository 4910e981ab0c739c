/*
 * Reads the binary data section: a length, a flag octet, a signed binary scale, a base-16
 * floating-point reference value, the bit width per packed value, then the packed bytes. It
 * consumes exactly the declared length, so the stream ends at whatever follows.
 */
package com.zaldavia.grib.parsers;

import com.zaldavia.grib.sections.BinaryData;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BinaryDataParser {

    public BinaryData parse(InputStream fis) throws IOException {
        int[] lengthOctets = new int[3];
        for (int i = 0; i < 3; i++) {
            lengthOctets[i] = fis.read();
        }

        BinaryData binaryData = new BinaryData();

        // Big-endian 24 bits, e.g. 0x00 0x01 0x0B gives 267; below 11 the fixed header would
        // overrun the section.
        int length = (lengthOctets[0] * 256 + lengthOctets[1]) * 256 + lengthOctets[2];
        if (length < 11) {
            throw new IOException("Invalid binary data section length: " + length);
        }
        binaryData.setLength(length);

        int flag = fis.read();
        // The low nibble counts unused bits at the end of the packed data, which the decoder
        // excludes from what it reads.
        binaryData.setFlag((flag >> 4) & 0xf);
        binaryData.setUnusedBits(flag & 0xf);

        int scaleEOctet = fis.read();
        int scaleESign = (scaleEOctet & 0x80) >> 7;
        int scaleESignFactor = 1;
        if (scaleESign == 1)
            scaleESignFactor = -1;
        int scaleELowOctet = fis.read();

        // 15-bit magnitude with the top bit as sign: 0x80 0x03 gives -3, later used as a power of
        // two.
        binaryData.setScaleE((((scaleEOctet & 0x7f) * 256) + scaleELowOctet) * scaleESignFactor);

        int refVOctet = fis.read();
        int refVSign = (refVOctet & 0x80) >> 7;
        int refVSignFactor = 1;
        if (refVSign == 1)
            refVSignFactor = -1;
        int refV1 = fis.read();
        int refV2 = fis.read();
        int refV3 = fis.read();

        int exponent = refVOctet & 0x7f;
        int mantissa = refV1 * 256 + refV2;
        mantissa = mantissa * 256 + refV3;
        // Sign bit, exponent biased by 64 and 24-bit fraction: 0x41 0x10 0x00 0x00 gives 1/16 ×
        // 16^1 = 1.0.
        double refVD = refVSignFactor * Math.pow(2.0, -24) * mantissa * Math.pow(16.0, exponent - 64);
        binaryData.setMinimum(refVD);

        int nbit = fis.read();
        binaryData.setNumBits(nbit);

        int[] data = readOctets(fis, length - 11);

        binaryData.setData(data);

        return binaryData;
    }

    /**
     * Loops because one read may return fewer bytes than asked; early end of stream gives
     * EOFException, and bytes are widened to 0..255.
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
