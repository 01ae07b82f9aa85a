/*
 * Standalone diagram application context: when a diagram is bound to a URL, it sets the diagram's
 * primary element to a reference built from that URL, and it returns a fixed help topic.
 */
package oracle.bm.jcm;

import java.net.URL;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DefaultAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.ide.help.HelpInfo;

/**
 * @see oracle.bm.diagrammer.AppContext
 *
 */
public class JCMSoloAppContext
  extends DefaultAppContext
   
{ 
  /** Constructor */
  public JCMSoloAppContext()
  {
    super(JCMConstants.s_DIAGRAM_STANDALONE);
  }
  
  /** Overrides the default implementation to create an element reference. */
  @Override
  protected boolean setDiagramObject(Diagram doc, URL url)
  {
    // The URL's external form is the reference payload, typed with the standalone key; a null url
    // throws NullPointerException here.
    ElementReference er = ElementReference.createElementReference(url.toExternalForm(), JCMConstants.s_DIAGRAM_STANDALONE);
    doc.setPrimaryElement(er); 
    // Always reports success.
    return true;
  }

  /**
   * @see oracle.bm.diagrammer.AppContext#getHelpInfo()
   */
  public HelpInfo getHelpInfo() {
    return new HelpInfo("f1_cmclassdiagram_html");
  }  
}
