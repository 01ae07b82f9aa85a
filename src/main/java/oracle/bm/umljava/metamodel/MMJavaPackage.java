/*
 * Looks up the JavaPackage metaelement in the Java metamodel and keeps its name as a type string.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

public interface MMJavaPackage extends MMUMLPackage {
  public MetaElement ME$ = MMJava.MM$.getElement("JavaPackage");
  
  public String TYPE$ = ME$.getName();
}
