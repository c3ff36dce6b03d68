/*
 * Declares only an empty listener interface for recreating all tables.
 */
package cn.zenrevik.tv.database;

public final class MigrationHelper {
    public interface ReCreateAllTableListener{

    }

}
