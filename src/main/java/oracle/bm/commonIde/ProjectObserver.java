/*
 * Puts this observer on every project node that gets cached, once observeIde has created the
 * single instance. When any project other than the default one closes, its modeler context is
 * unloaded.
 */
package oracle.bm.commonIde;

import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;

/**
 * For observing opening/closing of jprs.
 */
public class ProjectObserver implements Observer
{
  static ProjectObserver s_INSTANCE = null;

  protected ProjectObserver()
  {
    NodeFactory.attach(this,Project.class);
  }
  
  public void update(Object observed, 
                     UpdateMessage change)
  {
    Project project = (Project) observed;
    int id = change.getMessageID();

    if( id == NodeFactory.NODE_CACHED)
    {
      //Observe only opened jprs    
      project.detach( this);
      // Detaching first keeps the observer registered on the project once, even if NODE_CACHED
      // arrives again for it.
      project.attach( this);
    }
    else if(project != Ide.getDefaultProject() && id  == UpdateMessage.OBJECT_CLOSED)
    {
      IDEModelerProjectContext.unloadContextFor((Project)observed);
    }
  }
  
  static void observeIde()
  {
    if( s_INSTANCE == null)
    {
      s_INSTANCE = new ProjectObserver();
    }
  }
}
