/*
 * Builds an element reference with a null JID, of type "RJCMClass" when isClass is true and
 * "RJCMClassifier" otherwise.
 */
package oracle.bm.jcm.resolve;

import oracle.bm.data.ElementReference;

public final class JCMERMaker
{	
	public static final ElementReference makeER(String name, boolean isClass)
	{
		String type = isClass ?"RJCMClass" : "RJCMClassifier";
		JID jid = null;
		
		return(ElementReference.createElementReference(jid, type));
	}
	
	
}
