/*
 * Binds the AssociationGeneralization element: a sequence number at position 5, a discriminator
 * text at 6, and supertype and subtype references at 7 and 8.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMAssociationGeneralization extends MMRelationship {
  static final MetaElement ME$ = MMUML.MM$.getElement("AssociationGeneralization");
  static final MetaNumber SEQUENCE = (MetaNumber)ME$.getPropertyAt(5);
  static final MetaText DISCRIMINATOR = (MetaText)ME$.getPropertyAt(6);
  static final MetaReference SUPERTYPE_REFERENCE = (MetaReference)ME$.getPropertyAt(7);
  static final MetaReference SUBTYPE_REFERENCE = (MetaReference)ME$.getPropertyAt(8);
  static final String TYPE$ = ME$.getName();
}
