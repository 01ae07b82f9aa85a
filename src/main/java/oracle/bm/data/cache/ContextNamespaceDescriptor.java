/*
 * Turns a context element and a list of namespace strings into an ordered list of candidate
 * qualified names for resolving a short name. The constructor splits each namespace string on the
 * parse delimiters into component arrays once. For each lookup, getSearchNames builds one entry
 * for the context element's package path, one entry per namespace and one per implicit package
 * from the provider registered for the context type's model. The bare name comes last. Every
 * prefix is joined to the name with the first render delimiter, so renderDelimeters needs at least
 * one element whenever a prefix is used.
 */
package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;
import oracle.ide.util.Assert;

public class ContextNamespaceDescriptor 
{
  /**
   * Shared by all instances: a provider registered here applies to every descriptor whose context
   * type belongs to the matching model.
   */
  private static final ImplicitPackageSearchHelperRegistry s_SEARCH_REGISTRY  =
     new ImplicitPackageSearchHelperRegistry();

  /**
   * <p>
   * Allows global registration of a custom implicit packages provider.
   * </p>
   * <p>
   * Implicit packages are placed in the search path after any explicitly
   * defined paths, and they are searched in the sequence defined by the
   * provider's result.
   * </p>
   * @param mh the handle of the model implementing the strategy
   * @param sh the strategy.
   */  
  public static final void registerImplicitPackagesProvider(final MetaModelHandle mh,
    final IImplicitPackagesProvider sh)  {
    s_SEARCH_REGISTRY.registerImplicitPackagesProvider(mh, sh);
  }
  
  protected static final IImplicitPackagesProvider getImplicitPackagesProvider(final MetaModel mm)  {
    return s_SEARCH_REGISTRY.getImplicitPackagesProvider(mm);
  }
    
  /**
   * Holds one array of path components per namespace string given to the constructor, in the same
   * order. It is null when no namespace strings were given, which getSize treats as zero.
   */
  protected final String[][] m_contextNamespaceComponents;
  protected final String[] m_renderDelimeters;
  protected final DataElement m_contextElement;
  protected final MetaElement m_trueContextType;
  
  public ContextNamespaceDescriptor(String[] contextNamespaces,
    String parseDelimeters, String[] renderDelimeters)  {
    this((DataElement)null, contextNamespaces, parseDelimeters, renderDelimeters);
  }
  
  /**
   * With no namespace strings, candidates come only from the element's package path, the implicit
   * packages and the bare name.
   */
  public ContextNamespaceDescriptor(DataElement contextElement,
    String[] renderDelimeters)  {
    this(contextElement, null, null, renderDelimeters);
  }
  
  public ContextNamespaceDescriptor(DataElement contextElement,
    String[] contextNamespaces, String parseDelimeters, String[] renderDelimeters)  {
    this(contextElement, null, contextNamespaces, parseDelimeters, renderDelimeters);
  }
  
  public ContextNamespaceDescriptor(DataElement contextElement, MetaElement trueContextType, 
    String[] contextNamespaces, String parseDelimeters, String[] renderDelimeters)  {
    m_renderDelimeters = renderDelimeters;
    if( contextNamespaces != null ) {
      m_contextNamespaceComponents = new String[contextNamespaces.length][];
      for( int i=0; i < contextNamespaces.length; i++ ) {
        List tokens = new ArrayList();
        String token = null;
        // Example: "a.b.c" with parse delimiter "." yields {"a","b","c"}. Consecutive delimiters
        // produce no empty tokens, and an empty string yields an empty array, which qualifyName
        // turns into the bare source name.
        StringTokenizer st = new StringTokenizer(contextNamespaces[i],
          parseDelimeters);
        while( st.hasMoreTokens() ) {
          token = st.nextToken();
          tokens.add(token);
        }
        m_contextNamespaceComponents[i] =
          (String[]) tokens.toArray(new String[tokens.size()]);
      }
    } else {
      m_contextNamespaceComponents = (String[][])null;
    }
    m_contextElement = contextElement;
    // without an explicit type, fall back to the context element's type
    m_trueContextType = trueContextType != null ? trueContextType :
      (m_contextElement != null ? m_contextElement.getMetaType() : null);
  }
    
  /**
   * Returns the candidate qualified names for the given source name,
   * most specific first; the unqualified source name is the last element.
   */
  public String[] getSearchNames(String sourceName) {
    String packagePath = null;
    if( m_contextElement != null ) {
      DataElement contextElement = m_contextElement;
      // Climbs through owning elements until a primary element is reached, since the package path
      // is taken from that element.
      try {
        while( contextElement != null &&
          !contextElement.getMetaType().isPrimary() ) {
          contextElement = contextElement.getCacheUser().getReferencedOwningElement(
            contextElement, IUnresolvedElementManager.s_NULL_OBJECT);
        }
      } catch( UnresolvedElementException urex ) {
        // if an unresolved element, we can't step anymore.
      }
      // If the climb stopped on an unresolved owner, contextElement still holds the last element
      // reached, which may be non-primary, and its package path is used anyway.
      if( contextElement != null ) {
        try {
          packagePath = PackageUtil.getPackagePath(contextElement.getCacheUser(),
            contextElement, m_renderDelimeters);
        } catch( UnresolvedElementException urex ) {
          // A failed path lookup only drops the package-path entry; the other candidates are still
          // produced.
          Assert.printStackTrace(urex);
        }
      }
    }
    String[][] packageDescriptors = (String[][]) null;
    if( m_trueContextType != null ) {
      // it may just be a placeholder for the model.
      IImplicitPackagesProvider ipp =
        getImplicitPackagesProvider(m_trueContextType.getModel());
      if( ipp != null )  {
        packageDescriptors = ipp.getImplicitPackages();
      }
    }
    // size is : 1 (for source name) + 1 (for package path, if any)
    //   + n (for each namespace) + m (implicit packages)
    String[] names = new String[(1 +
      (packagePath != null ? 1 : 0) +
      getSize() +
      (packageDescriptors != null ? packageDescriptors.length : 0))];
    // Entries are written in the order the array was sized for. With path "p", namespace
    // {"a","b"}, one implicit package {"i"}, delimiter "." and name "X", the result is
    // {"p.X","a.b.X","i.X","X"}.
    int index = 0;
    if( packagePath != null ) {
      names[index++] = 
        packagePath + m_renderDelimeters[0] + sourceName;
    }
    if( m_contextNamespaceComponents != null ) {
      getQualifiedNamesImpl(sourceName, m_renderDelimeters,
        names, index);
      index += getSize();
    }
    if( packageDescriptors != null )  {
     for (int i = 0; i < packageDescriptors.length; i++) {
        names[index++] =
          qualifyName(packageDescriptors[i], sourceName, m_renderDelimeters);
      }     
    }
    names[index++] = sourceName;
    return names;
  }
    
  protected int getSize()  {
    return m_contextNamespaceComponents != null ? m_contextNamespaceComponents.length : 0;
  }
    
  protected void getQualifiedNamesImpl(String sourceName,
    String[] renderDelimeters, String[] output, int startIndex) {
    // Checks the free space from startIndex rather than the total length, so a caller placing
    // results after earlier entries must size the buffer for both.
    if( (output.length - startIndex) < getSize() ) {
      throw new IllegalArgumentException(
        "output buffer is not large enough to hold the results");
    }
    for( int i=0, isize=getSize(), pos=startIndex; i < isize; i++, pos++ ) {
      output[pos] = qualifyName(m_contextNamespaceComponents[i],
        sourceName, renderDelimeters);
    }
  }
    
  /**
   * Each prefix component is followed by the first render delimiter, so {"a","b"} with "::" and
   * "X" gives "a::b::X"; only renderDelimeters[0] is ever read.
   */
  protected String qualifyName(String[] prefix, String sourceName,
     String[] renderDelimeters)  {
    StringBuffer name = new StringBuffer();
    for( int i=0, isize=prefix.length; i < isize; i++ ) {
      name.append(prefix[i]);
      name.append(renderDelimeters[0]);
    }
    name.append(sourceName);
    return name.toString();
  }
  
  /**
   * Typed facade over ModelHelperRegistry: providers are stored against a model handle and looked
   * up by model. getSearchNames treats a null lookup as no implicit packages.
   */
  private static final class ImplicitPackageSearchHelperRegistry extends ModelHelperRegistry  {
    
    public void registerImplicitPackagesProvider(final MetaModelHandle mh,
      final IImplicitPackagesProvider sh)  {
      register(mh, sh);
    }

    public IImplicitPackagesProvider getImplicitPackagesProvider(final MetaModel mm)  {
      return (IImplicitPackagesProvider) getHelper(mm);
    }
    
  }

}
