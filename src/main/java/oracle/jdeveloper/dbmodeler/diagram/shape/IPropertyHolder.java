package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.meta.MetaProperty;

/***************************************************************
 * This interface is meant to be a property holder for shapes
 * that contain MetaProperties. Used to include a set of properties
 * in a dialog.
 ***************************************************************/
public interface IPropertyHolder 
{
  /***************************************************************
   * Get data that defines properties that can be displayed in
   * and affected via a property dialog.
   * 
   * @return Metaproperties that can be shown in a property dialog
   ***************************************************************/
  public MetaProperty[] getProperties();
  
  /***************************************************************
   * Retrieves a property by its index in the collection.
   * 
   * @param index Index being referenced.
   * @return The meta property of the index item
   ***************************************************************/
  public MetaProperty getProperty (int index);
}
