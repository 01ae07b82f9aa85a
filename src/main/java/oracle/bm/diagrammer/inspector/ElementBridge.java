package oracle.bm.diagrammer.inspector;

/**
 * Marker interface for objects that unify conceptual elements (i.e. objects in the UI)
 * into a single Element that can be displayed in a tree or selected in the Inspector.
 */
public interface ElementBridge 
{
  
}
