/*
 * Finds data element factories by reflection. For a meta element it builds the class name from the
 * base package, the element's name and the suffix Factory, then loads that class and creates an
 * instance with its no-argument constructor. It caches the result both by meta element and by
 * class name, so meta elements that resolve to the same class name share one factory instance.
 */
package oracle.bm.data.element;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.data.IDataElementFactory;
import oracle.bm.meta.MetaElement;

public class ReflectiveDataElementFactoryProvider
    implements IDataElementFactoryProvider {

    private final String m_basePackage;

    private final Map m_factoriesByType = new HashMap();

    private final Map m_factoriesByClassName = new HashMap();

    public ReflectiveDataElementFactoryProvider(String basePackage) {
        m_basePackage = basePackage;
    }

    public IDataElementFactory getDataElementFactory(MetaElement type) {
        IDataElementFactory fac = (IDataElementFactory) m_factoriesByType.get(type);
        if (fac == null) {
            // Example: base package a.b and a type named Order give the class name
            // a.b.OrderFactory.
            StringBuffer buf = new StringBuffer(m_basePackage);
            buf.append('.');
            buf.append(type.getName());
            buf.append("Factory");
            String name = buf.toString();
            fac = (IDataElementFactory) m_factoriesByClassName.get(name);
            if (fac == null) {
                try {
                    Class clazz = Class.forName(name);
                    fac = (IDataElementFactory) clazz.newInstance();
                    m_factoriesByClassName.put(name, fac);
                    m_factoriesByType.put(type, fac);
                }
                catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            else {
                // A factory already exists under this class name, so only the per-type entry is
                // added.
                m_factoriesByType.put(type, fac);
            }
        }

        return fac;
    }
}
