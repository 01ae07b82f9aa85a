/*
 * Pairs a DataElement with one MetaProperty to serve as a cell value in the inspector table. It
 * holds no copy of the value, so getValue, equals and toString read the element's current property
 * each time. toString turns that value into display text: localized names for LOV codes and a
 * qualified UML path for references.
 */
package oracle.bm.edit.inspector;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.ide.util.Assert;

final class ValueObject {
    private final DataElement m_de;
    private MetaProperty m_property;
    public ValueObject(DataElement de, MetaProperty property) {
        m_de = de;
        m_property = property;
    }
    public boolean equals(Object o) {
        // Only the property values are compared, so ValueObjects for different elements with equal
        // values are equal, and two null values also match.
        if (o instanceof ValueObject) {
            ValueObject other = (ValueObject)o;
            if (getValue()==null) return other.getValue()==null;
            else return getValue().equals(other.getValue());
        } else {
            return false;
        }
    }
    public Object getValue() {
        return m_de.getProperty(m_property);
    }
    public DataElement getDataElement() {
        return m_de;
    }
    public String toString() {
        Object value = getValue();
        if (value==null) return "";
        if (m_property instanceof MetaLOV) {
            MetaLOV lov = (MetaLOV)m_property;
            MetaDomain domain = lov.getDomain();
            // A LOV value is expected to be a String code of the property's domain.
            String strValue = (String)value;
            if (lov.isExtensible()) {
                // An extensible LOV may hold strings outside its domain; those are shown as they
                // are, and known codes are shown as their localized names.
                if (!domain.hasStrValue(strValue)) {
                    return strValue;
                } else {
                    return domain.getNlsValue(domain.getPosByStrValue(strValue));
                }
            } else {
                return domain.getNlsValue(domain.getPosByStrValue(strValue));
            }
        } else if (m_property instanceof MetaReference) {
            MetaReference ref = (MetaReference)m_property;
            return getFullyQualifiedName(ref);
        }else {
            return value.toString();
        }
    }
    /**
     * Returns an empty string when no CID is set. Otherwise it resolves the referenced element,
     * searching the class path too, and renders its full path with UML separators.
     */
    protected String getFullyQualifiedName(MetaReference reference) {
        CID id = (CID)m_de.getProperty(reference);
        if (id!=null) {
            try {
                DataElement referencedElement = m_de.getCacheUser().getDataElementById(id, ICacheConstants.s_SEARCH_IN_CLASS_PATH, null);
                if (referencedElement!=null) {
                    try {
                        return PackageUtil.getFullPath(m_de.getCacheUser(), referencedElement, ICacheConstants.s_UML_SEPARATORS_RENDER);
                    } catch (UnresolvedElementException urex) {
                        // A failure here is printed and the CID-based path below is returned
                        // instead.
                        Assert.printStackTrace(urex);
                    }
                }
            } catch (UnresolvedElementException urex) {

            }
            String path = id.getUMLPath();
            // replaceAll takes a regular expression, so the dot is escaped; for example "a.b.C"
            // becomes "a::b::C".
            return path.replaceAll("\\.", "::");
        }
        return "";
    }
}
