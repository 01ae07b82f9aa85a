/*
 * Finds an element by qualified name by scanning every element a SearchHelper exposes, with no
 * index. The name is split on the caller's delimiters and rejoined with dots. A candidate must be
 * primary, of a requested type, named after the last segment, and rebuild to the same dotted name
 * through findFullName. When container types are given, the scan must also meet a container named
 * after the first segment, otherwise null is returned.
 */
package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class ElementSearch {
  private final SearchHelper _helper;

  public ElementSearch(SearchHelper helper) {
    _helper = helper;
  }

  public Object findElementByName(String name, String delimeters, MetaElement requestedType,
                                  MetaElement[] containers) {
    return findElementByName(name, delimeters, requestedType != null ?
                             new MetaElement[] {requestedType} : null, containers);
  }

  public Object findElementByName(String name, String delimeters,
                                  MetaElement[] requestedTypes,
                                  MetaElement[] containers) {
    // Example: "p/q/C" with delimiter "/" gives tokens p, q and C, full name "p.q.C", root "p" and
    // leaf "C".
    ArrayList<String> tokens = new ArrayList<String>();
    StringTokenizer t = new StringTokenizer(name, delimeters);
    while (t.hasMoreTokens()) {
      tokens.add(t.nextToken());
    }
    if (tokens.size() == 0) {
      // An empty name, or one made only of delimiters, finds nothing.
      return null;
    }
    StringBuilder builder = new StringBuilder();
    for (String token: tokens) {
      if (builder.length() > 0)
        builder.append('.');
      builder.append(token);
    }
    String rootName = tokens.get(0);
    String elementName = tokens.get(tokens.size() - 1);
    String elementFullName = builder.toString();
    boolean needRoot = containers != null && containers.length > 0;
    Object foundElement = null;
    for (Object element : _helper.getElementsById().values()) {
      MetaElement type = _helper.getElementType(element);
      if (!type.isPrimary())
        continue;
      String eName = _helper.getElementName(element);
      if (needRoot) {
        CID parentId = _helper.getNamespaceId(element);
        // Each primary element of a container type that has a namespace sets the flag again from
        // whether its own name equals the root token.
        if (parentId != null && type.isTypeOfList(containers)) {
          needRoot = !rootName.equals(eName);
        }
      }
      if (foundElement == null && type.isTypeOfList(requestedTypes) && elementName.equals(eName)) {
        builder.setLength(0);
        findFullName(builder, element);
        if (elementFullName.contentEquals(builder)) {
          foundElement = element;
        }
      }
      // The scan ends once a match is held and no root is still needed; otherwise it runs through
      // every element.
      if (foundElement != null && !needRoot)
        break;
    }
    return needRoot ? null : foundElement;
  }

  private void findFullName(StringBuilder builder, Object element) {
    // Internal containers add nothing to the path, so an element owned directly by one gets just
    // its own name.
    if (element == null || _helper.getElementType(element).isTypeOf(MMInternalContainer.ME$))
      return;
    CID cid = _helper.getNamespaceId(element);
    if (cid != null) {
      MetaElement namespaceType = cid.getMetaType();
      // A package namespace supplies its whole path from the CID in one step; any other owner is
      // looked up in the map and walked recursively.
      if (namespaceType == MMUMLPackage.ME$) {
        builder.append(cid.getUMLPath());
      } else {
        findFullName(builder, _helper.getElementsById().get(cid));
      }
      // The dot is added only after a non-empty prefix, so top-level names have no leading dot.
      if (builder.length() > 0)
        builder.append('.');
    }
    builder.append(_helper.getElementName(element));
  }

  public static interface SearchHelper {

    CID getNamespaceId(Object element);

    String getElementName(Object element);

    MetaElement getElementType(Object element);

    Map getElementsById();
  }
}
