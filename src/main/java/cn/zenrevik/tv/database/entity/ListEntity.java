/*
 * Holds one row of the list table as public mutable fields with final getters and setters;
 * ListEntityDao moves it to and from that table. The setters store values exactly as given, with
 * no checks. The sixteen-argument constructor takes its values in the table's column order, which
 * is how ListEntityDao.readEntity builds instances. The no-argument constructor leaves object
 * fields null and numeric fields 0.
 */
package cn.zenrevik.tv.database.entity;

public class ListEntity {
    /**
     * Null until the row is stored. ListEntityDao.hasKey treats null as not inserted, and
     * updateKeyAfterInsert fills in the new row id.
     */
    public Long id;
    public long cloudId;
    public long radioId;//电台ＩＤ
    /**
     * ListEntityDao binds name, showName, username, type, picture and listPath with no null check,
     * and those columns are NOT NULL, so all six must be set before saving.
     */
    public String name;
    public String showName; //列表显示名字
    public long uid; //用户id
    public String username; //用户名称
    public String type; //列表类型
    public String picture; //列表图片
    public String listPath; //列表所在路径
    public int version;
    public int syncFlag;
    /**
     * Nullable: ListEntityDao leaves the LISTSOURCE column NULL when this is null and reads NULL
     * back as null.
     */
    public String listSource;
    /**
     * The explicit 0 equals the int default; it is the value both an unset field and the
     * no-argument constructor give.
     */
    public int isWifiDownFlag = 0;
    //扩展备用
    public String extend;
    /**
     * Kept as a string and stored as TEXT without parsing, so its format is whatever the caller
     * writes.
     */
    public String createTime;
    /**
     * Every accessor in this class is final and does only a plain read or write of its field; no
     * value is checked or converted.
     */
    public final void setVersion(int version) {
            this.version = version;
        }

        public final void setCloudId(long id) {
            this.cloudId = id;
        }

        /**
         * Accepts null, which marks the entity as not yet inserted for ListEntityDao.
         */
        public final void setId(Long id) {
            this.id = id;
        }

        public final void setName(String name) {
        this.name = name;
    }

        public final long getCloudId() {
            return this.cloudId;
        }

        public final void setSyncFlag(int syncFlag) {
            this.syncFlag = syncFlag;
        }
        public final void setRadioId(long id) {

            this.radioId = id;
        }
        public final void setShowName(String showName) {
            this.showName = showName;
        }

        public final long getRadioId() {
            return this.radioId;
        }

        public final void setIsWifiDownFlag(int isWifiDownFlag) {
            this.isWifiDownFlag = isWifiDownFlag;
        }

        public final void setUid(long uid) {
            this.uid = uid;
        }

        public final void setUsername(String username) {
            this.username = username;
        }

        public final String getName() {
            return this.name;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getShowName() {
            return this.showName;
        }

        public final void setPicture(String picture) {
            this.picture = picture;
        }


        public final long getUid() {
            return this.uid;
        }

        public final void setListPath(String listPath) {
            this.listPath = listPath;
        }

        public final String getUsername() {
            return this.username;
        }

        public final void setListSource(String listSource) {
            this.listSource = listSource;
        }

        public final String getType() {
            return this.type;
        }

        public final void setExtend(String extend) {
            this.extend = extend;
        }

        public final String getPicture() {
            return this.picture;
        }

        public final void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public final String getListPath() {
            return this.listPath;
        }
        public final int getVersion() {
            return this.version;
        }

        public final int getSyncFlag() {
            return this.syncFlag;
        }
        public final String getListSource() {
            return this.listSource;
        }


        public final int getIsWifiDownFlag() {
            return this.isWifiDownFlag;
        }

        public final String getExtend() {
            return this.extend;
        }

        public final String getCreateTime() {
            return this.createTime;
        }
        public final Long getId() {
            return this.id;
        }

    /**
     * Leaves id null, so a save through ListEntityDao gets a new row id.
     */
    public ListEntity() {
    }

    /**
     * The argument order matches the columns _id through CREATETIME, so ListEntityDao.readEntity
     * can pass cursor values positionally; reordering the parameters would load columns into the
     * wrong fields.
     */
    public ListEntity(Long id, long cloudId, long radioId, String name,
            String showName, long uid, String username, String type, String picture,
            String listPath, int version, int syncFlag, String listSource,
            int isWifiDownFlag, String extend, String createTime) {
        this.id = id;
        this.cloudId = cloudId;
        this.radioId = radioId;
        this.name = name;
        this.showName = showName;
        this.uid = uid;
        this.username = username;
        this.type = type;
        this.picture = picture;
        this.listPath = listPath;
        this.version = version;
        this.syncFlag = syncFlag;
        this.listSource = listSource;
        this.isWifiDownFlag = isWifiDownFlag;
        this.extend = extend;
        this.createTime = createTime;
    }
}
