package oracle.bm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the multi-valued map: several values per key, each once, and keys that go when
 * their last value goes.
 */
class MultiValuedMapTest
{
  private static List<Object> list(Iterator it)
  {
    List<Object> out = new ArrayList<Object>();
    while (it.hasNext())
    {
      out.add(it.next());
    }
    return out;
  }

  @Test
  void keepsEachValueOncePerKeyInOrder()
  {
    MultiValuedMap map = new MultiValuedMap();
    assertTrue(map.put("a", "x"));
    assertTrue(map.put("a", "y"));
    assertFalse(map.put("a", "x"));
    map.put("b", "x");

    assertEquals(Arrays.asList("x", "y"), list(map.valueIterator("a")));
    assertEquals(3, map.values().size());
    assertTrue(map.containsValue("y"));
    assertFalse(map.containsValue("z"));
  }

  @Test
  void dropsKeyWithItsLastValue()
  {
    MultiValuedMap map = new MultiValuedMap(4);
    map.put("a", "x");
    map.put("a", "y");
    assertTrue(map.remove("a", "x"));
    assertTrue(map.keySet().contains("a"));
    assertTrue(map.remove("a", "y"));
    assertNull(map.get("a"));
    assertFalse(map.keySet().contains("a"));
    assertFalse(map.remove("a", "y"));
    assertTrue(map.values("a").isEmpty());
  }

  @Test
  void removesAllValuesOfAKey()
  {
    MultiValuedMap map = new MultiValuedMap();
    map.put("a", "x");
    map.put("a", "y");
    map.put("b", "z");
    map.remove("a");
    assertNull(map.get("a"));
    assertEquals(Collections.singletonList("z"), new ArrayList<Object>(map.values()));
  }

  @Test
  void keysCanBeWalkedWhileValuesAreRemoved()
  {
    MultiValuedMap map = new MultiValuedMap();
    map.put("a", "shape");
    map.put("b", "shape");
    map.put("b", "other");
    for (Iterator names = map.keySet().iterator(); names.hasNext(); )
    {
      map.remove(names.next(), "shape");
    }
    assertFalse(map.containsValue("shape"));
    assertEquals(Collections.singleton("b"), map.keySet());
  }

  @Test
  void sortsValuesWithComparator()
  {
    MultiValuedMap map = new MultiValuedMap();
    map.put("k", 2);
    map.put("k", 3);
    map.put("k", 1);
    assertEquals(Arrays.asList(3, 2, 1), list(map.valueIterator("k", Collections.reverseOrder())));
  }

  @Test
  void enumerationsAreSnapshotsAndEmptyForUnknownKeys()
  {
    MultiValuedMap map = new MultiValuedMap();
    assertFalse(map.valueEnumeration("none").hasMoreElements());
    map.put("a", "x");
    Enumeration values = map.valueEnumeration("a");
    map.remove("a", "x");
    assertEquals("x", values.nextElement());
    assertFalse(map.keyEnumeration().hasMoreElements());
  }
}
