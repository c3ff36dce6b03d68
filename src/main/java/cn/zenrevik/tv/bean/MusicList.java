/*
 * Holds an ordered, serializable list of Music entries in a MyArrayList, together with list
 * metadata such as name, display name, type, pictures and a Wi-Fi download flag. The read-side
 * operations live here: positional access, linear lookups by id, equality, extended equality or
 * path, keyword and rule-based search, and copies into plain lists or arrays. Subclasses supply
 * the mutators plus setListPath, setRadioId and MusicInfoBeModify. The constructor fixes the list
 * type and the default Wi-Fi flag, and clone copies every Music so the songs in the copy can be
 * changed independently.
 */
package cn.zenrevik.tv.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.zenrevik.common.utils.KwDebug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MusicList implements Serializable, Cloneable, Iterable<Music>
{
	public Music get(int location)
	{
		// An empty list yields null for any index; a non-empty list passes the index straight to
		// ArrayList.get, so an out-of-range value throws IndexOutOfBoundsException.
		if (musicArray.size() == 0)
		{
			return null;
		}
		return musicArray.get(location);
	}
	
	public abstract void MusicInfoBeModify(final Music music);
	@Override
	public MusicList clone() 
	{
		try 
		{
			// super.clone copies fields shallowly, so the shared list is replaced by a new
			// MyArrayList filled with cloned songs; the metadata strings stay shared between
			// original and copy.
			MusicList copy = (MusicList)super.clone();
			copy.musicArray = new MyArrayList();
			for(Music music : musicArray)
			{
				copy.musicArray.add(music.clone());
			}
			return copy;
		} 
		catch (CloneNotSupportedException e) 
		{
			e.printStackTrace();
			return null;
		}	
	}
	
	public boolean contains(Music music)
	{
		return musicArray.contains(music);
	}
	
	public int findRid(long rid)
	{
		return findRid(rid, 0);
	}
	
	/**
	 * Linear scan from start that compares rid with each song's getMid() and returns the first
	 * matching index, or -1; a start at or past the size returns -1 without scanning.
	 */
	public int findRid(long rid, int start)
	{
		int size = musicArray.size();
		for(int i = start; i < size; ++i)
		{
			if(rid == musicArray.get(i).getMid())
			{
				return i;
			}
		}
		return -1;
	}
	
	public int getCurId()
	{
		return curId;
	}

	public String getDesc()
	{
		return desc;
	}

	public String getExtendFlag() 
	{
		return extendFlag;
	}
	
	public String getListPath()
	{
		return listPath;
	}
	
	/**
	 * 获取歌曲列表名称
	 * @return
	 */
	public String getName() 
	{
		if(null == name)
		{
			return "";
		}
		return name;
	}

	/**
	 * 获取歌曲列表图片地址
	 * @return
	 */
	public  String getPic()
	{
		return pic;
	}
	
	public String getPicturePath()
	{
		return picturePath;
	}
	
	public long getRadioId()
	{
		return radioId;
	}  

	public String getRadioPsrc()
	{
		return radioPsrc;
	}
	
	/**
	 * 获取歌曲列表显示名称
	 * @return
	 */
	public String getShowName() 
	{
		if(null==showName)
		{
			return "";
		}
		return showName;
	}	    
	public String getTitle() 
	{
		return title;
	}

	public ListType getType() 
	{
		return this.type;
	}

	public int indexOf(Music music)
	{
		return musicArray.indexOf(music);
	}
	
	public int indexOf(Music music, int start)
	{
		int size = musicArray.size();
		for(int i = start; i < size; ++i)
		{
			if(musicArray.get(i).equals(music))
			{
				return i;
			}
		}
		return -1;
	}
	
	// indexOfEx能识别更多的情形
	public int indexOfEx(Music music)
	{
		return indexOfEx(music, 0);
	}
	public int indexOfEx(Music music, int start)
	{
		// Works like indexOf but matches with Music.equalsEx. A null song or a start outside
		// 0..size is reported through KwDebug.classicAssert and returns -1; a start equal to size
		// is accepted and simply finds nothing.
		if(music==null||start<0||start>musicArray.size())
		{
			KwDebug.classicAssert(false);
			return -1;
		}
		int size = musicArray.size();
		for(int i = start; i < size; ++i)
		{
			if(musicArray.get(i).equalsEx(music))
			{
				return i;
			}
		}
		return -1;
	}
	// indexOfPath所有参数必须有效
	public int indexOfPath(Music music, int start)
	{
		// Same bounds rules as indexOfEx, but songs match through Music.equalsPath.
		if(music==null||start<0||start>musicArray.size())
		{
			KwDebug.classicAssert(false);
			return -1;
		}
		int size = musicArray.size();
		for(int i = start; i < size; ++i)
		{
			if(musicArray.get(i).equalsPath(music))
			{
				return i;
			}
		}
		return -1;
	}
	
	public boolean isEmpty()
	{
		return musicArray.isEmpty();
	}
	
	public boolean isUseWifiDown()
	{
		// Only the flag values the constructor sets for favourite and user-created lists count as
		// in use; the default 0 (WIFIDOWNFLAG_UNUSE) means the feature does not apply to this
		// list.
		return wifiDownFlag != WIFIDOWNFLAG_UNUSE;
	}

	public boolean isWifiDownOpened()
	{
		return wifiDownFlag == WIFIDOWNFLAG_OPEN;
	}

	@Override
	public Iterator<Music> iterator()
	{
		return musicArray.iterator();
	}
	
	/**
	 * 精确搜索歌曲列表
	 * @param search 搜索内容
	 * @return 返回搜索到的歌曲列表
	 */
	public List<Music> preciseSearch(String search) 
	{
		if(!TextUtils.isEmpty(search))
		{
			search = search.toLowerCase();
		}
		List<Music> findList = new ArrayList<Music>();
		// Case-insensitive exact name match that stops at the first hit, so the result holds zero
		// or one song; a null search matches nothing.
		for (Music music : musicArray) 
		{
			if (music.getName().toLowerCase().equals(search)) 
			{
				findList.add(music);
				break;
			}
		}
		return findList;
	}
	
	/**
	 * 根据规则搜索歌曲列表
	 * @param searcher
	 * @return
	 */
	public List<Music> search(MusicSearcher searcher)
	{
		List<Music> findList = new ArrayList<Music>();
		for(Music music:musicArray)
		{
			// Songs are tested in list order and every hit is kept, so the result preserves that
			// order.
			if(searcher.hit(music))
			{
				findList.add(music);
			}
		}
		return findList;
	}
	
  	/**
	 * 根据关键字<b>模糊</b>搜索歌曲
	 * @param key 关键字
	 * @return 所有满足条件的项目
	 */
	@SuppressLint("DefaultLocale")
	public List<Music> search(String key) 
	{
		// The key is lowercased, then trimmed; a null or blank key returns a copy of the whole
		// list. Otherwise a song matches when its lowercased name or artist contains the key, e.g.
		// key ' Lin ' becomes 'lin' and matches a song named 'Berlin'.
		key = null == key ? "" : key.toLowerCase();
		key = key.trim();
		if(TextUtils.isEmpty(key))
		{
			return new ArrayList<Music>(musicArray);
		}
		List<Music> findList = new ArrayList<Music>();
		for (Music music : musicArray) 
		{
			if (music.getName().toLowerCase().contains(key) || music.getArtist().toLowerCase().contains(key)) 
			{
				findList.add(music);
			}
		}
		return findList;
	}

	public void setCurId(int curId)
	{
		this.curId = curId;
	}

	public void setDesc(String desc) 
	{
		this.desc = desc;
	}

	public void setExtendFlag(String extendFlag) 
	{
		this.extendFlag = extendFlag;
	}
	
	public abstract void setListPath(String listPath);
	
	public void setPic(String pic) 
	{
		this.pic = pic;
	}

	public void setPicturePath(String picturePath)
	{
		this.picturePath = picturePath;
	}
	
	public abstract void setRadioId(long radioId);
	
	public void setRadioPsrc(String radioPsrc) 
	{
		this.radioPsrc = radioPsrc;
	}
	
	public void setTitle(String title) 
	{
		this.title = title;
	}

	public int size()
	{
		return musicArray.size();
	}
	
	public List<Music> subList(int start, int end)
	{
		// Returns an independent ArrayList holding [start, end), so later edits to this list do
		// not show through it; invalid bounds throw as List.subList does.
		return new ArrayList<Music>(musicArray.subList(start, end));
	}
	
	public Music[] toArray()
	{
		Music[] ret = new Music[musicArray.size()];
		musicArray.toArray(ret);
		return ret;
	}
	
	public List<Music> toList()
	{
		return new ArrayList<Music>(musicArray.subList(0, musicArray.size()));
	}
	
	public void trimToSize()
	{
		musicArray.trimToSize();
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	public MusicList(ListType type)
	{
		// LIST_ERROR_TYPE is flagged through KwDebug.classicAssert.
		KwDebug.classicAssert(type!=ListType.LIST_ERROR_TYPE);
		this.type = type;
		musicArray = new MyArrayList();
		// Favourite and user-created lists start with Wi-Fi caching closed; every other type keeps
		// WIFIDOWNFLAG_UNUSE.
		if(type==ListType.LIST_MY_FAVORITE)
		{
			wifiDownFlag = WIFIDOWNFLAG_CLOSE; // 个人收藏默认关闭wifi自动缓存
		}
		else if(type==ListType.LIST_USER_CREATE)
		{
			wifiDownFlag = WIFIDOWNFLAG_CLOSE; // 个人创建默认关闭wifi自动缓存
		}
	}
	
	public MusicList(ListType type, String name)
	{
		this(type);
		KwDebug.classicAssert(!TextUtils.isEmpty(name));
		this.name = name;
		// The display name starts equal to the list name and can later be changed on its own.
		showName = this.name;
	}
	
	public static final long serialVersionUID = 9011623045196001885L;
	public final ListType type;
	public String name;
	public String desc;
	public long radioId;
	public String radioPsrc;
	public String pic; 		// 图片地址
	public String extendFlag;
	public String listPath;
	public String picturePath;
	public String title;
	public String showName;
	public int wifiDownFlag = 0;
	public String imageBackupPath;
	public String imagePath;
	/**
	 * Backing storage that every query here reads; subclasses mutate it directly and use
	 * removeRangeEx for bulk removal.
	 */
	public MyArrayList musicArray;
	/**
	 * Stays -1 until setCurId assigns a value.
	 */
	public int curId=-1;
	public static final int WIFIDOWNFLAG_UNUSE = 0;
	public static final int WIFIDOWNFLAG_CLOSE = 1;
	public static final int WIFIDOWNFLAG_OPEN = 2;

	/**
	 * 歌曲搜索器
	 * 使用者需要实现hit方法来对歌曲进行命中判断
	 */
	public interface MusicSearcher
	{
		public boolean hit(Music music);	// 命中判断函数。返回true则搜索出该歌曲
	}

	/**
	 * Non-static inner list type whose only addition is removeRangeEx, which makes ArrayList's
	 * protected removeRange callable so a tail segment can be dropped in one call.
	 */
	public class MyArrayList extends ArrayList<Music>
	{
	    public static final long serialVersionUID = 1L;
	    
	    /////////////////////////////////////////////////////////////////////
	    public void removeRangeEx(int fromIndex, int toIndex)
	    {
	    	super.removeRange(fromIndex, toIndex);
	    }
	}
}
