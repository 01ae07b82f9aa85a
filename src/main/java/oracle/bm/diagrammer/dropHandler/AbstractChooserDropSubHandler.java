/*
 * Base for drop handlers offered as choices by a chooser handler, tying their availability and
 * preference to the target project's technology scope. Subclasses answer hasTechnologies for a
 * project and hasDiagram for a diagram, and isAvailable and getSelectionPreference combine these
 * answers. When chosen, processObjects shows the subclass's palette page and merges the subclass's
 * technology scope into the project's, returning no elements itself.
 */
package oracle.bm.diagrammer.dropHandler;

import java.util.Collections;
import java.util.List;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.palette.PaletteManager;

/**
 * A DropHandler that should be registered with an AbstractChooserDropHandler
 * Abstract subclass that handles the generic TechnologyScope setting.
 */
public abstract class AbstractChooserDropSubHandler implements DropHandler
{
   public AbstractChooserDropSubHandler()
   {
   }
   
   public String getDescription()
   {
      return null;
   }
  
   public abstract String getPalettePage();
   
   public TechnologyScope getTechnologyScope()
   {
      return null;
   }

   /**
    * The broadest scope, s_AVAILABILITY_ALL_TS, makes the handler available unconditionally; any
    * other scope requires the project to have the subclass's technologies.
    */
   public boolean isAvailable(AvailabilityScope availScope, DiagramView view)
   {
      if (s_AVAILABILITY_ALL_TS.equals(availScope))
         return true;

      if (hasTechnologies(getProject(view)))
      {
         return true;
      }

      return false;
   }

   /**
    * Chosen in order: a matching diagram gives the strongest default, then project technologies,
    * otherwise no preference.
    */
   public SelectionPreference getSelectionPreference(AvailabilityScope availScope, DiagramView view)
   {
      if (hasDiagram(view.getDoc()))
      {
         return s_SELECTION_DEFAULT_DIAGRAM;
      }
            
      if (hasTechnologies(getProject(view)))
      {
         return s_SELECTION_DEFAULT_TS;
      }

      return s_SELECTION_DEFAULT_NO_PREFERENCE;
   }

   public abstract boolean requiresSameProject();

   public abstract boolean interested(DiagramView view, Object object);

   public List processObjects(DiagramView view, Object[] object) throws Exception
   {
      String palettePage = getPalettePage();
      if (palettePage!=null)
         PaletteManager.getPaletteManager().showPalettePage(palettePage);

      // A null scope from getTechnologyScope, which is the default, skips the project update
      // entirely.
      TechnologyScope newScope = getTechnologyScope();
      if (newScope!=null)
      {
         Project project = getProject(view);
         TechnologyScope techScope = TechnologyScopeConfiguration.getInstance(project).getTechnologyScope();
         
         // An empty project scope is left as it is; only a non-empty one gains the missing ids.
         if (!techScope.isEmpty())
         {
            boolean modified = false;
            TechId[] ids = newScope.toArray();
            for (int i=0; i<ids.length; i++)  
            {
               if (!techScope.contains(ids[i]))
               {
                  techScope.add(ids[i]);
                  modified = true;
               } 
            }
            // Writes back only when some id was added, e.g. merging ids A and B into a scope
            // holding A adds B and saves once.
            if (modified)
               TechnologyScopeConfiguration.getInstance(project).setTechnologyScope(techScope);
         }   
      }
      // This handler contributes no elements, only palette and scope changes.
      return Collections.EMPTY_LIST;
   }

   protected abstract boolean hasTechnologies(Project project);
   protected abstract boolean hasDiagram(Diagram diagram);
   /**
    * Requires the view's application context to be an IDEAppContext; any other type throws
    * ClassCastException.
    */
   protected Project getProject(DiagramView view)
   {
      return ((IDEAppContext)view.getDoc().getApplicationContext()).getProject();
   }
}
