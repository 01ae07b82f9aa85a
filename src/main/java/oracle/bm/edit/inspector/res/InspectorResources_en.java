package oracle.bm.edit.inspector.res;

/**
 * THe InspectorResources.
 *
 */
public class InspectorResources_en extends InspectorResources
{  
  /** Constructor. */
  public InspectorResources_en()
  {  super();
  }
}
