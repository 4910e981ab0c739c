/*
 * Checks conversion of u and v wind components to direction and speed, the -999 marker for missing
 * input, and translation of direction names between English and Korean.
 */
package com.zaldavia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class WindDirectionConversionUtilTest {

  @Test
  void convertsUAndVToDirectionAndSpeed() {
    // Direction is where the wind comes from: v = -1 blows southward, so from the north, 0; u = -1
    // blows westward, so from the east, 90.
    assertEquals(0, WindDirectionConversionUtil.toWindDirection(0.0, -1.0));
    assertEquals(90, WindDirectionConversionUtil.toWindDirection(-1.0, 0.0));
    assertEquals(5.0, WindDirectionConversionUtil.toWindSpeed(3.0, 4.0));
  }

  @Test
  void answersMinus999ForMissingValues() {
    assertEquals(-999, WindDirectionConversionUtil.toWindDirection(null, 1.0));
    // A v of -100 also counts as missing, like null or -999.
    assertEquals(-999, WindDirectionConversionUtil.toWindDirection(1.0, -100.0));
    assertEquals(-999.0, WindDirectionConversionUtil.toWindSpeed(-999.0, 1.0));
    assertEquals(-999.0, WindDirectionConversionUtil.toWindSpeed(1.0, null));
  }

  @Test
  void convertsDirectionNames() {
    assertEquals("북동", WindDirectionConversionUtil.changeWndrNmConvert("NE", "K"));
    assertEquals("SW", WindDirectionConversionUtil.changeWndrNmConvert("남서", "E"));
    // A blank name maps to null.
    assertNull(WindDirectionConversionUtil.changeWndrNmConvert(" ", "K"));
  }
}
