/*
 * Checks that converting between latitude/longitude and grid cells works both ways and that cells
 * outside the grid are refused.
 */
package com.zaldavia.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class GridLatLonUtilTest {

  @Test
  void convertsSeoulToCellAndBack() {
    assertArrayEquals(new int[] {60, 127}, GridLatLonUtil.convertLatLonToGridXY(37.5665, 126.978));

    // Converting back gives the cell's own position, so it matches Seoul only within a few
    // hundredths of a degree.
    double[] latLon = GridLatLonUtil.convertGridXYToLatLon(60, 127);
    assertEquals(37.5665, latLon[0], 0.05);
    assertEquals(126.978, latLon[1], 0.06);
  }

  @Test
  void rejectsCellOutsideGrid() {
    assertThrows(IllegalArgumentException.class, () -> GridLatLonUtil.convertGridXYToLatLon(0, 1));
    // Column 0 and row 254 lie just past the grid.
    assertThrows(IllegalArgumentException.class, () -> GridLatLonUtil.convertGridXYToLatLon(1, 254));
  }
}
