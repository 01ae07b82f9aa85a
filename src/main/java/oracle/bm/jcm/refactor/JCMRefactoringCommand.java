/*
 * An undoable IDE command that tells diagram contexts about moved or renamed elements. doit sends
 * the old-to-new map as a data change event to each AppContext in the context set. undo sends the
 * same map with keys and values swapped. Delivery is deferred to the Swing event thread.
 */
package oracle.bm.jcm.refactor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;

public class JCMRefactoringCommand extends Command
{
  private static int getCommandID() {
    int cmdID = Ide.findOrCreateCmdID( COMMAND_ID );
    return(cmdID);
  }
  
  public JCMRefactoringCommand( Context context, Map oldNewMap, Set contextSet ) {
    // The ID is found or created by name, so every instance shares one command ID.
    super( getCommandID(), 3 );
    setContext(context);
    m_oldNewMap = oldNewMap;
    m_contextSet = contextSet;
  }
  public int doit() throws Exception{
    if ( m_oldNewMap != null && m_oldNewMap.size() > 0 ) {
      notifyDiagrams( m_oldNewMap );
    }
    return OK;
  }
  
  public int undo() throws Exception {
    if ( m_oldNewMap != null && m_oldNewMap.size() > 0 ) {
      // For example, {A->B} becomes {B->A}. If two old names map to one new name, only one of them
      // survives.
      Map reversedData = new HashMap();
      Iterator keys = m_oldNewMap.keySet().iterator();
      while( keys.hasNext() ) {
        Object key = keys.next();
        reversedData.put( m_oldNewMap.get(key), key );
      }
      notifyDiagrams( reversedData );
    }
    return OK;
  }
  
  private void notifyDiagrams( Map oldNewMap ) {
    final DataChangeEvent dce = new DataChangeEvent();
    // The cast needs a HashMap. The reversed map built in undo is one.
    dce.setMovedRenamedElements( (HashMap)oldNewMap );
    final Iterator contexts = m_contextSet.iterator();
    // The iterator is taken now but walked later on the event thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        while(contexts.hasNext()) {
          AppContext next = (AppContext)contexts.next();
          next.notifyDataChanged(dce);
        }
      }
    });
  }

  private static final String COMMAND_ID = "JCM_REFACTOR_CMD";
  private Map m_oldNewMap;
  private Set m_contextSet;
}
