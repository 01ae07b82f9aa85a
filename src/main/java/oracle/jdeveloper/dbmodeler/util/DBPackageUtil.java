/*
 * Resolves a Schema for a provider: an offline provider's default schema first, otherwise a lookup
 * by internal name, otherwise a new Schema object built with that name.
 */
package oracle.jdeveloper.dbmodeler.util;

import oracle.ide.util.Assert;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;

public final class DBPackageUtil {

  private DBPackageUtil(){}

  public static final Schema findOrCreateDefaultSchema(DBObjectProvider pr){
    Schema ret = null;
    if (pr instanceof OfflineDBObjectProvider){
      ret = ((OfflineDBObjectProvider)pr).getDefaultSchema();
    }
    if (ret == null){
      ret = findOrCreateSchema(pr, OfflineDBProjectSettings.DEFAULT_SCHEMA_NAME);
    }
    return ret;
  }

  public static final Schema findOrCreateSchema(DBObjectProvider pr, String schemaName){
    Schema offlineSchema = null;
    // The internal name serves both the lookup and any new Schema; a DBException from the lookup
    // is printed and treated as not found.
    String internalName = pr.getInternalName(schemaName, "SCHEMA");
    try {
      offlineSchema = pr.getSchema(internalName);
    }catch (DBException e){
      Assert.printStackTrace(e);
    }
    if (offlineSchema == null){
      offlineSchema = new Schema(internalName);
    }
    return offlineSchema;
  }
}
