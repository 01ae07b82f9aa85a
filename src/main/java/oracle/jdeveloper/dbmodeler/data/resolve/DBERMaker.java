package oracle.jdeveloper.dbmodeler.data.resolve;

import oracle.bm.common.ERMaker;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.meta.MetaElement;
import oracle.ide.util.ModelUtil;
import oracle.javatools.db.DBObject;
import oracle.jdeveloper.dbmodeler.util.TypeConverter;

/**
 * Class DBERMaker.
 *
 */
public class DBERMaker implements ERMaker
{

  /**
   * The CID id is joined to its type as "type::id" and parsed back into a DBModelerId. The modeler
   * type is first converted to the offline type.
   */
  public ElementReference makeER(CID cid)
  {
    return ElementReference.createElementReference(new DBModelerId(cid.getID(), TypeConverter.getInstance()
      .getOfflineType(cid.getType())), cid.getType(), cid.getUMLPath(), cid.getType());
  }

  /**
   * Creates an ElementReference denoting the element identified. If the element is
   * null (deleted elemet), then the result is null.
   *
   * @param obj
   * @see #makeER(DBObject, String)
   */
  public static ElementReference makeER(DBObject obj)
  {
    return makeER(obj, "");
  }

  /**
   * Creates a typed ElementReference denoting the element identified. If the
   * element or its ID is null, then the result is null. If type is empty,
   * then the type is derived from the element. If the type does not match the
   * element, then unpredictable results may occur.
   *
   * @param obj
   *          the element to create an ER for
   * @param type
   *          the type of the reference
   * @return an ElementReference to the element specified, or null if obj is
   *         null.
   */
  public static ElementReference makeER(DBObject obj, String type)
  {
    if (obj == null || obj.getID() == null)
    {
      return null;
    }
    MetaElement me = null;
    // An empty type derives the modeler type from the object; otherwise the named type is
    // converted.
    if (false == ModelUtil.hasLength(type))
    {
      me = TypeConverter.getInstance().getModelerType(obj);
    }
    else
    {
      me = TypeConverter.getInstance().getModelerType(type);
    }
    // With assertions off, an unknown type goes on as null and the next call returns null.
    assert (me != null) : "Unrecognized type passed into DBERMaker";

    return makeER(obj, me);
  }

  /**
   * Make an element reference from a modeler type.
   *
   * @param obj
   * @param me
   * @return the ElementReference to the database object
   */
  public static ElementReference makeER(DBObject obj, MetaElement me)
  {
    // obj must be non-null because its id is read. The reference is typed by the meta element
    // name.
    return me == null ? null : ElementReference.createElementReference(new DBModelerId(obj.getID()), me.getName());
  }
}
