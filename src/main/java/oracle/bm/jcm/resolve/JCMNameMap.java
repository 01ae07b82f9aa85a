/*
 * For one application context, keeps a map from qualified names to the JCM shapes on its current
 * diagram, plus a multi-valued map of shapes interested in a name. As a listener on that diagram,
 * it maps each added JCM shape and notifies the shapes registered for its name. On deletion it
 * removes the shape's mapping and all of its interests.
 */
package oracle.bm.jcm.resolve;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.jcm.shape.IJCMShape;
import oracle.bm.util.MultiValuedMap;

/**
 * Name map to keep a JCM name for quick searching and supporting name interests
 */
public class JCMNameMap
	implements DiagramChangeListener
{
	private AppContext m_context;

	public JCMNameMap(AppContext context)
	{
		m_context = context;
		// Requires the context to have a current diagram. The maps below are field initializers,
		// which Java runs before this body, so they exist before any event arrives.
		context.getCurrentDiagram().addDiagramChangeListener(this);
	}

	// map from fully qualified names to IJCMShapes
	private Map m_nameToShapeMap = new HashMap();

	public IJCMShape getShapeFromName(String fqName)
	{
		return (IJCMShape)m_nameToShapeMap.get(fqName);
	}

	public void addMapping(String fqName, IJCMShape shape)
	{
		// Holds one shape per name; a later shape with the same name replaces the earlier one.
		m_nameToShapeMap.put(fqName, shape);
	}

	public void removeMapping(String fqName)
	{
		m_nameToShapeMap.remove(fqName);
	}

	private MultiValuedMap m_registeredInterests = new MultiValuedMap();

	public void registerInterest(String fqName, IJCMShape shape)
	{
		// Several shapes may register for one name.
		m_registeredInterests.put(fqName, shape);
	}

	public Iterator getregisteredInterests(String fqName)
	{
		return m_registeredInterests.valueIterator(fqName);
	}

	public void removeInterest(String fqName, IJCMShape shape)
	{
		m_registeredInterests.remove(fqName, shape);
	}

	public Set getInterestingNames()
	{
		return m_registeredInterests.keySet();
	}

	public void docChangePerformed(DiagramChangeEvent evt)
	{
		if (evt instanceof ShapeChangeEvent)
		{
			int action = evt.getAction();
			DiagramShape shape = ((ShapeChangeEvent)evt).getShape();

			if (shape instanceof IJCMShape)
			{
				String fqName = ((IJCMShape)shape).getQualifiedName();
				// shape added
				if (action == ShapeChangeEvent.ADD)
				{
					addMapping(fqName, (IJCMShape)shape);
					Iterator interests = getregisteredInterests(fqName);

					while (interests.hasNext())
					{
						// Each notification is guarded separately so that one failing shape does
						// not stop the others.
						try
						{
							((DiagramShape)interests.next()).notifyChange();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				// shape removed
				else if (action == ShapeChangeEvent.DELETE)
				{
					removeMapping(fqName);
					// Removes the deleted shape from the interest list of every registered name,
					// not only its own name.
					if (m_registeredInterests.containsValue(shape))
					{
						Iterator names = getInterestingNames().iterator();
						while (names.hasNext())
						{
							String name = (String)names.next();
							removeInterest(name, (IJCMShape)shape);
						}
					}
				}
			}
		}
	}

}
