package cn.zenrevik.tv.database.entity;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity ListEntity.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ListEntityDao$Properties {
    /**
     * The first argument is the column position and must equal the readEntity offset. Only Id is
     * flagged as the primary key.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Cloudid = new Property(1, long.class, "cloudid", false, "CLOUDID");
    public final static Property Radioid = new Property(2, long.class, "radioid", false, "RADIOID");
    public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    public final static Property Showname = new Property(4, String.class, "showname", false, "SHOWNAME");
    public final static Property Uid = new Property(5, long.class, "uid", false, "UID");
    public final static Property Username = new Property(6, String.class, "username", false, "USERNAME");
    public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
    public final static Property Picture = new Property(8, String.class, "picture", false, "PICTURE");
    public final static Property Listpath = new Property(9, String.class, "listpath", false, "LISTPATH");
    public final static Property Version = new Property(10, int.class, "version", false, "VERSION");
    public final static Property Syncflag = new Property(11, int.class, "syncflag", false, "SYNCFLAG");
    public final static Property Listsource = new Property(12, String.class, "listsource", false, "LISTSOURCE");
    public final static Property Iswifidownflag = new Property(13, int.class, "iswifidownflag", false, "ISWIFIDOWNFLAG");
    /**
     * The column name is lowercase "extends", so queries built from this property use that name
     * rather than EXTEND.
     */
    public final static Property Extend = new Property(14, String.class, "extend", false, "extends");
    public final static Property Createtime = new Property(15, String.class, "createtime", false, "CREATETIME");
}
