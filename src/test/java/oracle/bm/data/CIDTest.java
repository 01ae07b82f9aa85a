/*
 * Checks the identifier type through its factory methods and its text form. A guid-based or
 * name-based identifier written by toString must parse back to the same kind with the same key,
 * type and path. Guid-based identifiers compare by key alone, and text without the expected form
 * is refused with IllegalArgumentException.
 */
package oracle.bm.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class CIDTest
{
  @Test
  public void stringFormRoundTripsBothKinds()
  {
    // The path holds a '$', so the round trip shows that this character comes back unchanged
    // through the text form.
    CID guid = CID.createGuidBased("abc-1", "UMLClass", "com.acme.Outer$Inner");
    CID back = CID.createFromString(guid.toString());
    assertTrue(back instanceof CID.GuidBased);
    assertEquals("abc-1", back.getID());
    assertEquals("UMLClass", back.getType());
    assertEquals("com.acme.Outer$Inner", back.getUMLPath());

    CID name = CID.createFromString(CID.createNameBased("JavaClass", "java.lang.String").toString());
    assertTrue(name instanceof CID.NameBased);
    // A name-based identifier has no key at all; it is known by its type and path only.
    assertNull(name.getID());
    assertEquals("java.lang.String", name.getUMLPath());
    assertEquals("JavaClass", name.getType());
  }

  @Test
  public void guidBasedIdsAreEqualByKeyAloneAndNewOnesAreUnique()
  {
    CID a = CID.createGuidBased("42", "UMLClass", "a.B");
    CID b = CID.createGuidBased("42", "UMLInterface", "c.D");
    // The type and path differ, yet the two are equal and hash alike because they share the key
    // "42".
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    b.setUMLPath("e.F");
    assertEquals(a, b);
    // With a null key, two otherwise identical identifiers are still unequal, so each one made
    // this way is distinct from every other.
    assertNotEquals(CID.createGuidBased(null, "UMLClass", null), CID.createGuidBased(null, "UMLClass", null));
    assertNotEquals(a, CID.createNameBased("UMLClass", "a.B"));
    assertEquals(a, a.clone());
  }

  @Test
  public void textThatIsNoCidIsRefused()
  {
    assertThrows(IllegalArgumentException.class, () -> CID.createFromString("no delimiter"));
    // Having the delimiter is not enough: this text still fails to parse.
    assertThrows(IllegalArgumentException.class, () -> CID.createFromString("id::path"));
  }
}
