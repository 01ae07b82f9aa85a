package oracle.bm.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The grid rounding of the scrolling code and the zoom ratio reduction.
 */
class GeomUtilsTest
{
  @Test
  void roundsToTheGrid()
  {
    assertEquals(8, GeomUtils.roundDown(11, 4));
    assertEquals(-8, GeomUtils.roundDown(-5, 4));
    assertEquals(12, GeomUtils.roundUp(9, 4));
    assertEquals(12, GeomUtils.roundTo(10, 4));
    assertEquals(8, GeomUtils.roundTo(9, 4));
    assertEquals(7, GeomUtils.roundTo(7, 0));
    assertEquals(7.5f, GeomUtils.roundDown(8.9f, 2.5f));
  }

  @Test
  void reducesRatios()
  {
    assertArrayEquals(new int[] { 2, 1 }, GeomUtils.commonDenominator(600, 300));
    assertArrayEquals(new int[] { 75, 1 }, GeomUtils.commonDenominator(7200, 96));
    assertArrayEquals(new int[] { 0, 5 }, GeomUtils.commonDenominator(0, 5));
  }
}
