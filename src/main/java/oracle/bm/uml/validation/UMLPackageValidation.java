/*
 * Validates UML packages on top of the model-element rules. For updated packages only, it adds
 * notices when the name or the owning namespace differs from the previous element. getNamePattern
 * supplies the plain Java-name expression, so package names allow no extra characters.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class UMLPackageValidation 
  extends ModelElementValidation
{
  private static final String s_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_REGEXP;
  private static Pattern s_NAME_PATTERN = null;
  
  /**
   * Validate a UMLPackage element: reports renaming and owner changes of an updated package
   */
  @Override
  public List validate(IModelerProjectContext context,
                        IValidationElement eltToValidate,
                        Collection sameTypeEltsToValidate,
                        Collection allEltsToValidate, 
                        ValidationCallPoint callPoint)
   throws UnresolvedElementException
  {
    List retList = super.validate(context,eltToValidate,sameTypeEltsToValidate,allEltsToValidate, callPoint);
    DataElement theElt = eltToValidate.getElement();
    DataElement oldElt = eltToValidate.getPrevElt();
    int state = eltToValidate.getState();
    // Created and deleted packages get only the superclass messages; only updates are compared
    // with the previous element.
    if (state == Opcode.s_OP_UPDATE)
    {
      // Compared with equals on the current name, so renaming "orders" to "billing" adds
      // PackageRename. The message has no parent and no property.
      if (!theElt.getProperty(MMUMLPackage.NAME).equals(oldElt.getProperty(MMUMLPackage.NAME)))
      {
        LinkedList vList = new LinkedList();
        vList.add(theElt);
        ValidationMessage theMess = new ValidationMessage(null, vList, null, "PackageRename");
        retList.add(theMess);
      }
      // Each version resolves its namespace reference through its own cache user, giving the owner
      // after and before the change. A differing owner adds PackageChangeOwner.
      DataElement newOwner = theElt.getCacheUser().getReferencedElement(theElt, MMUMLPackage.NAMESPACE_REFERENCE);
      DataElement oldOwner = oldElt.getCacheUser().getReferencedElement(oldElt, MMUMLPackage.NAMESPACE_REFERENCE);
      if (!newOwner.equals(oldOwner))
      {
        LinkedList vList = new LinkedList();
        vList.add(theElt);
        ValidationMessage theMess = new ValidationMessage(null, vList, null, "PackageChangeOwner");
        retList.add(theMess);
      }
    }
    return retList;
  }

  @Override
  public Pattern getNamePattern()
  {
    // Compiled once on first use and kept in the static field for all later calls.
    if (s_NAME_PATTERN == null)
    {
      s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);
    }
    return s_NAME_PATTERN;
  }
}
