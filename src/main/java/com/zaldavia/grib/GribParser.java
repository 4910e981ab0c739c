/*
 * Reads a stream of GRIB messages and turns each one that carries a grid into a GribData. Each
 * GribData holds its UTC reference time, its P1 value and a decoded 2-D grid of doubles. For each
 * message the section parsers run in stream order: indicator, product definition, optional grid
 * description, optional bit map, then binary data. Each parser must therefore leave the stream at
 * the start of the next section. The decoder combines the product definition's decimal scale with
 * the binary section's scale, reference value and packed bits. Parsing stops at the first missing
 * indicator, and the input stream is closed either way.
 */
package com.zaldavia.grib;

import com.zaldavia.grib.parsers.BinaryDataParser;
import com.zaldavia.grib.parsers.BitDecoder;
import com.zaldavia.grib.parsers.BitMapParser;
import com.zaldavia.grib.parsers.GridDescriptionParser;
import com.zaldavia.grib.parsers.IndicatorParser;
import com.zaldavia.grib.parsers.ProductDefinitionParser;
import com.zaldavia.grib.sections.BinaryData;
import com.zaldavia.grib.sections.GribData;
import com.zaldavia.grib.sections.GridDescription;
import com.zaldavia.grib.sections.Indicator;
import com.zaldavia.grib.sections.ProductDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class GribParser {
	
    private IndicatorParser indicatorParser = new IndicatorParser();
    private ProductDefinitionParser productDefinitionParser = new ProductDefinitionParser();
    private GridDescriptionParser gridDescriptionParser = new GridDescriptionParser();
    private BitMapParser bitMapParser = new BitMapParser();
    private BinaryDataParser binaryDataParser = new BinaryDataParser();
    /**
     * One instance of each parser is reused for every message; the decoder keeps a bit position
     * between calls, which decode resets at the start of each grid.
     */
    private BitDecoder bitDecoder = new BitDecoder();


    public List<GribData> parse(File gribFile) {
        // A null or missing file gives an empty list, while a file that exists but cannot be
        // opened gives IllegalStateException.
        if(gribFile == null || gribFile.exists() == false) {
            return Collections.emptyList();
        }
        
        try {
        	// The stream is closed by parse(InputStream) in its finally block.
        	return parse(new FileInputStream(gribFile));
        } catch (FileNotFoundException e) {
        	throw new IllegalStateException(e);
		}
    }


    /**
     * Builds the reference time as a Joda DateTime in UTC with zero seconds; out-of-range fields
     * such as month 0 make Joda throw, and parse wraps that in IllegalStateException.
     */
    private DateTime datetime(int year, int month, int day, int hour, int minutes) {
        return new DateTime(year, month, day, hour, minutes, DateTimeZone.UTC);
    }
    
    private ZonedDateTime jdatetime(int year, int month, int day, int hour, int minutes) {
    	ZoneId zid = ZoneId.of("UTC");
		return ZonedDateTime.of(year, month, day, hour, minutes, 33, 0, zid);
	}
    

    /**
     * Reads messages until the indicator search fails and always closes the given stream, so
     * callers must not reuse it afterwards.
     */
    public List<GribData> parse(InputStream is) {
        List<GribData> gribDataList = new ArrayList<GribData>();

        try {
            while (true) {

                Indicator indicator = indicatorParser.parse(is);
                // A null indicator means the stream ended or no marker lay within the scan window,
                // and either case ends the loop normally.
                if (indicator == null || indicator.getLength() < 1) {
                    break;
                }

                ProductDefinition pd = productDefinitionParser.parse(is);

                int flag = pd.getFlag();

                // Without bit 0x80 nothing more of this message is read, and the next indicator
                // search starts inside its remaining bytes.
                if ((flag & 0x80) == 0x80) {
                    GridDescription gridDescription = gridDescriptionParser.parse(is);

                    // The bit map is parsed only to move the stream past it; its contents do not
                    // affect decoding.
                    if ((flag & 0x40) == 0x40) {
                        bitMapParser.parse(is);
                    }

                    BinaryData binaryData = binaryDataParser.parse(is);

                    // Throws IllegalArgumentException unless the grid is 149 by 253 points, which
                    // aborts the whole parse.
                    double[][] valuesOfGrid = bitDecoder.decode(pd, gridDescription, binaryData);

                    GribData gribData = new GribData();
                    
                    DateTime startTime = datetime(pd.getYear(), pd.getMonth(), pd.getDay(), pd.getHour(), pd.getMinute());

                    gribData.setStartTime(startTime);
                    gribData.setForecastHour(pd.getP1());
                    gribData.setData(valuesOfGrid);

                    gribDataList.add(gribData);
                }
            }
        } catch (Exception e) {
            // Any failure, including an invalid section length, discards the messages already
            // decoded and surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        } finally {
            // Close errors are dropped so they cannot replace the result or the original
            // exception.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Just ignore
                }
            }
        }
        
        return gribDataList;
    }

	public static void main(String[] args) {
		
		System.out.println(new GribParser().jdatetime(2020, 3, 10, 11, 14));
		
	}
}
