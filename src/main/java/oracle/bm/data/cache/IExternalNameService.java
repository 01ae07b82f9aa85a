/*
 * Reports whether a name is unique for a type within a container as one of three int codes; the
 * shared null service always answers s_DONT_KNOW.
 */
package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

public interface IExternalNameService
{
	public final static int s_DONT_KNOW = 0, s_UNIQUE = 1, s_NON_UNIQUE = 2;

	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final IExternalNameService s_NULL_NAME_SERVICE =
		new IExternalNameService()
		{
			@Override
			public int isUniqueName(IModelerProjectContext context, DataElement container,
									MetaElement type, String name)
			{
				return s_DONT_KNOW;
			}
		};

	public int isUniqueName(IModelerProjectContext context, DataElement container,
							MetaElement type, String name);
}
