/*
 * Lets the user edit an association end's multiplicity text on a diagram, converting between the
 * value stored on the element and its localized display text. The constructor binds the editor to
 * the association end type and its multiplicity property. getInitialEditPropertyValue turns the
 * stored value into display text, and setPropertyValue turns edited text back into the stored
 * value. Text that the multiplicity domain does not list passes through unchanged both ways.
 */
package oracle.bm.typemodel.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaDomain;
import oracle.bm.uml.metamodel.MMAssociationEnd;

/**
* Supports editing of the Association End Multiplicity text.
* ASUMPTION: will only be used with Association End edits
*            assumes mult is a domain attrib of Uml Assoc End
*/

public class AssociationMultiplicityRedactor extends DefaultCacheRedactor
{
    /**
     * Taken once in the constructor and shared by both conversions, so reading and writing use the
     * same domain table.
     */
    final MetaDomain m_multiplicityDomain;

    public AssociationMultiplicityRedactor(CmnAppContext ac, DiagramView view) {
        super(ac, view, MMAssociationEnd.TYPE$,  MMAssociationEnd.MULTIPLICITY.getName());

        m_multiplicityDomain = MMAssociationEnd.MULTIPLICITY.getDomain();
    }

    protected String getInitialEditPropertyValue() {
        DataElement edit = getEditElement();
        String retval = (String) edit.getProperty(edit.getMetaType().getProperty(getEditProperty()));

        // A null or unlisted value is shown exactly as stored.
        if (retval != null && m_multiplicityDomain.hasStrValue(retval)) {
            int domPos = m_multiplicityDomain.getPosByStrValue(retval);
            retval = m_multiplicityDomain.getNlsValue(domPos);
        }

        return retval;
    }

    protected boolean setPropertyValue(String value) {
        DataElement edit = getEditElement();

        // The lookup goes from localized text to domain position to stored string, so the element
        // receives the non-localized form.
        if (m_multiplicityDomain.hasNlsValue(value)) {
            int domPos = m_multiplicityDomain.getPosByNlsValue(value);
            value = m_multiplicityDomain.getStrValue(domPos);
        }

        return edit.setProperty(edit.getMetaType().getProperty(getEditProperty()), value);
    }

}
