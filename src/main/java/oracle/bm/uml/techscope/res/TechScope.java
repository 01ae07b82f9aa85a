/*
 * Holds the display name and description of the UML technology scope under the keys UML.name and
 * UML.description, with a String constant for each key that must stay equal to it.
 */
package oracle.bm.uml.techscope.res;

import java.util.ListResourceBundle;

/**
 * Name and description of the UML technology scope.
 */
public class TechScope extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "UML.name", "UML" },
    { "UML.description", "UML is a visual modeling language used to create and manage diagrams, both for platform-specific modeling (business components, database tables, EJBs, Java classes, web services) and for platform-independent modeling (UML activities, UML classes, UML use cases)." },
  };

  public static final String UML_NAME = "UML.name";
  public static final String UML_DESCRIPTION = "UML.description";
}
