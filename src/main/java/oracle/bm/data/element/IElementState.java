/*
 * Integer codes for an element's persistence state: unchanged and persisted, or created, updated
 * or deleted but not yet persisted.
 */
package oracle.bm.data.element;

public interface IElementState {

    public static int s_UNCHANGED_PERSISTED = 0;

    public static int s_CREATED_NOT_YET_PERSISTED = 1;

    public static int s_UPDATED_NOT_YET_PERSISTED = 2;

    public static int s_DELETED_NOT_YET_PERSISTED = 3;
}
