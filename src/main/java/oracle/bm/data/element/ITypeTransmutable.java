/*
 * Object whose meta type can be changed in place to another meta element.
 */
package oracle.bm.data.element;

import oracle.bm.meta.MetaElement;

public interface ITypeTransmutable {

    void changeType(MetaElement type);
}
