/*
 * Declares an empty class with no fields, methods or constructors.
 */
package cn.zenrevik.tv.database.entity;

public class EntityConvert {
}
