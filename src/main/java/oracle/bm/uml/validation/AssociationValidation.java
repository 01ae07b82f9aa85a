/*
 * Checks an association element and its ends, and returns a list of validation messages. validate
 * runs the inherited model element checks first, stops there for deleted associations, and
 * otherwise hands the ends to validateAssociationEnds. That method applies the checks in a fixed
 * order: end count, mandatory properties, classifier resolution, visibility toward interfaces,
 * name checks, aggregation, attribute clashes, opposite-end names across each classifier's back
 * references, and multiplicity syntax. Each check appends to one shared list, and the first three
 * can end validation early. validateAssociationEnds (the six-argument overload),
 * domainAssociationValidation and validateMultiplicity are protected so that subclasses can add or
 * change checks.
 */
package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class AssociationValidation extends ModelElementValidation
{
  /**
   * One character from the Java name start set or a space, followed by any number of Java name
   * part characters or spaces, so spaces are accepted anywhere in an end name.
   */
  private static final String s_NAME_PATTERN_STRING =
  "([" + NameValidator.s_JAVANAME_START_EXP + " ])" + 
  "([" + NameValidator.s_JAVANAME_PART_EXP  + " ]*)";
 
  /**
   * Compiled from s_NAME_PATTERN_STRING on the first call to getNamePattern and then reused by
   * every instance.
   */
  private static Pattern s_NAME_PATTERN;

  /**
   * @throws UnresolvedElementException if any property values can't be
   * found in the Cache, throw an exception.
   */
  public List validate(IModelerProjectContext context,
                       IValidationElement eltToValidate,
                       Collection sameTypeEltsToValidate,
                       Collection allEltsToValidate,
                       ValidationCallPoint callPoint)
    throws UnresolvedElementException
  {
    
    IDataElementView cache = context.getCache();
    // Base-class messages come first; the association-specific messages are appended to this same
    // list.
    List retList = super.validate(context, eltToValidate, 
                                  sameTypeEltsToValidate,
                                  allEltsToValidate, callPoint);
    
    DataElement theElt = eltToValidate.getElement();
    
    //the association ends are not checked for elements in state 1 or 4
    if (eltToValidate.getState() == Opcode.s_OP_DELETE  || 
		eltToValidate.getState() == Opcode.s_OP_CASCADE_DELETE) {
    	
    	// Deleted associations still return the base-class messages; only the end checks are
    	// skipped.
    	return retList;
    	
    }
    	
    
    //get the child AssociationEnds
    List aEnds = eltToValidate.getChildEltsByType(MMAssociationEnd.ME$.getName());
    
    // The child list is only used for the null check and the count of more than two; the ends that
    // are actually checked are fetched again from the cache inside validateAssociationEnds.
    List aEndsList = validateAssociationEnds(cache, theElt, aEnds, callPoint);
    if(aEndsList != null) {
      retList.addAll(aEndsList);
    }
    
    return retList;
    
  }
  
  protected List validateAssociationEnds(IDataElementView cache, 
                                         DataElement parentElt,
                                         List assocEnds,
                                         ValidationCallPoint callPoint) 
    throws UnresolvedElementException
  {
    // A null result tells validate that there is nothing to add.
    if(assocEnds == null) {
      return null;
    }
    
    List retList = new ArrayList();
    // More than two ends gives a single NArySupport message against the association, and no other
    // end check runs.
    if(assocEnds.size() > 2) {
      //NAry not supported !!!
      List vList = new ArrayList();
      vList.add(parentElt);
      ValidationMessage theMess =
        new ValidationMessage(null,vList,null,"NArySupport");
      retList.add(theMess);
      return retList; //don't attempt further validation
    }
    
    // The ends are fetched as elements whose association reference points at parentElt, so the
    // array sizes below follow this count and not the size of assocEnds.
    List theEnds = cache.getReferencingElements(parentElt, 
                                                MMAssociationEnd.ASSOCIATION_REFERENCE, 
                                                MMAssociationEnd.ME$.getName());
    //collect the ends with their classifiers, classifier types
    //and navigability
    Iterator cIte = theEnds.iterator();
    // Parallel arrays indexed by end position: the end, its resolved classifier, that classifier's
    // type, whether the end is navigable, and whether the classifier resolved (endToVal).
    DataElement[] aEnd = new DataElement[theEnds.size()];
    DataElement[] classEnd = new DataElement[theEnds.size()];
    String[] typeEnd = new String[theEnds.size()];
    boolean[] navEnd = new boolean[theEnds.size()];
    boolean[] endToVal = new boolean[theEnds.size()];
    int aEndDone = 0;
    while(cIte.hasNext()) {
      DataElement obj= (DataElement) cIte.next();
      aEnd[aEndDone] = obj;
      // retList is still empty on entry to each pass, because any mandatory-property message
      // returns at once; later ends are then left unchecked.
      retList.addAll(validateMandatoryProps(cache, obj));
      if (retList != null && !retList.isEmpty()) {
        //mandatory props
        //don't attempt further validation
        return retList;
      }
      
      // Searched along the model path; a null result marks the end as unresolved, so it has no
      // type, counts as not navigable and is skipped as the far end below.
      classEnd[aEndDone] = cache.getReferencedElement(obj, 
                                                      MMAssociationEnd.CLASSIFIER_REFERENCE,
                                                      ICacheConstants.s_SEARCH_IN_MODEL_PATH,
                                                      IUnresolvedElementManager.s_NULL_OBJECT);
      if(classEnd[aEndDone] != null) {
        typeEnd[aEndDone] = classEnd[aEndDone].getType();
        navEnd[aEndDone] = aEnd[aEndDone].getProperty(MMAssociationEnd.IS_NAVIGABLE).equals(MMD_Boolean.TRUE);
        endToVal[aEndDone] = true;
      } else {
        typeEnd[aEndDone] = null;
        navEnd[aEndDone] = false;
        endToVal[aEndDone] = false;
      }
      aEndDone++;
    }
    // With fewer than two ends, the list is empty here, because any earlier message would already
    // have returned it.
    if(aEndDone < 2) {
      return retList;
    }

    for (int counter = 0; counter <= (aEndDone - 1); ++counter)
    {
      // The far end of the pair: counter 0 gives 1 and counter 1 gives 0.
      int otherEnd = (counter + 1) % 2;
      // Nothing is checked against a far end whose classifier did not resolve.
      if(!endToVal[otherEnd]) {
        continue;
      }
      // A navigable end with a resolved classifier, pointing at an interface, must be public.
      if (endToVal[counter] && navEnd[counter])
      {
        if (typeEnd[otherEnd] == null)
        {
          continue;
        }
        if (typeEnd[otherEnd].equals(MMUMLInterface.TYPE$))
        {
          validateAssociationEnds(parentElt,
                                  aEnd[counter],
                                  aEnd[otherEnd],
                                  classEnd[counter],
                                  classEnd[otherEnd],
                                  retList);
          
          // VISIBILITY is read as a String. Any value other than PUBLIC adds an AssocEndVisibility
          // message on this end.
          String vis = (String) aEnd[counter].
            getProperty(MMAssociationEnd.VISIBILITY);
          if (!vis.equals(MMD_VisibilityKind.PUBLIC))
          {
            List vList = new ArrayList();
            vList.add(aEnd[counter]);
            ValidationMessage theMess =
              new ValidationMessage(parentElt,
                                    vList,
                                    MMAssociationEnd.VISIBILITY,
                                    "AssocEndVisibility");
            retList.add(theMess);
          }
        }
      }
      // Subclass hook for name checks. When the far end is an interface, this second call runs for
      // the same pair after the one above.
      if(typeEnd[counter] != null && typeEnd[otherEnd] != null) {
        //test for name problems
        validateAssociationEnds(parentElt,
                                aEnd[counter],
                                aEnd[otherEnd],
                                classEnd[counter],
                                classEnd[otherEnd],
                                retList);
      }
    }
    
    

    // Both ends exist here because aEndDone is at least 2. Empty names are allowed and skip the
    // checks below.
    String name1 = (String) aEnd[0].getProperty(MMModelElement.NAME);
    String name2 = (String) aEnd[1].getProperty(MMModelElement.NAME);
    //test for name uniqueness 
    if(name1.equals(name2) && name1.length() > 0 && name2.length() > 0) {
      List vList = new ArrayList();
      vList.add(aEnd[0]);
      vList.add(aEnd[1]);
      ValidationMessage theMess =
        new ValidationMessage(parentElt,vList,MMModelElement.NAME,
                              "AssociationEndsNameUniqueness");
      retList.add(theMess);
    }
    //test for invalid characters
    if(name1.length() > 0) {
      // validNameString returns the offending characters, and an empty result means the name
      // passed. The keyword, scalar and strict-word test runs only in that case, so each name gets
      // at most one of the two messages.
      String invChars = NameValidator.validNameString(name1, this);
      if(invChars.length() != 0) {
        List vList = new ArrayList();
        vList.add(aEnd[0]);
        List pList = new ArrayList();
        pList.add(MMModelElement.NAME.getName());
        pList.add(invChars);
        ValidationMessage theMess =
          new ValidationMessage(null,
                                vList,MMModelElement.NAME,
                                "InvalidCharacters", pList);
        retList.add(theMess);
      } 
      //test for java keyword
      else if(NameValidator.isJavaKeyWord(name1) || NameValidator.isJavaScalar(name1) ||
              NameValidator.isJavaStrict(name1)) {
        List vList = new ArrayList();
        vList.add(aEnd[0]);
        List pList = new ArrayList();
        pList.add(MMModelElement.NAME.getName());
        pList.add(name1);
        ValidationMessage theMess =
          new ValidationMessage(null,
                                vList,MMModelElement.NAME,
                                "InvalidJavaKeyWord", pList);
        retList.add(theMess);
      }
    }
    // The same character and keyword checks as above, applied to the second end.
    if(name2.length() > 0) {
      String invChars = NameValidator.validNameString(name2, this);
      if(invChars.length() != 0) {
        ArrayList vList = new ArrayList();
        vList.add(aEnd[1]);
        ArrayList pList = new ArrayList();
        pList.add(MMModelElement.NAME.getName());
        pList.add(invChars);
        ValidationMessage theMess =
          new ValidationMessage(null,
                                vList,MMModelElement.NAME,
                                "InvalidCharacters", pList);
        retList.add(theMess);
      } 
      //test for java keyword
      else if(NameValidator.isJavaKeyWord(name2) || NameValidator.isJavaScalar(name2) ||
              NameValidator.isJavaStrict(name2)) {
        ArrayList vList = new ArrayList();
        vList.add(aEnd[1]);
        ArrayList pList = new ArrayList();
        pList.add(MMModelElement.NAME.getName());
        pList.add(name2);
        ValidationMessage theMess =
          new ValidationMessage(null,
                                vList,MMModelElement.NAME,
                                "InvalidJavaKeyWord", pList);
        retList.add(theMess);
      }
    }                                

    //at most one end may have an aggregation kind other than none
    cIte = theEnds.iterator();
    boolean isCompoOrAgg = false;
    while(cIte.hasNext()) {
      DataElement de = (DataElement) cIte.next();
      String assocKind = (String) de.getProperty(MMAssociationEnd.AGGREGATION);
      if(!assocKind.equals(MMD_AggregationKind.NONE)) {
         if(!isCompoOrAgg) {
          isCompoOrAgg = true;
          continue;
        }
        ArrayList vList = new ArrayList();
        vList.add(aEnd[0]);
        vList.add(aEnd[1]);
        ValidationMessage theMess =
          new ValidationMessage(parentElt,vList,MMAssociationEnd.AGGREGATION,
                                "AggregationKindRestriction");
        retList.add(theMess);
      }
    }
    // Hook for checks specific to a domain. Its non-empty result is merged before the
    // classifier-wide name checks.
    List domainSpecific = domainAssociationValidation(cache, classEnd, name1, name2, aEnd, parentElt);
    if(domainSpecific != null && !domainSpecific.isEmpty()) {
      retList.addAll(domainSpecific);
    }
    
    //check that the opposite end names of all associations attached
    //to each classifier are unique
    for(int c = 0; c < 2; c++) {
      // Only classifiers that keep back references take part. The set of names is rebuilt for each
      // classifier, so duplicates are found only among the associations attached to the same
      // classifier.
      if(classEnd[c] != null && classEnd[c] instanceof IBackReferenceContainer) {
        IBackReferenceContainer brc = (IBackReferenceContainer) classEnd[c];
        List backrefList = brc.getBackReferences();
        HashSet assocNamesWDoubles = new HashSet();
        for(int i = 0; i < backrefList.size(); i++) {
          IBackReferenceTuple br = (IBackReferenceTuple) backrefList.get(i);
          MetaElement theRefType = br.getReferencedType();
          // Only back references from association ends count. The association being validated is
          // among them, so its own far end name is counted as well.
          if(theRefType.isTypeOf(MMAssociationEnd.ME$)) {
            CID refId = br.getReferencedId();
            // A back reference whose end is not in the cache is skipped.
            DataElement refObj = cache.getDataElementById(refId);
            if(refObj != null) {
              
              CID assocId = (CID) refObj.getProperty(MMAssociationEnd.ASSOCIATION_REFERENCE);
              DataElement assoc = cache.getDataElementById(assocId);
              List assEnds = cache.getReferencingElements(assoc,
                                                          MMAssociationEnd.ASSOCIATION_REFERENCE, 
                                                          MMAssociationEnd.ME$.getName());
              DataElement endy0 = (DataElement) assEnds.get(0);
              // If the first end of that association is not the one referencing this classifier,
              // it is the far end; otherwise the second end, when present, is the far end. For
              // example, if classifier A has two associations whose far ends are both named items,
              // the second one met adds an AssociationEndsUniqueness message against its own
              // association.
              if(!endy0.getId().equals(refId)) {
                //this id endy1
                String endName = (String) endy0.getProperty(MMAssociationEnd.NAME);
                if(endName.length() != 0) {
                  if(assocNamesWDoubles.contains(endName)) {
                    ArrayList vList = new ArrayList();
                    vList.add(endy0);
                    ValidationMessage theMess =
                      new ValidationMessage(assoc,vList,MMAssociationEnd.NAME,
                                            "AssociationEndsUniqueness");
                    retList.add(theMess);
                  } else {
                    assocNamesWDoubles.add(endName);
                  }
                }
              } else if(assEnds.size() > 1) {
                DataElement endy1 = (DataElement) assEnds.get(1);
                String endName = (String) endy1.getProperty(MMAssociationEnd.NAME);
                if(endName.length() != 0) {
                  if(assocNamesWDoubles.contains(endName)) {
                    ArrayList vList = new ArrayList();
                    vList.add(endy1);
                    ValidationMessage theMess =
                      new ValidationMessage(assoc,vList,MMAssociationEnd.NAME,
                                            "AssociationEndsUniqueness");
                    retList.add(theMess);
                  } else {
                    assocNamesWDoubles.add(endName);
                  }
                }
              }
            }
          }
        }
      }
    }
    
    
    // Runs for every end collected, so each malformed multiplicity gives its own message.
    List multList = validateMultiplicity(cache,aEnd,parentElt);
    if(multList != null) {
      retList.addAll(multList);
    }
    return retList;
  }
  
  /**
   * Extension point for subclasses; does nothing here.
   *
   * @param parentElt the association.
   * @param end1 the association end being considered.
   * @param end2 the association end opposite end1.
   * @param classEnd1 the classifier of end1.
   * @param classEnd2 the classifier of end2.
   * @param retList the validation message list to add messages to.
   */
   protected void validateAssociationEnds(DataElement parentElt,
                                          DataElement end1, 
                                          DataElement end2, 
                                          DataElement classEnd1, 
                                          DataElement classEnd2,
                                          List retList)
  {
   
  }
  
  /**
   * Each end name must not clash with an attribute of the classifier at the other end. name2 is
   * compared with the attributes of classifier 0, and name1 with the attributes of classifier 1. A
   * null attribute name never matches.
   */
  protected List domainAssociationValidation(IDataElementView cache, 
                                             DataElement[] classEnd,
                                             String name1,
                                             String name2,
                                             DataElement[] aEnd,
                                             DataElement parentElt) {
    List retList = new ArrayList();
    
    if(classEnd[0] != null) {
      //check if the attributes and all association end names are
      //unique. look at the attributes for the other end contained.
      List allAtts1 = cache.getReferencingElements(classEnd[0],
                                                   MMUMLAttribute.CLASSIFIER_REFERENCE,
                                                   MMUMLAttribute.ME$.getName());
      Iterator aAttsIte1 = allAtts1.iterator();
      boolean end1 = false;
      // Stops at the first matching attribute, so each side reports at most one clash.
      while(!end1 && aAttsIte1.hasNext()) {
        DataElement de = (DataElement) aAttsIte1.next();
        String deName = (String) de.getProperty(MMModelElement.NAME);
        if(name2.equals(deName)) {
          List vList = new ArrayList();
          vList.add(aEnd[1]);
          vList.add(de);
          ValidationMessage theMess =
            new ValidationMessage(parentElt, vList, MMAssociationEnd.NAME, 
                                  "AssociationEndsAttributeUniqueness");
          retList.add(theMess);
          end1 = true;
        }
      }
    }
    // The mirror check: name1 of end 0 against the attributes owned by classifier 1.
    if(classEnd[1] != null) {
      //check if the attributes and all association end names are
      //unique. look at the attributes for the other end contained.
      List allAtts2 = cache.getReferencingElements(classEnd[1], 
                                                   MMUMLAttribute.CLASSIFIER_REFERENCE,
                                                   MMUMLAttribute.ME$.getName());
      Iterator aAttsIte2 = allAtts2.iterator();
      boolean end2 = false;
      while(!end2 && aAttsIte2.hasNext()) {
        DataElement de = (DataElement) aAttsIte2.next();
        String deName = (String) de.getProperty(MMModelElement.NAME);
        if(name1.equals(deName)) {
          List vList = new ArrayList();
          vList.add(aEnd[0]);
          vList.add(de);
          ValidationMessage theMess =
            new ValidationMessage(parentElt, vList, MMAssociationEnd.NAME, 
                                  "AssociationEndsAttributeUniqueness");
          retList.add(theMess);
          end2 = true;
        }
      }
    }
    return retList;
  }

  /**
   * The pattern is built on the first call and then shared through the static field.
   */
  public Pattern getNamePattern() {
    if(s_NAME_PATTERN == null) {
      s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);
    }
    return s_NAME_PATTERN;
  }

  protected List validateMultiplicity(IDataElementView cache, 
                                      DataElement[] aEnd,
                                      DataElement parentElt) {
    ArrayList retList = new ArrayList(1);
    for(int i = 0; i < aEnd.length; i++) {
      DataElement theEnd = aEnd[i];
      String mult = (String) theEnd.getProperty(MMAssociationEnd.MULTIPLICITY);
      //check if '.' is only used as range delimiter ("..")
      //and all other tokens are known values or numbers
      StringTokenizer stToken = new StringTokenizer(mult," ,.",true);
      // State 0 means the tokenizer expects a value or separator, 1 means one dot has been seen,
      // and -1 means the text is malformed. The loop stops as soon as -1 is reached.
      int state = 0;

      while(stToken.hasMoreTokens() && state != -1) {
        String tok = stToken.nextToken();
        switch(state) {
        case 0:
          if(tok.equals(".")) {
            state = 1;
          } else if(tok.equals("n") || tok.equals("*") || tok.equals(" ") 
                    || tok.equals(",") || tok.equals(MMD_AssociationEndMultiplicity.ONE) 
                    || tok.equals(MMD_AssociationEndMultiplicity.MANY) 
                    || tok.equals(MMD_AssociationEndMultiplicity.MAYBE_ONE) 
                    || tok.equals(MMD_AssociationEndMultiplicity.ONE_OR_MORE)) {
            state = 0;
          }
          //check if is number string
          else if(!validateString(tok)) {
            state = -1;
          }
          break;
        // Only a second dot may follow a dot, completing the range delimiter.
        case 1:
          if(tok.equals(".")) {
            state = 0;
          } else {
            state = -1;
          }
          break;
        }
      }
      // A trailing single dot leaves state 1. So 1. is reported as well as a bad token, with the
      // raw multiplicity text as the message parameter.
      if(state == -1 || state == 1) {
        ArrayList vList = new ArrayList(1);
        vList.add(aEnd[i]);
        ArrayList pList = new ArrayList(1);
        pList.add(mult);
        ValidationMessage mess = new ValidationMessage(parentElt, vList, 
                                                       MMAssociationEnd.MULTIPLICITY, 
                                                       "MultiplicityParsing",
                                                       pList);
        retList.add(mess);
      }
    }
    return retList;
  }
  
  
  /**
   * Returns true when every character passes Character.isDigit, which also accepts non-ASCII
   * digits. An empty string returns true, but the tokenizer never produces an empty token.
   */
  protected boolean validateString(String tok) {
    boolean correct = true;
    for(int i = 0; (i < tok.length() && correct); i++) {
      char c = tok.charAt(i);
      if(!Character.isDigit(c)) {
        correct = false;
      }
    }
    return correct;
  }
}
