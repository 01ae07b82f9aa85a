/*
 * Keystroke context for the IDE View action category; its global action set joins the diagrammer's
 * view actions with every action registered on the ModelerMenuAddin singleton.
 */
package oracle.bm.addinUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.ide.IdeMainWindow;
import oracle.ide.keyboard.XMLKeyStrokeContext;

public class ModelerViewKeys extends XMLKeyStrokeContext
{

  ModelerViewKeys()
  {
    super(IdeMainWindow.ACTION_CATEGORY_VIEW);
  }

  public Set getAllActions(boolean bGlobal)
  {
    HashSet set = null;

    // A non-global request builds no set and returns null; the global case dereferences
    // ModelerMenuAddin.getInstance, so the add-in must already exist.
    if (bGlobal)
    {
      ModelerMenuAddin mma = ModelerMenuAddin.getInstance();
      Set diagrammer = DiagramConstants.ActionUtil.getViewActions();
      set = new HashSet(1 + mma.getActionsSize());

      set.addAll(diagrammer);
      Iterator i = mma.getActions();

      if (i != null)
      {
        while( i.hasNext() )
        {
          set.add( i.next() );
        }
      }

    }

    return set;
  }
}
