/*
 * Holds the JavaContainer metaelement from the Java metamodel and its name, both set once when
 * this interface is first initialised.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMInternalContainer;

public interface MMJavaContainer extends MMInternalContainer {
  public MetaElement ME$ = MMJava.MM$.getElement("JavaContainer");
  
  public String TYPE$ = ME$.getName();  
}
