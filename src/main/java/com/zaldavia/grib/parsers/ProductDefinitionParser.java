/*
 * Reads a product definition section into a ProductDefinition. This covers the codes, the flag
 * telling the caller which optional sections follow, level, reference date and time, forecast
 * period values, averaging counts and the decimal scale. Like the other section parsers it reads
 * the whole declared length and ignores octets past index 24. The stream therefore ends at the
 * next section.
 */
package com.zaldavia.grib.parsers;

import com.zaldavia.grib.sections.ProductDefinition;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class ProductDefinitionParser {

    public ProductDefinition parse(InputStream fis) throws IOException {
        int[] lengthOctets = new int[3];
        for (int i = 0; i < 3; i++) {
            lengthOctets[i] = fis.read();
        }

        ProductDefinition pd = new ProductDefinition();

        int length = (lengthOctets[0] * 256 + lengthOctets[1]) * 256 + lengthOctets[2];
        // 28 covers the 3 length octets plus the 25 octets indexed below; anything shorter would
        // index past the array.
        if (length < 28) {
            throw new IOException("Invalid product definition section length: " + length);
        }
        pd.setLength(length);

        int[] dataOctets = readOctets(fis, length - 3);

        pd.setVersion(dataOctets[0]);
        pd.setCenter(dataOctets[1]);
        pd.setId(dataOctets[2]);
        pd.setGrid(dataOctets[3]);
        // GribParser tests bits 0x80 and 0x40 of this octet to decide whether to read the grid
        // description and the bit map.
        pd.setFlag(dataOctets[4]);
        pd.setUnit(dataOctets[5]);
        pd.setLayer(dataOctets[6]);
        pd.setHeight(dataOctets[7] * 256 + dataOctets[8]);
        // The year octet is taken as years after 2000, e.g. 24 gives 2024; the century octet is
        // stored separately and not combined here.
        pd.setYear(dataOctets[9] + 2000);
        pd.setMonth(dataOctets[10]);
        pd.setDay(dataOctets[11]);
        pd.setHour(dataOctets[12]);
        pd.setMinute(dataOctets[13]);
        pd.setForecastTimeUnit(dataOctets[14]);
        pd.setP1(dataOctets[15]);
        pd.setP2(dataOctets[16]);
        pd.setTimeRange(dataOctets[17]);
        // Two octets, big-endian, e.g. 0x01 0x02 gives 258.
        pd.setAverageNum(dataOctets[18] * 256 + dataOctets[19]);
        pd.setMissingNum(dataOctets[20]);
        pd.setCentury(dataOctets[21]);
        pd.setSubcenter(dataOctets[22]);
        // The decimal scale is sign and magnitude like the binary scale: the top bit is the sign,
        // for example 0x80 0x01 gives -1.
        pd.setScaleD(((dataOctets[23] & 0x7f) * 256 + dataOctets[24]) * ((dataOctets[23] & 0x80) == 0 ? 1 : -1));

        return pd;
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
