/*
 * Singleton that resolves DBModelerId references for diagrams and tells each diagram context when
 * offline database objects change. Each AppContext gets one observer, created on first attach or
 * resolve and kept in m_appCons. attach registers it with the provider, resolve registers it on
 * each resolved schema object, and dettach drops it. On an update, the observer gathers the
 * object's dependants and sends them to the current diagram as updated elements; on removal, it
 * sends the removed objects as deleted.
 */
package oracle.jdeveloper.dbmodeler.data.resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.resolve.BaseModelBridge;
import oracle.ide.util.Assert;
import oracle.javatools.db.CascadeManager;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderAdapter;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.SchemaObjectListener;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/**
 * Class DBModelBridge.
 *
 */
public class DBModelBridge extends BaseModelBridge
{
  /**
   * Created eagerly; the constructor is private, so every caller shares this instance and its
   * observer map.
   */
  private static final DBModelBridge INSTANCE = new DBModelBridge();
  /**
   * Maps each AppContext to its observer, keyed by the context's own equals and hashCode.
   */
  private HashMap m_appCons;

  private DBModelBridge()
  {
    m_appCons = new HashMap();
  }

  public static DBModelBridge getInstance()
  {
    return INSTANCE;
  }

  public void attach(AppContext context)
  {
    DBObjectProvider prv = DBUtil.getProvider(context.getProject());
    OfflineDatabaseObserver obs = findOrCreateObserver(context);
    prv.addProviderListener(obs);

  }

  /**
   * Drops the observer from the map and from the provider; a later attach or resolve creates a new one.
   */
  public void dettach(AppContext context)
  {
    // findOrCreateObserver never stores null, so any mapped context yields an observer to
    // unregister.
    if (m_appCons.containsKey(context))
    {
      OfflineDatabaseObserver obs = (OfflineDatabaseObserver) m_appCons.remove(context);
      if (obs != null)
        DBUtil.getProvider(context.getProject()).removeProviderListener(obs);
    }
  }

  public void activate(AppContext context)
  {
  }


  public Object resolve(AppContext context, ElementReference elRef) throws Exception
  {
    Object ret = null;
    // References carrying any other id type resolve to null.
    if (elRef.getReferenceID() instanceof DBModelerId)
    {
      DBModelerId theId = (DBModelerId) elRef.getReferenceID();
      ret = theId.resolve(context);
      // Only schema objects accept object listeners; other resolved objects are returned without
      // one.
      if (ret instanceof SchemaObject)
      {
        SchemaObject theObj = (SchemaObject) ret;
        OfflineDatabaseObserver obs = findOrCreateObserver(context);
        assert (obs != null) : "Null observer in DBModelBridge.resolve()";
        if (obs != null)
        {
          // only register as a schema object listener on this particular objec
          // one time
          theObj.removeObjectListener(obs);
          theObj.addObjectListener(obs);
        }
      }
    }
    return ret;
  }

  private OfflineDatabaseObserver findOrCreateObserver(AppContext context)
  {
    OfflineDatabaseObserver observer = null;
    observer = (OfflineDatabaseObserver) m_appCons.get(context);
    if (observer == null)
    {
      observer = new OfflineDatabaseObserver(context);
      m_appCons.put(context, observer);
    }
    return observer;
  }

  /**
   * Puts the object first, then referrers it affects. Views are added only when the object is a
   * Relation, and they are not followed further. Synonyms are followed recursively. A table also
   * adds its foreign key constraints. E.g. table T with view V, synonym S and foreign key F yields
   * T, V, S (then S's dependants) and F.
   */
  private static void getDependentHierarchy(SchemaObject obj, CascadeManager mgr, List list)
  {
    list.add(DBERMaker.makeER(obj));

    DBObjectID[] ta = mgr.listTopLevelReferers(obj, false);
    for (DBObjectID id : ta)
    {

      String type = id.getType();
      if (obj instanceof Relation && "VIEW".equals(type))
      { // views referring to a relation are affected
        try
        {
          DBObject resolved = id.resolveID();
          list.add(DBERMaker.makeER(resolved));
        }
        catch (DBException e)
        {
          // A referrer that fails to resolve is printed and skipped; the remaining referrers are
          // still processed.
          Assert.printStackTrace(e);
        }
      }
      if ("SYNONYM".equals(type))
      {
        try
        { // follow synonyms to their own dependents
          SchemaObject resolved = (SchemaObject) id.resolveID();
          // Skips synonyms already listed, which stops the recursion from cycling when synonyms
          // refer to each other.
          if (!list.contains(DBERMaker.makeER(resolved)))
          {
            getDependentHierarchy(resolved, mgr, list);
          }
        }
        catch (DBException e)
        {
          Assert.printStackTrace(e);
        }
      }

    }
    if (obj instanceof Table)
    { // the foreign key constraints of a table are affected as well
      Table tbl = (Table) obj;
      Constraint[] cons = tbl.getConstraints();
      for (int i = 0; i < cons.length; i++)
      {
        // Only constraints whose type string is exactly "FKConstraint" are added.
        if ("FKConstraint".equals(cons[i].getConstraintType()))
        {
          list.add(DBERMaker.makeER(cons[i]));
        }
      }

    }
  }


  /**
   * Observer tied to one AppContext; it listens both to the provider and to individual schema
   * objects resolved for that context.
   */
  private class OfflineDatabaseObserver extends DBObjectProviderAdapter implements SchemaObjectListener
  {
    private AppContext m_appCon;

    public OfflineDatabaseObserver(AppContext appCon)
    {
      super();
      m_appCon = appCon;
    }

    public void schemaObjectUpdated(DBObjectChange change)
    {
      // With no diagram open there is nobody to notify, so changes are ignored.
      if (m_appCon == null || m_appCon.getCurrentDiagram() == null)
      {
        return;
      }
      DBObjectProvider prv = DBUtil.getProvider(m_appCon.getProject());
      // Assumes the changed object is a SchemaObject; any other object would make the cast throw.
      SchemaObject obj = (SchemaObject) change.getDBObject();

      CascadeManager mgr = prv.getCascadeManager();

      List allAffected = new ArrayList();
      getDependentHierarchy(obj, mgr, allAffected);
      ElementReference[] refs = (ElementReference[]) allAffected.toArray(new ElementReference[allAffected.size()]);

      DataChangeEvent event = new DataChangeEvent();
      event.setUpdatedElements(refs);
      m_appCon.getCurrentDiagram().notifyDataChanged(event);
    }

    public void schemaObjectsRemoved(DBObjectProvider dBObjectProvider, Schema schema, SchemaObject[] objs)
    {
      if (m_appCon == null || m_appCon.getCurrentDiagram() == null)
      {
        return;
      }
      List refs = new ArrayList();
      for (int i = 0; i < objs.length; i++)
      {
        SchemaObject obj = objs[i];
        // Only objects whose schema equals the reported schema are sent as deleted.
        if (schema.equals(obj.getSchema()))
        {
          refs.add(DBERMaker.makeER(obj));
        }
      }
      // No event is sent when no removed object matched.
      if (refs.size() > 0)
      {
        DataChangeEvent event = new DataChangeEvent();
        event.setDeletedElements((ElementReference[]) refs.toArray(new ElementReference[refs.size()]));
        m_appCon.getCurrentDiagram().notifyDataChanged(event);
      }
    }

  }

}
