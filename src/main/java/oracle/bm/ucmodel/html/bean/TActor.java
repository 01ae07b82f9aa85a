/*
 * Actor classifier nodes that add no state of their own over TClassifier. The shorter constructor
 * fills in MMActor.ME$ as the metamodel type. The longer one lets subclasses such as TScope supply
 * their own type, and both pass every other argument straight to the TClassifier constructor.
 */
package oracle.bm.ucmodel.html.bean;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMActor;

public class TActor extends TClassifier
{
  public TActor(Object mappedElement,
                String id,
                String className,
                TBean container,
                TReference.TScope[] scopes,
                TReference.TSuperType[] superTypes,
                TReference.TBy[] backreferences,
                int partial)
  {
    this(mappedElement, MMActor.ME$, id, className, container, scopes, 
         superTypes, backreferences, partial);
  }

  public TActor(Object mappedElement,
                MetaElement metaType,
                String id,
                String className,
                TBean container,
                TReference.TScope[] scopes,
                TReference.TSuperType[] superTypes,
                TReference.TBy[] backreferences,
                int partial)
  {
    super(mappedElement, metaType, id, className, container, scopes, 
          superTypes, backreferences, partial);
  }

}
