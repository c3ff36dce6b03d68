/*
 * Holds one song's metadata, its local-file details and its list of network resources, and
 * converts it to a Parcel, a ';'-joined resource string and a clone. Sameness is defined three
 * ways. equals and hashCode use mid and aid; equalsEx and hashCodeEx use mid when it is positive
 * and the lowercased path hash otherwise; realHashCode keeps object identity. setFilePath
 * maintains formatPathCode, which the path comparisons read. The resource lookups pick FLAC
 * entries for download and AAC entries otherwise.
 */
package cn.zenrevik.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.StringUtils;
import cn.zenrevik.tv.service.Quality;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Music implements Parcelable, IContent, Serializable, Cloneable {
	
	public static final long serialVersionUID = 3985672550071260552L;
	/**
	 * 标示未检查本地文件
	 */
	public static final int LOCAL_FILE_NOT_CHECK = -1;
	/**
	 * 本地文件不存在
	 */
	public static final int LOCAL_FILE_NOT_EXIST = 0;
	/**
	 * 本地文件存在
	 */
	public static final int LOCAL_FILE_EXIST = 1;
	
	/**
	 * 歌曲id
	 */
	public long mid;
	/**
	 * 歌曲名
	 */
	public String name = "";
	/**
	 * 歌手名
	 */
	public String artist = "";
	/**
	 * 歌手id
	 */
	public long artistId;
	/**
	 * 专辑名
	 */
	public String album = "";
	/**
	 * 专辑id
	 */
	public int aid;
	public long createDate = 0;
	
	/**
	 * 列表id
	 */
	public long songListId;
	
	/**
	 * 网络资源文件
	 */
	public List<NetResource> list;
	/**
	 * 专辑图片
	 */
	public String albumPic;
	/**
	 * 本地文件路径的HashCode
	 */
	public int formatPathCode = 0;
	/**
	 * 音乐所属用户id
	 */
	public long userid = 0;
	public boolean isInterCut = false;
	/**
	 * 是否播放失败了 
	 */
	public boolean playFail;
	/**
	 * 本地文件路径
	 */
    public String filePath = "";
    /**
     * 本地文件格式
     */
    public String fileFormat = "";
    /**
     * 本地文件是否存在
     */
	public int localFileState = -1;
	/**
	 * 下载音乐的音质(默认是下载音质)
	 */
	public Quality downQuality = Quality.DOWNLOAD;

	/**
	 * Sizes formatted for display by getFileSizeFormat and getDownloadSizeFormat respectively.
	 */
	public long fileSize;
	public long downSize;

	/**
	 * Written first in the parcel; setStorageId refuses negative values.
	 */
	public long storageId;

	public Music() {
		
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so changing one side without
	 * the other shifts every later field. aid, songListId, userid and downQuality are not in the
	 * parcel, so they keep their field defaults here.
	 */
	public Music(Parcel source) {
		this.storageId = source.readLong();
		this.mid = source.readLong();
		this.name = source.readString();
		this.artist = source.readString();
		this.artistId = source.readLong();
		this.album = source.readString();
		this.createDate = source.readLong();
		this.list = source.createTypedArrayList(NetResource.CREATOR);
		this.albumPic = source.readString();
		this.formatPathCode = source.readInt();
		this.isInterCut = source.readByte() != 0;
		this.playFail = source.readByte() != 0;
		this.localFileState = source.readInt();
		this.filePath = source.readString();
		this.fileFormat = source.readString();
		this.fileSize = source.readLong();
		this.downSize = source.readLong();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.storageId);
		dest.writeLong(this.mid);
		dest.writeString(this.name);
		dest.writeString(this.artist);
		dest.writeLong(this.artistId);
		dest.writeString(this.album);
		dest.writeLong(this.createDate);
		dest.writeTypedList(this.list);
		dest.writeString(this.albumPic);
		dest.writeInt(this.formatPathCode);
		dest.writeByte(this.isInterCut ? (byte) 1 : (byte) 0);
		dest.writeByte(this.playFail ? (byte) 1 : (byte) 0);
		dest.writeInt(this.localFileState);
		dest.writeString(this.filePath);
		dest.writeString(this.fileFormat);
		dest.writeLong(this.fileSize);
		dest.writeLong(this.downSize);
	}
	
	@Override
	public String getName() {
		return StringUtils.nullToEmpty(name);
	}

	@Override
	public String getSonger() {
		return StringUtils.nullToEmpty(artist);
	}

	@Override
	public String getInfo() {
		return StringUtils.nullToEmpty(album);
	}

	public String getDownloadSizeFormat() {
		return PublicFunction.formatSize(downSize);
	}

	/**
	 * Takes the duration text of the FLAC resource and parses it as an int. Returns -1 when there
	 * is no such resource or its duration is empty.
	 */
	public int getDuration() {
		NetResource res = getDownloadResource();
		if( res != null && !TextUtils.isEmpty(res.getDuration()) )
			return Integer.parseInt(res.getDuration());
		else
			return -1;
	}

	public int getAid() {
		return aid;
	}
	
	public String getAlbum() {
		return StringUtils.nullToEmpty(album);
	}
	
	public String getAlbumPic() {
		return StringUtils.nullToEmpty(albumPic);
	}
	
	public String getArtist() {
		return StringUtils.nullToEmpty(artist);
	}
	
	public long getArtistId() {
		return artistId;
	}
	
	public long getCreateDate() {
		return createDate;
	}
	
	/**
	 * A null quality, for example after setDownQuality(null), is replaced by DOWNLOAD and stored.
	 */
	public Quality getDownQuality() {
		if(downQuality==null){
			downQuality=Quality.DOWNLOAD;
		}
		return downQuality;
	}
	
	public long getMid() {
		return mid;
	}
	
	public List<NetResource> getList() {
		return list;
	}
	
	public long getSongListId() {
		return songListId;
	}
	
	public long getUserid() {
		return userid;
	}
	
	public void setList(List<NetResource> list) {
		this.list = list;
	}
	
	public boolean isAlbum() {
		return aid > 0;
	}
	
	public boolean isInterCut() {
		return isInterCut;
	}
	
	/**
	 * Any song without a positive mid counts as local, whatever its filePath.
	 */
	public boolean isLocalFile() {
		return mid <= 0;
	}
	
	public boolean isPlayFail() {
		return playFail;
	}
	
	/**
	 * Only the argument's mid is tested. When it is positive, the mids must match; otherwise both
	 * path codes are compared, or both paths must be null. For example, this.mid 7 against a music
	 * with mid 0, a non-null path and a matching path code is still equal.
	 */
	public boolean equalsEx(Music music) {
		if (music.mid > 0) {
			return music.mid == this.mid;
		} else if (this.filePath != null && music.filePath != null) {
			return hashCodePath() == music.hashCodePath();
		}
		return this.filePath == null && music.filePath == null;
	}
	
	public boolean equalsPath(Music music) {
		if (this.filePath != null && music.filePath != null) {
			return hashCodePath() == music.hashCodePath();
		}
		return this.filePath == null && music.filePath == null;
	}
	
	/**
	 * Uses the low 32 bits of a positive mid, else 0 for a null path, else the path code,
	 * mirroring the branches of equalsEx.
	 */
	public int hashCodeEx() {
		if (this.mid > 0) {
			return (int) mid;
		} else if (this.filePath == null) {
			return 0;
		}
		return hashCodePath();
	}
	
	public int hashCodePath() {
		return formatPathCode;
	}

	public String getFileFormat() {
		return StringUtils.nullToEmpty(fileFormat);
	}

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

	public String getFilePath() {
		return StringUtils.nullToEmpty(filePath);
	}
	
	public int getLocalFileState() {
		return localFileState;
	}

	public long getStorageId() {
		return storageId;
	}

	/**
	 * Rejects null with a debug assertion, creates the list on first use and skips a resource
	 * already equal to one in the list.
	 */
	private boolean addResource(NetResource resource) {
		if (resource == null) {
			KwDebug.classicAssert(false);
			return false;
		}
		if (this.list == null) {
			this.list = new ArrayList<>();
		}
		for (NetResource res : this.list) {
			if (res.equals(resource)) {
				return false;
			}
		}
		return this.list.add(resource);
	}

	public NetResource getResource(String format_codes) {
		if (this.list == null) {
			return null;
		}
		for (NetResource res : this.list) {
			if (TextUtils.equals(res.getFormat(), format_codes)) {
				return res;
			}
		}
		return null;
	}

	public NetResource getResource(int bitrate) {
		if (this.list == null) {
			return null;
		}
		for (NetResource res : this.list) {
			if (res.getBitrate() == bitrate) {
				return res;
			}
		}
		return null;
	}

	/**
	 * DOWNLOAD picks the first FLAC entry; every other quality picks the first AAC entry.
	 */
	public NetResource getResource(Quality quality) {
		if (quality == Quality.DOWNLOAD) {
			return getDownloadResource();
		} else {
			return getTrialResource();
		}
	}

	public NetResource getTrialResource() {
	    if (this.list == null) {
            return null;
        }
	    for (NetResource res : this.list) {
            if(res.isAAC()) {
                return res;
            }
        }
	    return null;
	}

	/**
	 * The first FLAC entry wins. getDuration returns -1 when this is null.
	 */
	public NetResource getDownloadResource() {
	    if (this.list == null) {
            return null;
        }
	    for (NetResource res : this.list) {
            if(res.isFLAC()) {
                return res;
            }
        }
		return null;
    }

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setArtistId(long artistId) {
		this.artistId = artistId;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setSongListId(long songListId) {
		this.songListId = songListId;
	}

	public void setAlbumPic(String albumPic) {
		this.albumPic = albumPic;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public void setInterCut(boolean isInterCut) {
		this.isInterCut = isInterCut;
	}

	public void setPlayFail(boolean playFail) {
		this.playFail = playFail;
	}

	/**
	 * Keeps formatPathCode in step with filePath. An empty or null path resets the code to 0, an
	 * unchanged path leaves both fields alone, and a new path is unified, lowercased and hashed.
	 * Assigning the public field directly does not update the code.
	 */
	public void setFilePath(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			this.formatPathCode = 0;
			this.filePath = filePath;
		} else if (!TextUtils.equals(this.filePath, filePath)) {
			this.formatPathCode = KwFileUtils.unifyMusicFilePath(filePath).toLowerCase().hashCode();
			this.filePath = filePath;
		}
	}
	
	public void setLocalFileState(int localFileState) {
		this.localFileState = localFileState;
	}

	public void setDownQuality(Quality downAacOrHifi) {
		this.downQuality = downAacOrHifi;
	}

	public void setDownSize(long downSize) {
		this.downSize = downSize;
	}
	
	public String getFileSizeFormat() {
		return PublicFunction.formatSize(fileSize);
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
	/**
	 * Negative ids trigger a debug assertion and are ignored, leaving the old value in place.
	 */
	public void setStorageId(long storageId){
		if(0>storageId){
			KwDebug.classicAssert(false);
			return;
		}
        this.storageId = storageId;
    }

	/**
	 * Splits on ';' and passes each non-empty piece to addResource. The count includes pieces that
	 * addResource turns away as duplicates, so it can exceed the number of entries actually added.
	 */
	public int parseResourceStringFromDatabase(String json) {
		if (TextUtils.isEmpty(json)) {
			return 0;
		}
		String[] split = StringUtils.splitByChar(json, ';');
		int i = 0;
		for (String s : split) {
			if (!TextUtils.isEmpty(s)) {
				NetResource res = NetResource.parseResourceString(s);
				addResource(res);
				i++;
			}
		}
		return i;
	}

	/**
	 * Two resources whose resource strings are x and y give x;y, and a null list gives an empty
	 * string.
	 */
	public String getResourceStringForDatabase() {
		if (this.list == null) {
			return "";
		}
		StringBuilder value = new StringBuilder();
		for (NetResource res : this.list) {
			value.append(res.toResourceString());
			value.append(";");
		}
		// 去掉末尾多余的分隔符
		if (value.length() > 0) {
			value.deleteCharAt(value.length() - 1);
		}
		return value.toString();
	}

	@Override
	public Music clone() {
		Music music = null;
		try {
			music = (Music) super.clone();
			if (this.list != null) {
				music.list = new ArrayList<>();
				for (NetResource res : list) {
					music.list.add(res.clone());
				}
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return music;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || Music.class != obj.getClass()) {
			return false;
		}
		Music music = (Music) obj;
		if(getMid() != music.getMid())
			return false;
		if(getAid() != music.getAid())
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = (int) (getMid() ^ (getMid() >>> 32));
		result = prime * result + getAid();
		return result;
	}

	public boolean vaild() {
		return mid > 0 || !TextUtils.isEmpty(filePath);
	}

    /**
     * Object's identity hash, for when the value-based hashCode would merge distinct instances.
     */
    public int realHashCode () {
        return super.hashCode();
    }

	public String toDebugString() {
		return "Name:" + this.name + ", Artist:" + this.artist + ", Album:" + this.album + ", Rid:" + this.mid + ", Path:" + this.filePath;
	}

	public static final Creator<Music> CREATOR = new Creator<Music>() {
		
		@Override
		public Music[] newArray(int size) {
			return new Music[size];
		}
		
		@Override
		public Music createFromParcel(Parcel source) {
			return new Music(source);
		}
	};
}
