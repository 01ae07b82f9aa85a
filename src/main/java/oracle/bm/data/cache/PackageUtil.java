package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaPropertyList;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.ModelHelperRegistry;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMNamespace;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * The class provides methods related to accessing/updating and retrieving package names.
 */
public abstract class PackageUtil implements ICacheConstants
{
  //
  // Private state
  //
  private static final BuilderRegistry s_BUILDER_REGISTRY = new BuilderRegistry();

  //
  // Constructor
  //
  private PackageUtil()
  {

  }

  /**
   * Register a package builder for a particular meta model
   * 
   * @param mh the meta model for which the package builder is being registered
   * @param pb the package builder
   */
  public static void registerPackageBuilder(MetaModelHandle mh, IPackageBuilder pb)
  {
    s_BUILDER_REGISTRY.registerPackageBuilder(mh, pb);
  }

  /**
   * Get the package builder for the given MetaModel
   */
  private static IPackageBuilder getPackageBuilder(MetaModel mm)
  {
    return s_BUILDER_REGISTRY.getPackageBuilder(mm);
  }

  /**
   * returns the package for the given packagePath. If the package does not exist, then it will be created for the given contextType. This method is only
   * valid for Transactions (Regular or Deferred)
   */
  public static DataElement ensurePackagePath(IDataElementManager cache, String packagePath, String delimeter, MetaElement contextType)
    throws UnresolvedElementException
  {
    return ensurePackagePath(cache, packagePath, delimeter, contextType, null);
  }

  /**
   * returns the package for the given packagePath. If the package does not exist, then it will be created for the given contextType. This method is only
   * valid for Transactions (Regular or Deferred)
   */
  public static DataElement ensurePackagePath(IDataElementManager cache, String packagePath, String delimeter, MetaElement contextType,
                                              MetaModel baseModel)
    throws UnresolvedElementException
  {
    IModelerProjectContext context = cache.getModelerProjectContext();
    // An explicit baseModel overrides the context type's own model when choosing the builder.
    IPackageBuilder builder = getPackageBuilder(baseModel == null ? contextType.getModel() : baseModel);
    if (builder == null)
    {
      throw new IllegalArgumentException("No PackageBuilder for " + contextType.getModel().getName());
    }

    // Both regular and deferred transactions are accepted; anything else ends in
    // IllegalStateException.
    if (cache.getTransactionManager().hasTransaction() || cache.getTransactionManager().hasDeferredTransaction())
    {
      //
      // First find the top level container;
      //
      DataElement topContainer = getContainer(cache, contextType);

      //
      // perform any pre-processing work
      //
      packagePath = builder.preProcessName(context, packagePath);

      if (packagePath == null || "".equals(packagePath))
      {
        // An empty path means the top container itself, or null when the builder does not allow an
        // empty package.
        return builder.allowsEmptyPackage() ? topContainer : null;
      }

      //
      // must tokenize the path, find the DE by name and then search for the owned
      // elements of the right metatype.
      //
      StringTokenizer st = new StringTokenizer(packagePath, delimeter, false);
      StringBuilder fullName = new StringBuilder(packagePath.length());
      DataElement currentElement = topContainer;
      boolean create = false;

      while (st.hasMoreTokens())
      {
        String name = st.nextToken();
        if (fullName.length() != 0)
        {
          fullName.append('.');
        }

        fullName.append(name);

        //
        // no need to search if this is already in the cache.
        //
        if (!create)
        {
          //
          // This is a blocking call on DeferredTransaction.
          //
          try
          {
            // The lookup always uses "." and "$" as delimiters, whatever the caller's delimiter,
            // because fullName is rebuilt with '.' between segments. For example, "a/b/c" with "/"
            // is looked up as "a", "a.b", "a.b.c".
            DataElement foundElement = cache.findDataElementByName(MMNamespace.ME$, fullName.toString(), ".$");
            if (foundElement == null)
            {
              create = true;
            }
            else
            {
              currentElement = foundElement;
            }
          }
          catch (UnresolvedElementException uee)
          {
            create = true;
          }
        }

        //
        // Must now make a copy of the package.
        //

        if (create)
        {
          currentElement = builder.findOrCreatePackage(context, fullName.toString(), name, currentElement.getId(), contextType);
        }
      } // end while

      return currentElement;
    } // end if has transaction
    else
    {
      //
      // logic should probably provide server side support as well
      //
      throw new IllegalStateException("Must be called in a transaction");
    }
  }

  /**
   * @param element The element to check. (Must extend MMModelElement.)
   * @return true if the element is stored in a Library Container, directly or indirectly.
   * @exception UnresolvedElementException Thrown if unresolved element
   * @exception IllegalStateException Thrown if the given element does not extend MMModelElement
   * @exception IllegalStateException Thrown if the given element is does not have an owning reference.
   * @exception IllegalStateException Thrown if the given element is does not have an owning element.
   */
  public static boolean isInLibrary(IDataElementView view, DataElement element)
    throws UnresolvedElementException
  {
    if (!element.getMetaType().isTypeOf(MMModelElement.ME$))
    {
      throw new IllegalStateException("This element must be a model element");
    }
    // (1) Walk up with owning references till we get the first primary
    DataElement owner = element;
    while (!owner.getMetaType().isPrimary())
    {

      //
      // return the owning reference
      //
      MetaReference ref = owner.getMetaType().getOwningReference();
      if (ref == null)
      {
        throw new IllegalStateException("Unable to find an owning reference to walk");
      }

      //
      // obtain the owner object
      //
      owner = view.getReferencedElement(owner, ref);

      if (owner == null)
      {
        throw new IllegalStateException("Unable to find an owning element");
      }
    }

    // (2) Walk up the containment chain, till we get the first container,
    // we will stop at the first container even if "unresolved" - since there is nothing more we can do.
    do
    {
      owner = view.getReferencedElement(owner, MMModelElement.NAMESPACE_REFERENCE, s_SEARCH_IN_MEMORY, IUnresolvedElementManager.s_NULL_OBJECT);
      if (owner != null)
      {
        MetaElement ownerType = owner.getMetaType();
        // equals, not isTypeOf: a subtype of the library container is not accepted by this test.
        if (ownerType.equals(MMLibraryContainer.ME$))
        {
          return true;
        }
        else if (ownerType.isTypeOf(MMInternalContainer.ME$))
        {
          return false;
        }
      }
    }
    while (owner != null);

    return false;
  }

  /**
   * Identity comparison, not content comparison: only the three render constants themselves pass,
   * so an array holding the same strings is still rejected.
   */
  private static final void checkRenderDelimiters(String[] delimiters)
  {

    if (delimiters != s_JAVA_SEPARATORS_RENDER && delimiters != s_URL_SEPARATORS_RENDER && delimiters != s_UML_SEPARATORS_RENDER)
    {
      throw new IllegalArgumentException("Invalid seperator constant");
    }
  }

  private static final void checkIsModelElement(DataElement element)
  {
    if (!element.getMetaType().isTypeOf(MMModelElement.ME$))
    {
      throw new IllegalStateException("This element must be a model element");
    }
  }

  /**
   * Calculates the package/delimeter string for any element that directly extends from MMModelElement. (That is, all elements in Global space with a name.)
   * 
   * @parameter The namespace delimeter to use to render. Must be s_JAVA_SEPARATORS_RENDER, s_URL_SEPARATORS_RENDER or s_UML_SEPARATORS_RENDER.
   * @return String The package path for this element.
   * @param pacElement The element to work on.
   * @exception IllegalStateException Thrown if this element is not primary.
   * @exception IllegalStateException Thrown if this element does not extend MMModelElement
   * @exception IllegalArgumentException Thrown if the delimeter array is not one of the three constants that can be passed in.
   * @exception UnresolvedElementException Thrown if an unresolved element occurs.
   */
  public static String getPackagePath(IDataElementView view, DataElement pacElement, String[] delimiters)
    throws UnresolvedElementException
  {
    checkRenderDelimiters(delimiters);
    // Non-primary elements are rejected here even though findContainerReference would handle them.
    if (!pacElement.getMetaType().isPrimary())
    {
      throw new IllegalStateException("This element is not primary");
    }
    checkIsModelElement(pacElement);
    //
    // find the reference that holds this element
    //
    MetaReference containerRef = findContainerReference(pacElement.getMetaType());
    if (containerRef != null)
    {
      DataElement container = view.getReferencedElement(pacElement, containerRef);
      if (container != null)
      {
        StringBuffer buffer = new StringBuffer();
        getFullPathIntl(buffer, container, view, null, delimiters);
        return buffer.toString();
      }
    }
    // Returned when there is no container reference or no referenced container.
    return "";
  }

  /**
   * Non-primary elements return their owning reference; primary model elements return the namespace reference; all others return null.
   */
  private final static MetaReference findContainerReference(MetaElement type)
  {
    if (!type.isPrimary())
    {
      return type.getOwningReference();
    }

    if (type.isTypeOf(MMModelElement.ME$))
    {
      return MMModelElement.NAMESPACE_REFERENCE;
    }

    return null;
  }

  /**
   * Actually calculates the full path
   * 
   * @param buffer The string buffer
   * @param current The current DataElement
   * @param view The view to work with
   * @param delimiters The package and sub pkg delimeter
   * @exception UnresolvedElementException Thrown if an unresolved element occurs.
   */
  private final static void getFullPathIntl(StringBuffer buffer, DataElement current, IDataElementView view, String alternativeLeafName,
                                            String[] delimiters)
    throws UnresolvedElementException
  {
    //
    // this should only be depth of one
    //
    if (current == null || current.getMetaType().isTypeOf(MMInternalContainer.ME$))
    {
      //
      // then we have reached the top of the container
      //
      return;
    }

    MetaReference containerRef = findContainerReference(current.getMetaType());
    if (containerRef != null)
    {
      DataElement container = view.getReferencedElement(current, containerRef);
      //
      // find the parent/container
      //
      getFullPathIntl(buffer, container, view, null, delimiters);

      // No separator before the first segment, so the path never starts with a delimiter.
      if (buffer.length() > 0)
      {
        //
        // check for package separator
        //
        if (container.getMetaType().isTypeOf(MMUMLPackage.ME$))
        {
          buffer.append(delimiters[0]);
        }
        else if ((container.getMetaType().isTypeOf(MMClassifier.ME$) && current.getMetaType().isTypeOf(MMClassifier.ME$))
          || container.getMetaType().isTypeOf(MMDiagram.ME$)) // Don't do new model element for now.
        {

          buffer.append(delimiters[1]);
        }
        else
        {
          buffer.append(delimiters[2]);
        }
      }
    }

    // Only the outermost call can carry an alternative name; the recursion always passes null, so
    // only the leaf is renamed.
    if (alternativeLeafName != null)
    {
      buffer.append(alternativeLeafName);
    }
    else
    {
      buffer.append(current.getProperty(MMModelElement.NAME));
    }
  }

  /**
   * Returns the maitaolly formatted string for this element.
   * 
   * @param view
   * @param de
   * @param delimeters
   * @param allowComposite
   * @parm String The formatted string.
   * @param de The element to work on.
   * @param allowComposite Flag to indicate whether one should composites or qualified indirect references. (If an owning reference points to a big huge
   *          container, we don't wan't all its properties, just its name.
   * @return String The fully formatted descriptor string.
   * @exception UnresolvedElementException Thrown to indicate a unresolved element
   */
  public static String getDescriptor(IDataElementView view, DataElement de, String[] delimeters, boolean allowComposite)
    throws UnresolvedElementException
  {
    MetaPropertyList descriptorProperties = de.getMetaType().getDescriptorProperties();
    StringBuffer buf = new StringBuffer(255); // big enough?
    int size = descriptorProperties.size();
    // Types with no descriptor properties fall back to the plain name.
    if (size == 0)
    {
      return ((String) de.getProperty(MMModelElement.NAME));
    }
    for (int i = 0; i < size; i++)
    {
      MetaProperty prop = descriptorProperties.get(i);
      // With allowComposite false, a composite reference is not followed; its stored value is
      // written as a plain property in the else branch.
      if (prop instanceof MetaReference && (allowComposite || !((MetaReference) prop).isComposite()))
      {
        // We shouldn't validate, since we could end up searching for this entire package if we blow away "locally".
        DataElement ref = view.getReferencedElement(de, (MetaReference) prop);
        // References are joined with delimiters[2] and plain properties with a space. The
        // separator is chosen by the item being appended, not by the one before it.
        if (buf.length() > 0)
        {
          buf.append(delimeters[2]);
        }
        // Nested descriptors always allow composites.
        buf.append(getDescriptor(view, ref, delimeters, true));
      }
      else
      {
        // Just property, so just write the property
        if (buf.length() > 0)
        {
          buf.append(" ");
        }
        buf.append(de.getProperty(prop).toString());
      }
    }
    return buf.toString();
  }

  /**
   * Generates the non-localized full path. The values should never be localized so that internal calculations are not thrown off.
   * 
   * @parameter The namespace delimeter to use to render. Must be s_JAVA_SEPARATORS_RENDER, s_URL_SEPARATORS_RENDER or s_UML_SEPARATORS_RENDER.
   * @return String The full path for this element.
   * @param element The element to work on.
   * @exception IllegalStateException Thrown if this element does not extend MMModelElement
   * @exception IllegalArgumentException Thrown if the delimeter array is not one of the three constants that can be passed in.
   * @exception UnresolvedElementException Thrown if an unresolved reference occurs.
   */
  public static String getFullPath(IDataElementView view, DataElement element, String[] delimiters)
    throws UnresolvedElementException
  {
    checkRenderDelimiters(delimiters);
    checkIsModelElement(element);

    StringBuffer result = new StringBuffer(256);
    getFullPathIntl(result, element, view, null, delimiters);

    return result.toString();
  }

  /**
   * Generates the non-localized full path. The values should never be localized so that internal calculations are not thrown off.
   * 
   * @parameter view The data element view.
   * @return String The full path for this element.
   * @param element The element to work on.
   * @param alternativeName The name to use on the leaf instead of using the element's name.
   * @exception IllegalStateException Thrown if this element does not extend MMModelElement
   * @exception IllegalArgumentException Thrown if the delimeter array is not one of the three constants that can be passed in.
   * @exception UnresolvedElementException Thrown if an unresolved reference occurs.
   */
  public static String getFullPathWithAlternativeName(IDataElementView view, DataElement element, String alternativeName, String[] delimiters)
    throws UnresolvedElementException
  {
    checkRenderDelimiters(delimiters);
    checkIsModelElement(element);

    StringBuffer result = new StringBuffer(256);
    getFullPathIntl(result, element, view, alternativeName, delimiters);

    return result.toString();
  }

  /**
   * This method finds multiple DataElements using the findDataElementUsingFullName of the type given.
   * 
   * @param view The view to use for looking up the elements
   * @param typeList The meta element list for the types. The most useful list is the MM_PRIMARY_TYPES .
   * @param containers The meta element list for the containers. The list should be ordered from more preferred to less preferred containers.
   * @param fullName The full name of the datalement
   * @param delimeter The delimeter to use when splitting out the name
   * @exeption UnresolvedElementException Thrown if an unresolved element is encountered
   */
  public static DataElement findDataElementUsingFullName(IDataElementView view, MetaElement[] typeList, MetaElement[] containers, String fullName,
                                                         String delimeter)
    throws UnresolvedElementException
  {
    return findDataElementUsingFullName(view, typeList, containers, fullName, delimeter, false);
  }

  public static DataElement findDataElementUsingFullName(IDataElementView view, MetaElement[] typeList, MetaElement[] containers, String fullName,
                                                         String delimeter, boolean looseUnqualifiedMatching)
    throws UnresolvedElementException
  {
    DataElement retDE = null;
    UnresolvedElementException storedException = null;
    // Types are tried in order until one yields an element. An unresolved error is rethrown only
    // if no type matched, and then only the last one caught.
    for (int i = 0; i < typeList.length && retDE == null; i++)
    {
      MetaElement me = typeList[i];
      try
      {
        retDE = findDataElementUsingFullName(view, me, fullName, delimeter, containers, looseUnqualifiedMatching);
      }
      catch (UnresolvedElementException uex)
      {
        storedException = uex;
      }
    }

    if (retDE == null && storedException != null)
    {
      throw storedException;

    }

    return retDE;
  }

  /**
   * This method finds a data elementusing the full name. The name can be fully qualified or not. <BR>
   * For example, if there exists the following packages, and one wants to find the data element versus the following: <BR>
   * <BR>
   * class Foo { <BR>
   * int iAvar; <BR>
   * } <BR>
   * package P1 { <BR>
   * enum Foo { ON, ON}; <BR>
   * } <BR>
   * <BR>
   * findDataElementUsingFullName( ...., "Foo") will return "Foo", even though "P1.Foo" exists as well. <BR>
   * findDataElementUsingFullName( ...., "P1.Foo") will return "P1.Foo". This method will not load all of the available data elements for caching purposes.
   * 
   * @param view The view to use for looking up the elements
   * @param type The meta element for the type. The most useful list is the MM_PRIMARY_TYPES .
   * @param fullName The full name of the datalement
   * @param delimeter The delimeter to use when splitting out the name
   * @exeption UnresolvedElementException Thrown if an unresolved element is encountered
   */
  public static DataElement findDataElementUsingFullName(IDataElementView view, MetaElement type, String fullName, String delimeter)
    throws UnresolvedElementException
  {
    return findDataElementUsingFullName(view, type, fullName, delimeter, false);
  }

  public static DataElement findDataElementUsingFullName(IDataElementView view, MetaElement type, String fullName, String delimeter,
                                                         boolean looseUnqualifiedMatching)
    throws UnresolvedElementException
  {
    return findDataElementUsingFullName(view, type, fullName, delimeter, null, looseUnqualifiedMatching);
  }

  public static DataElement findDataElementUsingFullName(IDataElementView view, MetaElement type, String fullName, String delimeter,
                                                         MetaElement[] searchList)
    throws UnresolvedElementException
  {
    return findDataElementUsingFullName(view, type, fullName, delimeter, searchList, false);
  }

  /**
   * This method finds a data element using the full name. It requires a list of internal containers and reference point towards the container. This list is
   * looped through until the first non-null is returned. This method is extremely powerful for faulting in deleted elements. <BR>
   * For example, if there exists the following packages, and one wants to find the data element versus the following: <BR>
   * <BR>
   * class Foo { <BR>
   * int iAvar; <BR>
   * } <BR>
   * package P1 { <BR>
   * enum Foo { ON, OFF} ; <BR>
   * } <BR>
   * <BR>
   * findDataElementUsingFullName( ...., "Foo") will return "Foo", even though "P1.Foo" exists as well. <BR>
   * findDataElementUsingFullName( ...., "P1.Foo") will return "P1.Foo". This method will not load all of the available data elements for caching purposes.
   * 
   * @param view The view to use for looking up the elements
   * @param type The meta element for the type
   * @param fullName The ful name of the element
   * @param delimeter The delimeter string to split the path up with
   * @param searchList The list.
   */
  public static DataElement findDataElementUsingFullName(IDataElementView view, MetaElement type, String fullName, String delimeter,
                                                         MetaElement[] searchList, boolean looseUnqualifiedMatching)
    throws UnresolvedElementException
  {
    // With no search list, the registered internal container providers are used, in provider
    // order, which also sets their priority.
    if (searchList == null || searchList.length == 0)
    {
      // try to populate it with the default internal containers, that is library and
      // local..
      List containerProviders = BMCache.getInternalContainerProviders();

      searchList = new MetaElement[containerProviders.size()];
      int size = containerProviders.size();
      for (int i = 0; i < size; i++)
      {
        IInternalContainerProvider icp = (IInternalContainerProvider) containerProviders.get(i);
        searchList[i] = icp.getDescriptor().getMetaType();
      }
    }

    if (view == null || delimeter == null)
    {
      throw new IllegalStateException("Context or Delimeter is null");

    }

    if (fullName == null)
    {
      return null;

    }

    // Every element of the type is fetched, then narrowed by leaf name before any namespace
    // walking.
    List elements = view.getDataElementsByType(type.getName());

    // first walk downwards. this will effectively remove most of the elements
    // from consideration.

    StringTokenizer st = new StringTokenizer(fullName, delimeter, false);
    List stack = new ArrayList();
    while (st.hasMoreTokens())
    {
      stack.add(st.nextToken());
    }

    if (stack.size() == 0)
    {
      return null;
    }

    String leafName = stack.get(stack.size() - 1).toString();

    // Index of the parent name, e.g. "a.b.C" gives stack [a, b, C], leafName "C" and endOfStack 1.
    int endOfStack = stack.size() - 2;

    // Exact name match, no parent check.
    List smallerList = searchList(elements, null, leafName, false);

    if (smallerList.size() == 0)
    {
      return null;
    }

    if (stack.size() == 1)
    {
      // special case, a single element name was looked up.
      // the problem is that a library element might match this, but it might
      // also match...
      // so if this is not found internal, then it should be ignored.
      // we want to keep the search local for a bit first, before resolving it.

      DataElement[] foundList = new DataElement[searchList.length];

      // Pass 0 considers only candidates whose namespace is directly an internal container. A
      // second pass runs only with looseUnqualifiedMatching and drops that restriction, so a
      // nested element with the same simple name can still match.
      for (int pass = 0; pass < (looseUnqualifiedMatching ? 2 : 1); pass++)
      {
        int size = smallerList.size();
        for (int i = 0; i < size; i++)
        {
          DataElement found = (DataElement) smallerList.get(i);
          // special case we are looking for a simple thing and there is only one
          // found.
          // go get the containing elements and determine if they are non-null or not.

          // on the first pass, only elements directly in an internal container are considered

          CID nsId;
          if (pass != 0 || ((nsId = (CID) found.getProperty(MMModelElement.NAMESPACE_REFERENCE)).getMetaType().isTypeOf(
            MMInternalContainer.ME$)))
          {

            // Each candidate is filed under the first search-list container type its top container
            // matches. Two candidates in the same slot are an error, not a choice.
            MetaElement foundContainer = getTopContainerME(view, found);

            for (int j = 0; j < searchList.length; j++)
            {
              if (foundContainer.isTypeOf(searchList[j]))
              {
                // belongs there.
                if (foundList[j] == null)
                {
                  foundList[j] = found;
                }
                else
                {
                  // already assigned to this container. there was at least two,
                  // this is bad since you should not be seeing this
                  throw new IllegalStateException("Two things of the same name " + fullName);
                }

                break; // found, no need to search for the rest.
              }
            }

          }
        }

        // ok.. this is gross, we need to have a simple ordered list of containers
        for (int i = 0; i < searchList.length; i++)
        {
          if (foundList[i] != null)
          {
            return foundList[i];
          }
        }

        // Reaching here means this pass found nothing in any slot, so foundList is still all null
        // if a second pass follows.
        if (pass == 1 || !looseUnqualifiedMatching)
        {
          return null;
        }
      }

    }

    if (endOfStack <= -1)
    {
      return null; // list too short
    }

    DataElement[] foundList = new DataElement[searchList.length];

    Iterator it = smallerList.iterator();

    while (it.hasNext())
    {
      DataElement next = (DataElement) it.next();

      // Each candidate leaf must have namespaces named exactly b and then a, and above a only an
      // internal container or nothing.
      if (walkPath(view, next, stack, endOfStack))
      {
        //
        // path is good.
        // we now have a matched array
        // get the top of this container if it is present.
        // the name of the array uniquely identifies its container
        //

        MetaElement containerType = getTopContainerME(view, next);

        // Each candidate is filed under the first search-list container type its top container
        // matches.
        for (int counter = 0; counter < searchList.length; counter++)
        {
          if (containerType.isTypeOf(searchList[counter]))
          {
            if (foundList[counter] != null)
            {
              throw new IllegalStateException("Two things of the same name " + fullName);
            }
            foundList[counter] = next;
            break;
          }
        }
      }
    }

    // ok.. this is gross, we need to have a simple ordered list of containers
    for (int counter = 0; counter < foundList.length; counter++)
    {
      if (foundList[counter] != null)
      {
        return foundList[counter];
      }
    }

    // not found, sorry, we do not generate userobject not founds
    return null;
  }

  /**
   * This method is used to reverse engineer the name paths of a diagram
   * 
   * @param view the view.
   * @param current the diagram to resolve
   * @exception UnresolvedException Thrown if an element cannot be resolved.
   * @returns LinkedList The collection containing the name paths.
   */
  public static List pathInList(IDataElementView view, DataElement current)
    throws UnresolvedElementException
  {
    LinkedList retList = new LinkedList();
    DataElement next = view.getReferencedElement(current, MMModelElement.NAMESPACE_REFERENCE);

    if (next != null && !next.getMetaType().isTypeOf(MMInternalContainer.ME$))
    {
      String nextName = (String) next.getProperty(MMModelElement.NAME);
      List nList = pathInList(view, next); // automatically
      retList.addAll(nList);
      retList.add(nextName);
    }

    return retList;
  }

  /**
   * This method returns a boolean indicating if the element represents the current path. The constraint to this is that the path must always be valid and
   * available in the cache.
   * 
   * @param view The view to access for resolving elements
   * @param current The current location in the tree.
   * @param index The current index in the tree.
   * @param stack A stack of string objects that contain the full path.
   * @exception UnresolvedException Thrown if an element cannot be resolved.
   * @returns boolean The inidication flag
   */
  private final static boolean walkPath(IDataElementView view, DataElement current, List stack, int index)
    throws UnresolvedElementException
  { // try to walk and remove one at a time.

    if (index < -1)
    {
      // at the end of the road, the final edge is from parent to current name
      // match. This is index -1
      if (current != null)
      {
        return false;
      }
      else
      {
        return true;
      }
    }

    DataElement next = view.getReferencedElement(current, MMModelElement.NAMESPACE_REFERENCE);

    // matching the current on index value

    if (next == null || index < 0)
    {
      if (next != null && next.getMetaType().isTypeOf(MMInternalContainer.ME$))
      {
        if (index == -1)
        {
          // ok, if we are an internal container, then this counts.
          return true;
        }
        else
        {
          // we have reached the bottom
          return false;
        }
      }

      if (next == null && index == -1)
      {
        // yep, we are done
        return true;
      }

      return false;
    }

    // Names are compared with equals, so matching is case-sensitive.
    if (next.getProperty(MMModelElement.NAME).equals(stack.get(index)))
    {
      return walkPath(view, next, stack, index - 1);
    }

    // it does not match, so return false
    return false;
  }

  /**
   * This method returns the list of matched elements.
   * 
   * @param elements the elements to search.
   * @param parent the parent to compare with when checkParent is set.
   * @param name the name to search with.
   * @param checkParent true for strict parent matching.
   * @return List The return list of matched elements. These will have the same comparison name and the same parent data element.
   */
  private final static List searchList(List elements, CID parent, String name, boolean checkParent)
  {
    // Capacity is only a sizing hint; the list grows as needed.
    List returnList = new ArrayList(elements == null ? 0 : elements.size() / 2);
    // Use the list to search all of the elements.
    // first compute the name from the current element downwards..

    DataElement next = null;
    Object nextProperty = null;

    if (elements == null)
    {
      return returnList;
    }

    Iterator it = elements.iterator();

    while (it.hasNext())
    {

      // A failure on any one element is swallowed: it is skipped and a dot goes to stderr, so the
      // result can be shorter than the real match set.
      try
      {
        next = (DataElement) it.next();
        if (next != null)
        {
          next.getId(); // verify?
          CID myParent = (CID) next.getProperty(MMModelElement.NAMESPACE_REFERENCE);

          //
          // if we are checking the parent then do the comparison.
          //
          if (checkParent && !((parent == null && myParent == null) || (parent != null && parent.equals(myParent))))
          {
            continue;
          }

          nextProperty = next.getProperty(MMModelElement.NAME);
          if (nextProperty != null && nextProperty.equals(name))
          {
            returnList.add(next);
          }
        } // end if name&&rent match, check inner name only
      }
      catch (Exception ex)
      {
        // Exception deleting or someone else did it...
        System.err.print(".");
      }
    }

    return returnList;
  }

  /**
   * Utility method to find the a dimension. This supports a variety of formats. This method returns -1 if one cannot find anything.
   */
  final private static int findDimensionIndex(String name, int fromIndex)
  {
    // Returns whichever of '[' or ']' comes first at or after fromIndex, or -1 when neither
    // occurs.
    int openIndex = name.indexOf('[', fromIndex);
    int closeIndex = name.indexOf(']', fromIndex);
    if (openIndex == -1)
    {
      return closeIndex;
    }
    else if (closeIndex == -1)
    {
      return openIndex;
    }
    else
    {
      return openIndex < closeIndex ? openIndex : closeIndex;
    }
  }

  /**
   * Counts the number of dimensions in an array name.
   * 
   * @param name The typename to use to count.
   * @excpetion ValidationException Thrown if the brackets are unmatched.
   * @return The number of dimensions in the name.
   */
  public final static int countDimensions(String name)
    throws ValidationException
  {
    int dimCount = 0;
    int position = -1;
    char bracketCheck = '[';
    // Brackets must alternate '[' then ']', and each closed pair counts one dimension. Text
    // between brackets is ignored, e.g. "int[3][4]" gives 2, while "int[[]]", "int]" and "int["
    // are unmatched.
    while ((position = findDimensionIndex(name, position + 1)) != -1)
    {
      // absorb other stuff.
      if (name.charAt(position) != bracketCheck)
      {
        throwUnmatchedException();
      }

      if (bracketCheck == '[')
      {
        bracketCheck = ']';
      }
      else
      {
        bracketCheck = '[';
        dimCount++;
      }
    }

    // Still waiting for ']' means the last '[' was never closed.
    if (bracketCheck == ']')
    {
      throwUnmatchedException();
    }

    return dimCount;
  }

  /**
   * private inner method used for throwing the UnmatchedBrackets exception.
   */
  private final static void throwUnmatchedException()
    throws ValidationException
  {
    ValidationMessage theMess = new ValidationMessage(null, null, null, "UnmatchedBrackets", new LinkedList());
    LinkedList resList = new LinkedList();
    resList.add(theMess);
    ValidationException vex = new ValidationException(resList);
    throw vex; // better than an assertion
  }

  public final static String snipDimensions(String name)
  {
    // Cuts at the first bracket of either kind and trims, e.g. "int [] " gives "int".
    int index = findDimensionIndex(name, 0);
    String snippedName = (index == -1) ? name : name.substring(0, index);
    return snippedName.trim();
  }

  public final static String getNameWithDimensions(String preString, Integer dimensions)
  {
    // Null or zero returns the name unchanged; a negative count also adds nothing. For example,
    // "int" with 2 gives "int[][]".
    if (dimensions == null || (dimensions.intValue() == 0))
    {
      return preString;
    }
    else
    {
      StringBuffer buf = new StringBuffer(preString);
      int size = dimensions.intValue();
      for (int counter = 0; counter < size; counter++)
      {
        buf.append("[]");
      }
      return buf.toString();
    }
  }

  /**
   * Same as the overload below with no ContextNamespaceDescriptor.
   */
  public static boolean figureOutClassifierReferenceAndDimensionReference(IDataElementView view, String nameToResolve, String parse,
                                                                          DataElement element, MetaElement[] containers, MetaElement metaToCreate,
                                                                          MetaReference classifierReference, MetaProperty dimensionReference,
                                                                          MetaProperty multiplicityProperty)
    throws UnresolvedElementException, ValidationException
  {

    return figureOutClassifierReferenceAndDimensionReference(view, nameToResolve, parse, element, containers, metaToCreate, classifierReference,
                                                             dimensionReference, multiplicityProperty, null);
  }

  /**
   * this method has the neat concept of figuring out the right classifier reference and dimension, if any for this represents the current path. The
   * constraint to this is that the path must always be valid and available in the cache.
   * 
   * @param view the view.
   * @param nameToResolve The full name, in a.b.c format possibly with dimensioning. eg. java.lang.int []
   * @param parse The current delimeter to use.
   * @exeption UnresolvedException Thrown if an element cannot be resolved.
   * @param element The data element to modify
   * @param classifierReference The reference name. If this is not found a new object is created.
   * @param dimensionReference The dimension reference, that is updated to the dimensions it back out of the name.
   * @param multiplicityProperty The property that is updated to a "*" multiplicity, which guarantees this is an array, buffer, vector.
   */

  public static boolean figureOutClassifierReferenceAndDimensionReference(IDataElementView view, String nameToResolve, String parse,
                                                                          DataElement element, MetaElement[] containers, MetaElement metaToCreate,
                                                                          MetaReference classifierReference, MetaProperty dimensionReference,
                                                                          MetaProperty multiplicityProperty, ContextNamespaceDescriptor cnd)
    throws UnresolvedElementException, ValidationException
  {

    boolean status = false;

    int dimensions = countDimensions(nameToResolve);

    // The name as passed in, before any dimensions are snipped off below.
    String originalName = new String(nameToResolve);

    if (dimensions > 0)
    {
      // Dimensions are stripped from the lookup name only when there is a dimension property to
      // record them in; otherwise the lookup below uses the name with its brackets.
      if (dimensionReference != null)
      {
        // not an array element, so then we cannot update this thing.
        nameToResolve = snipDimensions(nameToResolve);
        nameToResolve.trim();

      }
      // Any dimension at all marks the element as multi-valued, e.g. "int[][]" sets the
      // multiplicity to "*".
      if (multiplicityProperty != null)
      {
        if (element.setProperty(multiplicityProperty, "*"))
        {
          status = true;
        }
      }
    }

    DataElement classifier = null;
    try
    {
      // An unresolved result is handled the same way as not found: the catch leaves classifier
      // null and a name-based id is stored instead.
      classifier = view.findDataElementByName(new MetaElement[] { MMClassifier.ME$ }, containers, s_SEARCH_IN_CLASS_PATH, nameToResolve, parse, false, cnd, null);

    }
    catch (UnresolvedElementException urex)
    {
      // go with the unresolved.
    }

    if (classifier == null)
    {
      // make an unresolved thing
      CID id = CID.createNameBased(metaToCreate, nameToResolve);
      if (element.setProperty(classifierReference, id))
      {
        status = true;
      }
      // In this branch the count is stored as an Integer even when it is 0; only the resolved
      // branch maps 0 to null.
      if (dimensionReference != null)
      {
        if (element.setProperty(dimensionReference, new Integer(dimensions)))
        {
          status = true;
        }
      }

    }
    else
    {
      if (element.setProperty(classifierReference, classifier.getId()))
      {
        status = true;
      }

      if (dimensionReference != null)
      {
        if (dimensions != 0)
        {
          if (element.setProperty(dimensionReference, new Integer(dimensions)))
          {
            status = true;
          }
        }
        else
        {
          // the reset value is NULL, to indicate that it is not an array
          if (element.setProperty(dimensionReference, null))
          {
            status = true;
          }
        }
      }

    }

    // True when at least one setProperty call above returned true.
    return status;

  }

  protected static String buildPrefix(String[] names, String[] renderDelimeters)
  {
    StringBuffer prefix = new StringBuffer();
    int jsize = names.length;
    // Every name is followed by the delimiter, including the last, e.g. [a, b] with "." gives
    // "a.b." and an empty array gives "".
    for (int j = 0; j < jsize; j++)
    {
      prefix.append(names[j]);
      prefix.append(renderDelimeters[0]);
    }

    return prefix.toString();

  }

  /**
   * Convenience method to find the last classifier or the element itself. Alias for the findOutermostNonPackageNamespace method.
   * 
   * @param view - the DataElementView
   * @param theElt - the element for which we want to find the last classifier
   * @ return - the last non package on this element
   * @ exception UnresolvedelementException if we are missing a reference.
   */
  public static DataElement findLastClassifier(IDataElementView view, DataElement theElt)
    throws UnresolvedElementException
  {
    return findOutermostNonPackageNamespace(view, theElt);
  }

  /**
   * This method returns the outermost namespace that is not a package (i.e that does not extend UMLPackage).
   * 
   * @param view - the DataElementView
   * @param theElt - the element for which you want to determine the outermost element.
   */
  public static DataElement findOutermostNonPackageNamespace(IDataElementView view, DataElement theElt)
    throws UnresolvedElementException
  {
    // find the primary element first.
    while (!theElt.getMetaType().isPrimary())
    {
      theElt = view.getReferencedOwningElement(theElt);
      if (theElt == null)
      {
        return null;
      }
    }
    DataElement theLast = null;
    DataElement wElt = theElt;
    // Returns the element whose namespace is a package or an internal container. For example, for
    // Outer.Inner in package p it returns Outer. Returns null if the namespace chain ends before
    // either is found.
    while (theLast == null && wElt != null)
    {
      DataElement de = view.getReferencedElement(wElt, MMModelElement.NAMESPACE_REFERENCE);
      if (de != null && ((de.getMetaType().isTypeOf(MMUMLPackage.ME$)) || (de.getMetaType().isTypeOf(MMInternalContainer.ME$))))
      {
        theLast = wElt;
      }
      else
      {
        wElt = de;
      }

    }

    return theLast;
  }

  /**
   * This method returns the toplevel container for a given element. In other words, its getting the outermost namespace.
   * 
   * @param view - the DataElementView
   * @param theElt - the data element whose top level container you want to find.
   */
  public static DataElement findTopLevelContainer(IDataElementView view, DataElement theElt) throws UnresolvedElementException
  {
    DataElement theLast = null;
    DataElement wElt = theElt;

    // Follows namespaces until there are none, so the result is the outermost element itself,
    // often an internal container. A null element gives null.
    while (theLast == null && wElt != null)
    {
      DataElement de = view.getReferencedElement(wElt, MMClassifier.NAMESPACE_REFERENCE);
      if (de == null)
      {
        theLast = wElt;
      }
      else
      {
        wElt = de;
      }

    }

    return theLast;
  }

  /**
   * This method returns the MetaElement of the top level container for a given element.
   * 
   * @param view - the DataElementView
   * @param theElt - the data element whose top level container you want to find.
   */
  public static MetaElement getTopContainerME(IDataElementView view, DataElement theElt) throws UnresolvedElementException
  {
    // theElt must not be null, since findTopLevelContainer then returns null.
    DataElement theContainer = findTopLevelContainer(view, theElt);
    return theContainer.getMetaType();
  }

  /**
   * Convenience method to return the only instance of a particular container. The "only one instance" constraint is enforced here.
   */
  public static DataElement getContainer(IDataElementManager cache, MetaElement contextType)
  {
    // find the only instance of a container for this context metaelement
    List elements = cache.getDataElementsByType(contextType.getName());
    //
    // This should never really happen
    //
    if (elements.size() == 0)
    {
      throw new IllegalArgumentException("No container instance for " + contextType.getName());
    }
    //
    // This should never really happen
    //
    if (elements.size() > 1)
    {
      throw new IllegalArgumentException("More than one container instance for " + contextType.getName());
    }

    return (DataElement) elements.get(0);
  }

  /**
   * One builder per meta model handle, shared through the static registry by every caller of this
   * class.
   */
  final static private class BuilderRegistry extends ModelHelperRegistry
  {
    public void registerPackageBuilder(MetaModelHandle mh, IPackageBuilder pb)
    {
      register(mh, pb);
    }

    /**
     * Get the package builder for the given MetaModel
     */
    public IPackageBuilder getPackageBuilder(MetaModel mm)
    {
      // The cast relies on only IPackageBuilder instances being registered here, which
      // registerPackageBuilder guarantees.
      return (IPackageBuilder) getHelper(mm);
    }
  }
}
