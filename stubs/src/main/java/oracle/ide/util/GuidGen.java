// Stand-in for the IDE host's generator of unique ids.
package oracle.ide.util;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Makes random unique ids and prints them.
 */
public final class GuidGen
{
  private GuidGen()
  {
  }

  /** A new random 16-byte id. */
  public static byte[] uuidCreate()
  {
    UUID u = UUID.randomUUID();
    return ByteBuffer.allocate(16).putLong(u.getMostSignificantBits())
      .putLong(u.getLeastSignificantBits()).array();
  }

  /** The id as 32 upper-case hex digits. */
  public static String toString(byte[] id)
  {
    StringBuilder sb = new StringBuilder(id.length * 2);
    for (byte b : id)
    {
      sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
      sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
    }
    return sb.toString();
  }
}
