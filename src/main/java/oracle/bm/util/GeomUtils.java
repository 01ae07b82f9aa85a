package oracle.bm.util;

/**
 * Integer and grid arithmetic for the diagram views.
 */
public final class GeomUtils
{
  private GeomUtils()
  {
  }

  /**
   * The ratio a:b reduced by the greatest common divisor, as {a', b'}. For example (600, 300)
   * gives {2, 1}. If either is 0 the pair is returned as it is.
   */
  public static int[] commonDenominator(int a, int b)
  {
    int divisor = gcd(Math.abs(a), Math.abs(b));
    if (divisor <= 1)
    {
      return new int[] { a, b };
    }
    return new int[] { a / divisor, b / divisor };
  }

  /**
   * The greatest common divisor of two non-negative numbers; 0 if either is 0.
   */
  public static int gcd(int a, int b)
  {
    if (a == 0 || b == 0)
    {
      return 0;
    }
    while (b != 0)
    {
      int r = a % b;
      a = b;
      b = r;
    }
    return a;
  }

  /**
   * The greatest multiple of the unit not above the value; the value itself if the unit is not
   * positive. For example roundDown(-5, 4) is -8.
   */
  public static int roundDown(int value, int unit)
  {
    return unit <= 0 ? value : Math.floorDiv(value, unit) * unit;
  }

  /**
   * The least multiple of the unit not below the value; the value itself if the unit is not
   * positive.
   */
  public static int roundUp(int value, int unit)
  {
    return unit <= 0 ? value : -Math.floorDiv(-value, unit) * unit;
  }

  /**
   * The multiple of the unit nearest the value, halves rounded up; the value itself if the unit
   * is not positive.
   */
  public static int roundTo(int value, int unit)
  {
    return unit <= 0 ? value : roundDown(value + unit / 2, unit);
  }

  /**
   * The greatest multiple of the unit not above the value.
   */
  public static float roundDown(float value, float unit)
  {
    return unit <= 0 ? value : (float) Math.floor(value / unit) * unit;
  }

  /**
   * The least multiple of the unit not below the value.
   */
  public static float roundUp(float value, float unit)
  {
    return unit <= 0 ? value : (float) Math.ceil(value / unit) * unit;
  }

  /**
   * The multiple of the unit nearest the value.
   */
  public static float roundTo(float value, float unit)
  {
    return unit <= 0 ? value : (float) Math.floor(value / unit + 0.5f) * unit;
  }
}
