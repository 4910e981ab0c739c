/*
 * Finds the next "GRIB" marker and reads the 3-octet message length and version octet after it. It
 * returns null when the stream ends or no marker turns up.
 */
package com.zaldavia.grib.parsers;

import com.zaldavia.grib.sections.Indicator;

import java.io.InputStream;

public class IndicatorParser {

    private static final String INDICATOR = "GRIB";
    
    public Indicator parse(InputStream fis) {
        try {
            byte[] buf = new byte[4];
            // Fewer than 4 bytes from this first read is treated as end of stream.
            if (fis.read(buf) < 4) {
                return null;
            }

            boolean found = false;
            
            // Slides a 4-byte window one byte at a time over 254 positions, the first included; a
            // marker further on gives null.
            for (int i = 0; i < 254; i++) {
                String identifier = new String(buf, "ASCII");

                if (INDICATOR.equals(identifier)) {
                    found = true;
                    break;
                }

                for (int j = 0; j < 3; j++) {
                    buf[j] = buf[j + 1];
                }

                int next = fis.read();

                // read returns -1 only at end of stream; a 0xFF byte is 255 and the search goes on.
                if (next == -1) {
                    return null;
                }
                buf[3] = (byte) next;
            }

            if(!found) {
                return null;
            }

            Indicator indicator = new Indicator();
            indicator.setIdentifier(INDICATOR);

            int length1 = fis.read();
            int length2 = fis.read();
            int length3 = fis.read();

            indicator.setLength((length1 * 256 + length2) * 256 + length3);

            int version = fis.read();
            indicator.setVersion(version);

            return indicator;
        } catch (Exception e) {
            // Any failure, including an I/O error, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
