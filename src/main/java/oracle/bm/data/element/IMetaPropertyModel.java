/*
 * Property access keyed by meta property, with a getter and a setter that returns a boolean.
 */
package oracle.bm.data.element;

import oracle.bm.meta.MetaProperty;

public interface IMetaPropertyModel {

    public boolean setProperty(MetaProperty prop, Object obj);

    public Object getProperty(MetaProperty prop);
}
