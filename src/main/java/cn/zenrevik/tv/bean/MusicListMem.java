/*
 * Concrete in-memory MusicList whose mutators validate their arguments before touching musicArray.
 * Invalid input, such as null songs, out-of-range indexes or empty collections, is reported
 * through KwDebug assertions and LogMgr, and the call then returns false, null or nothing and
 * leaves the list unchanged. The exception is removeByPosition, which skips bad positions and
 * still removes the rest. Multi-element removals mark entries as null, compact the survivors to
 * the front and cut the tail with removeRangeEx; this relies on the add methods never storing
 * null. The name and path setters assign only when the value differs.
 */
package cn.zenrevik.tv.bean;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.utils.KwDebug;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class MusicListMem extends MusicList
{
    public static final long serialVersionUID = 7499310990158710198L;
	public static String TAG = "MusicListMem";
    
    public MusicListMem(ListType type, String name)
    {
        super(type, name);
    }
    
    public MusicListMem(ListType type)
    {
    	super(type);
    }
    
    @Override
    public void MusicInfoBeModify(Music music)
    {
    }
    
    public void add(int location, Music music)
    {
    	// location may equal size(), which appends.
    	if (music == null || location < 0 || location > size()) 
    	{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "add:check error");
			return;
		}
    	musicArray.add(location, music);
    }
    
    public boolean add(Music music)
    {
		if (music == null) 
		{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "add:null");
			return false;
		}
		musicArray.add(music);
		return true;
    }
    
    public boolean addAll(int location, Collection<Music> collection)
    {
    	if ( collection == null || collection.isEmpty() || location < 0  || location > size()) 
    	{
			KwDebug.classicAssert(false);
			return false;
		}
		// Every element is checked before anything is inserted, so a null anywhere rejects the
		// whole collection and the list stays unchanged.
		for(Music music:collection)
		{
			if(null == music)
			{
				KwDebug.assertPointer(music);
    			LogMgr.d(TAG, "addAll:null");
	            return false;
			}
        }
		musicArray.addAll(location, collection);	
		return true;
    }
    
	public boolean addAll(List<Music> list) 
	{
		if (list == null || list.isEmpty()) 
		{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "addAll:check error");
			return false;
		}
		for (Music music : list) 
		{
			if (null == music) 
			{
    			KwDebug.classicAssert(false);
    			LogMgr.d(TAG, "addAll:null");
				return false;
			}
		}
		musicArray.addAll(list);
		return true;
	}
    
	public void clear() 
	{
		musicArray.clear();
	}

	@Override
	public MusicListMem clone()
	{
		// The songs are deep-copied by MusicList.clone; the cast holds because super.clone keeps
		// the runtime class.
		return (MusicListMem)super.clone();
	}
	
    public Music remove(int index)
    { 
    	if (index < 0 || index >= size()) 
		{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "remove:check error");
			return null;
		}
		return musicArray.remove(index);
    }
   
    public boolean remove(int start, int num)
    {
    	// Removes num songs starting at start, e.g. start 2 and num 3 drop indexes 2 to 4; num
    	// must be positive and the range must end within the list.
    	if (start < 0 || num <= 0 || start + num > musicArray.size()) 
    	{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "remove:check error");
			return false;
		}
		musicArray.removeRangeEx(start, start + num);
		return true;
    }
    
    public boolean remove(Music music)
    {
		if (music == null) 
		{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "remove:check error");
			return false;
		}
		return musicArray.remove(music);
    }
    
    public boolean remove(Collection<Music> musics)
    {
    	if (musics == null || musics.isEmpty()) 
    	{
			KwDebug.assertPointer(musics);
			LogMgr.d(TAG, "remove:check error");
			return false;
		}
    	// Membership uses Music's equals and hashCode through a HashSet, so every occurrence of a
    	// matching song is removed, not just the first.
    	HashSet<Music> needToRemove = new HashSet<Music>(musics);
        for(int i=0;i<musicArray.size();++i)
        {
            Music iter = musicArray.get(i);
            if(needToRemove.contains(iter))
            {
                musicArray.set(i, null);	// 暂时标记为null，一并删除
            }
        }
        // Compaction copies the survivors forward in order, then removes the leftover tail.
        // Example: removing {B,D} from [A,B,C,D] marks it as [A,null,C,null], compacts it to
        // [A,C,C,null], and removeRangeEx(2,4) leaves [A,C].
        int i = 0;
        for(int j=0;j<musicArray.size();++j)
        {
            Music iter = musicArray.get(j);
            if(null != iter)
            {
                musicArray.set(i++, iter);
            }
        }
        musicArray.removeRangeEx(i, musicArray.size());
        return true;
    }
    
    public boolean removeByPosition(Collection<Integer> musics)
    {
    	if (musics == null || musics.isEmpty()) 
    	{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "removeByPosition:check error");
			return false;
		}
        // All positions are marked before any element moves, so they refer to the original
        // indexes, and a duplicate position just marks the same slot twice. Out-of-range positions
        // are reported and skipped, and the method still returns true.
        for(int iter:musics)
        {
        	if(iter >= 0 && iter < musicArray.size())
        	{
        		musicArray.set(iter, null);
        	}
        	else
        	{
        		KwDebug.classicAssert(false);
        		LogMgr.d(TAG, "removeByPosition:越界");
        	}
        }
        int i = 0;
        for(int j=0;j<musicArray.size();++j)
        {
            Music iter = musicArray.get(j);
            if(null != iter)
            {
                musicArray.set(i++, iter);
            }
        }
        musicArray.removeRangeEx(i, musicArray.size());
        return true;
    }
    
	public boolean removeRange(int start, int end)
	{
		// end is exclusive; end <= start gives num <= 0, which remove rejects.
		return remove(start, end-start);
	}
	
	public Music set(int location, Music music)
	{
		if(location<0||location>=musicArray.size()||music==null)
		{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "set:error");
			return null;
		}
		Music old = musicArray.get(location);
		// Setting the same instance again is flagged, leaves the list untouched and returns the
		// current song.
		if(old==music)
		{
			KwDebug.classicAssert(false);
			return old;
		}
		return musicArray.set(location, music);
	}
	
	@Override
	public void setListPath(String listPath)
	{
		KwDebug.classicAssert(listPath!=null);
		// A null argument compares as empty text, so null does not replace an existing empty path;
		// otherwise the field changes only when the text differs, and a null current value is
		// always replaced.
		if((null==this.listPath)||(!this.listPath.equals((null==listPath)?"":listPath)))
		{
			this.listPath = listPath;
		}
	}
	
	/**
	 * 设置歌曲列表名称
	 * @param listName
	 */
	public void setName(String listName)
    {
		if(null == listName)
		{
			KwDebug.classicAssert(false);
			LogMgr.d(TAG, "setName:null");
			return;
		}
		if(null==name||!name.equals(listName))
		{
	        name = listName;
		}
    }
	
	@Override
	public void setPicturePath(String picturePath)
	{
		if((null==this.picturePath)||(!this.picturePath.equals((null==picturePath)?"":picturePath)))
		{
			this.picturePath = picturePath;
		}
	}
	
	@Override
	public void setRadioId(long radioId)
	{
		this.radioId = radioId;
	}
	
	/**
	 * 设置歌曲列表显示名称
	 * 
	 * @param listShowName
	 */
	public void setShowName(String listShowName) 
	{
		if((null==showName)||(!showName.equals((null==listShowName)?"":listShowName)))
		{
			showName = listShowName;
		}
	}
	
	/**
	 * 对歌曲列表进行排序
	 * @param comparator 比较器
	 */
	public void sort(Comparator<Music> comparator)
	{
		// Collections.sort is stable, so songs the comparator ties keep their relative order.
		Collections.sort(musicArray,comparator);
	}
}
