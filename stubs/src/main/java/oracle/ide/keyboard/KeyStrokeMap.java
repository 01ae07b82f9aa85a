// Stand-in for the IDE host's map from commands to key sequences.
package oracle.ide.keyboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The key sequences bound to each command id.
 */
public class KeyStrokeMap
{
  private final Map<Integer, List<KeyStrokes>> m_map = new HashMap<>();

  public synchronized void put(KeyStrokes keys, Integer cmdId)
  {
    m_map.computeIfAbsent(cmdId, k -> new ArrayList<>()).add(keys);
  }

  /** The sequences bound to the command; empty when none. */
  public synchronized Collection getKeyStrokesFor(Integer cmdId)
  {
    List<KeyStrokes> list = m_map.get(cmdId);
    return list == null ? new ArrayList<KeyStrokes>() : new ArrayList<>(list);
  }
}
