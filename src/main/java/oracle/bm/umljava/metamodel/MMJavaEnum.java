/*
 * Looks up the JavaEnum metaelement in the Java metamodel and keeps its name.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;

public interface MMJavaEnum extends MMClassifier {
  public MetaElement ME$ = MMJava.MM$.getElement("JavaEnum");
  
  public String TYPE$ = ME$.getName();
}
