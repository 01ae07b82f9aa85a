/*
 * Looks up the JavaInterface metaelement in the Java metamodel and keeps its name as a type
 * string.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;

public interface MMJavaInterface extends MMClassifier {
  public MetaElement ME$ = MMJava.MM$.getElement("JavaInterface");
  
  public String TYPE$ = ME$.getName();
}
