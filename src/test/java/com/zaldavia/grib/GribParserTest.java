/*
 * Builds GRIB edition 1 records byte by byte, joins them into one stream and checks what
 * GribParser returns: which records are kept, their start time and forecast hour, and the value
 * unpacked at chosen cells. record() lays out the indicator, product definition, optional grid
 * description and bit map, data section and end marker with matching lengths, so each test only
 * varies flag, grid width, forecast hour, scale, bit width or values, or corrupts single octets to
 * reach error paths.
 */
package com.zaldavia.grib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldavia.grib.sections.GribData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.IntUnaryOperator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GribParserTest {

  private static final int POINTS = GribData.NX * GribData.NY;

  /** One GRIB edition 1 record starting 2020-03-10 06:00 UTC, values of point n = x-1 + (y-1) * 149 packed in width bits. */
  static byte[] record(int flag, int nx, int p1, int scaleD, int width, int count, IntUnaryOperator value) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Bytes needed for count values of width bits, rounded up; 37697 points at 12 bits is 452364
    // bits, so 56546 bytes.
    int dataLength = (count * width + 7) / 8;
    // Keeps the section length even: 11 + 56546 would be odd, so one pad byte is added, giving
    // 56558.
    int bdsLength = 11 + dataLength + (dataLength % 2 == 0 ? 1 : 0);
    // Indicator 8, product definition 28, grid description 32 if flag bit 0x80, bit map 6 if 0x40,
    // the data section, then the 4-octet end marker.
    int total = 8 + 28 + ((flag & 0x80) != 0 ? 32 : 0) + ((flag & 0x40) != 0 ? 6 : 0) + bdsLength + 4;
    out.write('G'); out.write('R'); out.write('I'); out.write('B');
    octets(out, total, 3);
    out.write(1);
    byte[] pds = new byte[28];
    // Octet 3 is the section length, octet 8 the flag, octets 13 to 16 year 20, month 3, day 10,
    // hour 6, and octet 18 the time unit.
    pds[2] = 28; pds[7] = (byte) flag; pds[12] = 20; pds[13] = 3; pds[14] = 10; pds[15] = 6; pds[17] = 1;
    // Decimal scale in octets 27 and 28, high byte first; 0x8001 sets the sign bit and means -1.
    pds[18] = (byte) p1; pds[26] = (byte) (scaleD >> 8); pds[27] = (byte) scaleD;
    out.write(pds, 0, 28);
    if ((flag & 0x80) != 0) {
      byte[] gds = new byte[32];
      // Columns in octets 7 and 8, rows in 9 and 10 (253), representation type 3 in octet 6.
      gds[2] = 32; gds[5] = 3; gds[6] = (byte) (nx >> 8); gds[7] = (byte) nx; gds[9] = (byte) 253;
      out.write(gds, 0, 32);
    }
    if ((flag & 0x40) != 0) {
      out.write(new byte[] {0, 0, 6, 0, 0, 0}, 0, 6);
    }
    octets(out, bdsLength, 3);
    // Unused trailing bits; in the 12-bit example 56547 data bytes hold 452376 bits, leaving 12.
    out.write((bdsLength - 11) * 8 - count * width);
    // Binary scale and reference value stay zero, so decoded values equal the packed integers.
    out.write(new byte[6], 0, 6);
    out.write(width);
    // Values are packed most significant bit first and freely cross byte boundaries.
    byte[] data = new byte[bdsLength - 11];
    for (int n = 0, bit = 0; n < count; n++) {
      int packed = value.applyAsInt(n);
      for (int b = width - 1; b >= 0; b--, bit++) {
        data[bit / 8] |= ((packed >> b) & 1) << (7 - bit % 8);
      }
    }
    out.write(data, 0, data.length);
    out.write('7'); out.write('7'); out.write('7'); out.write('7');
    return out.toByteArray();
  }

  /**
   * Writes value big-endian in count octets; write keeps only the low 8 bits of each shift.
   */
  private static void octets(ByteArrayOutputStream out, int value, int count) {
    for (int i = count - 1; i >= 0; i--) {
      out.write(value >> (8 * i));
    }
  }

  private static List<GribData> parse(byte[]... records) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] record : records) {
      out.write(record, 0, record.length);
    }
    return new GribParser().parse(new ByteArrayInputStream(out.toByteArray()));
  }

  @Test
  void parsesRecordsWithGridDescriptionAndSkipsOthers() {
    // The middle record has no grid description and is dropped, so index 1 is the third record;
    // cell (x, y) holds index n = x-1 + (y-1)*149.
    List<GribData> list = parse(
        record(0x80, 149, 6, 0, 12, POINTS, n -> n % 4096),
        record(0x00, 149, 9, 0, 8, 4, n -> n),
        record(0xC0, 149, 12, 0, 12, POINTS, n -> (n * 7) % 4096));

    assertEquals(2, list.size());
    assertEquals(new DateTime(2020, 3, 10, 6, 0, DateTimeZone.UTC), list.get(0).getStartTime());
    assertEquals(DateTimeZone.UTC, list.get(0).getStartTime().getZone());
    assertEquals(6, list.get(0).getForecastHour());
    assertEquals(12, list.get(1).getForecastHour());
    assertEquals(0.0, list.get(0).val(1, 1));
    assertEquals(1.0, list.get(0).val(2, 1));
    assertEquals(((100 - 1) + (200 - 1) * 149) % 4096, list.get(0).val(100, 200));
    assertEquals(7.0, list.get(1).val(2, 1));
    assertEquals(((3 - 1) + (5 - 1) * 149) * 7 % 4096, list.get(1).val(3, 5));
    // Cell (149, 253) is the last index, POINTS - 1.
    assertEquals((POINTS - 1) * 7 % 4096, list.get(1).val(149, 253));
  }

  @Test
  void decodesLastPointOfEightBitField() {
    // Each value is x + y mod 256; at (149, 253) that is 402 - 256 = 146.
    List<GribData> list = parse(record(0x80, 149, 0, 0, 8, POINTS, n -> (n % 149 + 1 + n / 149 + 1) % 256));

    assertEquals(146.0, list.get(0).val(149, 253));
  }

  @Test
  void fillsConstantFieldWithReferenceValue() {
    byte[] constant = record(0x80, 149, 0, 0, 0, POINTS, n -> 0);
    // Reference value 0x421A0000 = 16^2 * 0x1A0000 / 2^24 = 26.0, in octets 7 and 8 of the 12 octet section.
    constant[constant.length - 10] = 0x42;
    constant[constant.length - 9] = 0x1A;

    assertEquals(26.0, parse(constant).get(0).val(149, 253));
  }

  @Test
  void appliesNegativeDecimalScale() {
    // Cell (4, 1) packs 3, and a decimal scale of -1 multiplies by 10, giving 30.
    List<GribData> list = parse(record(0x80, 149, 0, 0x8001, 8, POINTS, n -> n % 200));

    assertEquals(30.0, list.get(0).val(4, 1));
  }

  @Test
  void parsesFileAndGivesEmptyListForMissingFile(@TempDir File dir) throws Exception {
    File file = new File(dir, "test.grb");
    Files.write(file.toPath(), record(0x80, 149, 3, 0, 12, POINTS, n -> n % 4096));

    // Cell (6, 1) is index 5.
    assertEquals(5.0, new GribParser().parse(file).get(0).val(6, 1));
    assertTrue(new GribParser().parse(new File(dir, "missing.grb")).isEmpty());
  }

  @Test
  void rejectsShortSectionAndOtherGrid() {
    byte[] shortSection = record(0x80, 149, 0, 0, 8, POINTS, n -> 0);
    // Index 10 is product definition octet 3, so its length 28 becomes 20.
    shortSection[10] = 20;

    assertThrows(IllegalStateException.class, () -> parse(shortSection));
    // A grid 100 columns wide is rejected as well.
    assertThrows(IllegalStateException.class, () -> parse(record(0x80, 100, 0, 0, 8, 100 * 253, n -> 0)));
  }

  @Test
  void gribDataRejectsCellOutsideGridAndPrintsStartTime() {
    GribData data = parse(record(0x80, 149, 6, 0, 8, POINTS, n -> 0)).get(0);

    // Column 150 and row 0 fall outside the 1-based grid.
    assertThrows(IllegalArgumentException.class, () -> data.val(150, 1));
    assertThrows(IllegalArgumentException.class, () -> data.val(1, 0));
    assertTrue(data.toString().startsWith("Start Time = 2020-03-10T06:00:00.000Z / Forecast Time : +6H\n"));
  }
}
