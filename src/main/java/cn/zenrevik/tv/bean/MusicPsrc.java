/*
 * Maps one database row to a song-source record: getInfoFromDatabase reads the id, rid, psrc and
 * date columns of the cursor's current row and passes the two strings through
 * StringUtils.nullToEmpty.
 */
package cn.zenrevik.tv.bean;

import android.database.Cursor;
import android.database.SQLException;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.StringUtils;

public class MusicPsrc 
{
	public boolean getInfoFromDatabase(Cursor cursor)
	{
		try
		{
			setStorageId(cursor.getLong(cursor.getColumnIndex("id")));
			rid = cursor.getLong(cursor.getColumnIndex("rid"));
			psrc = StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("psrc")));
			date = StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("date")));
			return true;
		}
		catch(SQLException e)
        {
            e.printStackTrace();
            KwDebug.classicAssert(false);
            return false;
        }
	}
	
	public long getStorageId()
	{
		return storageId;
	}
	
	public void setStorageId(long id)
	{
		storageId = id;
	}
	
	public String date;
	public String psrc;
	public long rid;		// 歌曲ID
	public long storageId;		// 数据库里的唯一标识
}
