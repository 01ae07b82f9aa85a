package oracle.bm.uml.logic;

import oracle.bm.edit.editor.DisjunctiveEnabler;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMD_Boolean;

/**
 * Enables/disables Dynamic Arguments and Multiplicity depening on the value of <code>Is Dynamic</code>. If <code>Is
 * Dynamic</code> is <code>false</code>, disable the other two.
 */
public class ActivityLogic extends DisjunctiveEnabler
{
  public ActivityLogic()
  {
    // Dynamic Arguments and Dynamic Multiplicity stay enabled only while Is Dynamic equals
    // MMD_Boolean.TRUE; any other value disables both.
    super(MMActivity.IS_DYNAMIC, MMD_Boolean.TRUE, new MetaProperty[]{
      MMActivity.DYNAMIC_ARGUMENTS, MMActivity.DYNAMIC_MULTIPLICITY
    });
  }
}
