/*
 * Contract for supplying the elements found under a given package element.
 */
package oracle.bm.data;

import java.util.List;

import oracle.bm.common.IModelerProjectContext;

public interface PackageElementsFetcher
{

  public List getPackageElements(IModelerProjectContext context, DataElement parent) throws Exception;

}
