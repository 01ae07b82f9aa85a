/*
 * Keystroke context for the model action category; its global action set joins the diagrammer's
 * model actions with every action registered on the ModelerMenuAddin singleton.
 */
package oracle.bm.addinUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.ide.keyboard.XMLKeyStrokeContext;

public class ModelerKeys extends XMLKeyStrokeContext
{

  /**
   * ModelerMenuAddin.ACTION_CATEGORY_MODEL stays null until that add-in's addinsLoaded handling
   * has run, so construction order matters.
   */
  ModelerKeys()
  {
    super(ModelerMenuAddin.ACTION_CATEGORY_MODEL);
  }

  public Set getAllActions(boolean bGlobal)
  {
    HashSet set = null;

    // Only the global set is built; a non-global request returns null, and the global case needs
    // ModelerMenuAddin.getInstance to be non-null.
    if (bGlobal)
    {
      ModelerMenuAddin mma = ModelerMenuAddin.getInstance();
      Set diagrammer = DiagramConstants.ActionUtil.getModelActions();
      
      set = new HashSet(31 + mma.getActionsSize());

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
