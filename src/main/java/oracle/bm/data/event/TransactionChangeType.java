/*
 * Codes for the kind of change in a transaction: create is 0, update is 1 and delete is 2.
 */
package oracle.bm.data.event;

public interface TransactionChangeType {

    public static int s_CREATE = 0;

    public static int s_UPDATE = 1;

    public static int s_DELETE = 2;

}
