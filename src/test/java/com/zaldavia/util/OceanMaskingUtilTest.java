/*
 * Checks the sea-zone lookup by grid cell and the distance between two latitude/longitude points.
 */
package com.zaldavia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class OceanMaskingUtilTest {

  @Test
  void findsSeaZoneOfCell() {
    // Seoul's cell lies in no sea zone and yields no zone code; column 150 is outside the grid.
    assertEquals("", OceanMaskingUtil.findWoRegionByMaskGrid(60, 127));
    assertEquals("12B10500", OceanMaskingUtil.findWoRegionByMaskGrid(52, 27));
    assertEquals("12C20000", OceanMaskingUtil.findWoRegionByMaskGrid(112, 127));
    assertThrows(IllegalArgumentException.class, () -> OceanMaskingUtil.findWoRegionByMaskGrid(150, 1));
  }

  @Test
  void measuresDistanceFromSeoulToBusan() {
    // About 325 km between Seoul and Busan, within 5.
    assertEquals(325, OceanMaskingUtil.getDstnbtwnLatLonPnts(37.5665, 126.978, 35.1796, 129.0756), 5);
  }
}
